/*
 * Opens the scan detail screen with a type name, the decoded text and a list position as extras.
 * It then checks the title and text shown and the intent each action row starts. Rows 1 to 3 are
 * action slots whose meaning depends on the type, and the back arrow returns the position to the
 * caller. The automatic copy and open settings act as soon as the screen is set up.
 */
package com.gartevo.qreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.gartevo.qreader.AppTest;
import com.gartevo.qreader.R;
import com.gartevo.qreader.data.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class QRDetailActivityTest extends AppTest {

    private static QRDetailActivity open(String type, String content) {
        // Uses a non-zero position, so the result check cannot pass on the default of 0.
        Intent intent = new Intent().putExtra("key_code_type", type).putExtra("key_qr_content", content)
                .putExtra("key_position", 4);
        return Robolectric.buildActivity(QRDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps an action and returns the intent it started, unwrapped from a chooser. */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Some actions wrap their intent in a chooser, and unwrapping it lets every check read the
        // inner intent the same way.
        return Intent.ACTION_CHOOSER.equals(started.getAction())
                ? (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
    }

    private static String clipboard(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void websiteIsShownCopiedOpenedSharedAndClosed() {
        AppConfig.setInt("key_scan_time", 2);
        QRDetailActivity detail = open("WEBSITE", "https://example.org");
        assertEquals("Website", text(detail, R.id.id_tv_qr_detail_title));
        assertEquals("https://example.org", text(detail, R.id.id_tv_qr_detail_content));
        // Opening the screen adds one to key_scan_time, taking it from 2 to 3 here.
        assertEquals(3, AppConfig.getInt("key_scan_time"));

        // On a website, row 1 copies the text, row 2 opens it with ACTION_VIEW and row 3 shares it
        // with ACTION_SEND.
        detail.findViewById(R.id.id_ll_qr_detail_1).performClick();
        assertEquals("https://example.org", clipboard(detail));
        assertEquals(detail.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());

        Intent open = tap(detail, R.id.id_ll_qr_detail_2);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org", open.getDataString());

        Intent share = tap(detail, R.id.id_ll_qr_detail_3);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://example.org", share.getStringExtra(Intent.EXTRA_TEXT));

        // The back arrow finishes with RESULT_OK and hands back key_position as it was received.
        detail.findViewById(R.id.id_iv_back_qr_detail).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(4, shadowOf(detail).getResultIntent().getIntExtra("key_position", 0));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void eachTypeShowsItsContentAndRunsItsMainAction() {
        QRDetailActivity text = open("TEXT", "a b&c");
        assertEquals("Text", text(text, R.id.id_tv_qr_detail_title));
        // Row 2 for plain text is a web search with the text percent-encoded, a space as %20 and &
        // as %26, so a b&c becomes a%20b%26c.
        assertEquals("https://www.google.com/search?q=a%20b%26c", tap(text, R.id.id_ll_qr_detail_2).getDataString());

        QRDetailActivity isbn = open("ISBN", "9780306406157");
        assertEquals("Barcode", text(isbn, R.id.id_tv_qr_detail_title));

        QRDetailActivity email = open("EMAIL", "MATMSG:TO:ann@example.org;SUB:x;BODY:hello;;");
        // E-mail content is parsed from MATMSG fields: TO and BODY are shown, and the subject is
        // not.
        assertEquals("E-mail: ann@example.org\nContent: hello", text(email, R.id.id_tv_qr_detail_content));
        Intent send = tap(email, R.id.id_ll_qr_detail_2);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("mailto:ann@example.org", send.getDataString());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));

        QRDetailActivity contact = open("CONTACTS", "MECARD:N:Ann;TEL:123;;");
        assertEquals("Name: Ann\nPhone: 123", text(contact, R.id.id_tv_qr_detail_content));
        // For a MECARD contact, row 1 dials the phone and row 2 opens an insert with name and
        // phone extras.
        Intent call = tap(contact, R.id.id_ll_qr_detail_1);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:123", call.getDataString());
        Intent insert = tap(contact, R.id.id_ll_qr_detail_2);
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Ann", insert.getStringExtra("name"));
        assertEquals("123", insert.getStringExtra("phone"));

        QRDetailActivity sms = open("SMS", "SMSTO:555:hi");
        assertEquals("Phone: 555\nContent: hi", text(sms, R.id.id_tv_qr_detail_content));
        Intent smsto = tap(sms, R.id.id_ll_qr_detail_2);
        // The number goes into an smsto: URI and the message into the sms_body extra.
        assertEquals("smsto:555", smsto.getDataString());
        assertEquals("hi", smsto.getStringExtra("sms_body"));

        QRDetailActivity tel = open("TEL", "TEL:777");
        assertEquals("Phone: 777", text(tel, R.id.id_tv_qr_detail_content));
        assertEquals("tel:777", tap(tel, R.id.id_ll_qr_detail_1).getDataString());
        // For a bare TEL code, row 1 dials and row 2 passes the number on as the phone extra.
        assertEquals("777", tap(tel, R.id.id_ll_qr_detail_2).getStringExtra("phone"));
    }

    @Test
    public void settingsCopyAndOpenAtOnce() {
        // Both settings are on before the screen is built, so the copy and the page opening happen
        // during setup without any tap.
        AppConfig.setBoolean("AutoCopyToClipboard", true);
        AppConfig.setBoolean("OpenWebPagesAutomatically", true);
        QRDetailActivity detail = open("WEBSITE", "http://example.org/x");
        assertEquals("http://example.org/x", clipboard(detail));
        assertEquals("http://example.org/x", shadowOf(detail).getNextStartedActivity().getDataString());
    }
}
