/*
 * Binds each CreateCode in a list to a row showing an icon, a type label, a content line and a
 * time. BaseQuickAdapter calls convert for each row; convert casts the item and passes it to
 * convertCreateCode. That method picks a branch by comparing the stored type string with QRType
 * enum names. For email, contacts, SMS and phone entries, the raw content is parsed by
 * QrContentParser into a map and rebuilt as a labelled summary, using strings from the held
 * Context.
 */
package com.gartevo.qreader.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevo.qreader.R;
import com.gartevo.qreader.data.QRType;
import com.gartevo.qreader.history.QrContentParser;
import com.gartevo.qreader.model.CreateCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryCreateAdapter extends BaseQuickAdapter {

    /**
     * Used only to resolve the localized labels in the composed summaries.
     */
    private Context context;

    public HistoryCreateAdapter(int layoutResId, List<CreateCode> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    protected void convertCreateCode(BaseViewHolder helper, CreateCode item) {
        Map<String, String> map = new HashMap<>();
        String content = item.getContent();

        BaseViewHolder viewHolder;

        // getType() must be non-null, since equals is called on it. Website, text and ISBN rows
        // show the stored content unchanged, and ISBN rows use the barcode label.
        if (item.getType().equals(QRType.WEBSITE.name())) {

            viewHolder = helper.setImageResource(R.id.id_item_icon, R.drawable.ic_website).setText(R.id.id_tv_item_qr_type, R.string.website).setText(R.id.id_tv_item_qr_content, item.getContent());

        } else if (item.getType().equals(QRType.TEXT.name())) {

            viewHolder = helper.setImageResource(R.id.id_item_icon, R.drawable.ic_text).setText(R.id.id_tv_item_qr_type, R.string.text).setText(R.id.id_tv_item_qr_content, item.getContent());

        } else if (item.getType().equals(QRType.ISBN.name())) {

            viewHolder = helper.setImageResource(R.id.id_item_icon, R.drawable.ic_isbn).setText(R.id.id_tv_item_qr_type, R.string.barcode).setText(R.id.id_tv_item_qr_content, item.getContent());

        } else if (item.getType().equals(QRType.EMAIL.name())) {

            // Each summary follows the pattern localized label, colon, parsed value. If the map
            // lacks a key, string concatenation renders that value as the text null.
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
            // An unrecognized type returns before anything is set on the row, including the time.
            return;
        }
        // Only the seven recognized types reach this point, and each sets the time exactly once.
        viewHolder.setText(R.id.id_tv_item_time, item.getTime());
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw even though the constructor takes a List of CreateCode. The cast
        // therefore holds only while every item is a CreateCode; any other type throws
        // ClassCastException.
        convertCreateCode(helper, (CreateCode) item);
    }
}
