/*
 * Binds each ScanCode in a list to a row showing an icon, a type label, a content line and a time.
 * BaseQuickAdapter calls convert for each row; convert casts the item and passes it to
 * convertScanCode. That method compares the stored type string with QRType enum names to choose
 * the icon and label. Email, contacts, SMS and phone contents are parsed by QrContentParser into a
 * map and rebuilt as a summary, using labels resolved through the held Context.
 */
package com.gartevo.qreader.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevo.qreader.R;
import com.gartevo.qreader.data.QRType;
import com.gartevo.qreader.history.QrContentParser;
import com.gartevo.qreader.model.ScanCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryScanAdapter extends BaseQuickAdapter {

    /**
     * Needed only for getString calls when building the summaries.
     */
    private Context context;

    public HistoryScanAdapter(int layoutResId, List<ScanCode> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    protected void convertScanCode(BaseViewHolder helper, ScanCode item) {
        Map<String, String> map = new HashMap<>();
        String content = item.getContent();

        BaseViewHolder viewHolder;

        // Calling equals on getType() requires a non-null type. The first three branches display
        // the stored content as is, and ISBN rows show the barcode label.
        if (item.getType().equals(QRType.WEBSITE.name())) {

            viewHolder = helper.setImageResource(R.id.id_item_icon, R.drawable.ic_website).setText(R.id.id_tv_item_qr_type, R.string.website).setText(R.id.id_tv_item_qr_content, item.getContent());

        } else if (item.getType().equals(QRType.TEXT.name())) {

            viewHolder = helper.setImageResource(R.id.id_item_icon, R.drawable.ic_text).setText(R.id.id_tv_item_qr_type, R.string.text).setText(R.id.id_tv_item_qr_content, item.getContent());

        } else if (item.getType().equals(QRType.ISBN.name())) {

            viewHolder = helper.setImageResource(R.id.id_item_icon, R.drawable.ic_isbn).setText(R.id.id_tv_item_qr_type, R.string.barcode).setText(R.id.id_tv_item_qr_content, item.getContent());

        } else if (item.getType().equals(QRType.EMAIL.name())) {

            // For example, an email row shows the email label and the parsed key_email_name value,
            // then the content label and the key_email_content value. Any key missing from the map
            // prints as null.
            map = QrContentParser.parseEmail(content);
            content = context.getString(R.string.email) + ": " + map.get("key_email_name") + " " + context.getString(R.string.content) + ": " + map.get("key_email_content");
            viewHolder = helper.setImageResource(R.id.id_item_icon, R.drawable.ic_email_create).setText(R.id.id_tv_item_qr_type, R.string.email).setText(R.id.id_tv_item_qr_content, content);

        } else if (item.getType().equals(QRType.CONTACTS.name())) {

            map = QrContentParser.parseContact(content);
            content = context.getString(R.string.contacts) + ": " + map.get("key_contacts_name") + " " + context.getString(R.string.tel) + ": " + map.get("key_contacts_tel");
            viewHolder = helper.setImageResource(R.id.id_item_icon, R.drawable.ic_contacts).setText(R.id.id_tv_item_qr_type, R.string.contacts).setText(R.id.id_tv_item_qr_content, content);

        } else if (item.getType().equals(QRType.SMS.name())) {

            map = QrContentParser.parseSms(content);
            content = context.getString(R.string.sms) + ": " + map.get("key_sms_phone") + " " + context.getString(R.string.content) + ": " + map.get("key_sms_body");
            viewHolder = helper.setImageResource(R.id.id_item_icon, R.drawable.ic_sms).setText(R.id.id_tv_item_qr_type, R.string.sms).setText(R.id.id_tv_item_qr_content, content);

        } else if (item.getType().equals(QRType.TEL.name())) {

            map = QrContentParser.parseTel(content);
            content = context.getString(R.string.tel) + ": " + map.get("key_tel");
            viewHolder = helper.setImageResource(R.id.id_item_icon, R.drawable.ic_tel).setText(R.id.id_tv_item_qr_type, R.string.tel).setText(R.id.id_tv_item_qr_content, content);

        } else {
            // An unknown type skips all setters, so the row gets no icon, text or time.
            return;
        }
        // Reached by all seven recognized branches; the time string is shown unchanged.
        viewHolder.setText(R.id.id_tv_item_time, item.getTime());
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are cast to ScanCode because the base adapter is raw. A list holding anything else
        // throws ClassCastException here.
        convertScanCode(helper, (ScanCode) item);
    }
}
