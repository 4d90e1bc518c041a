/*
 * Walks the create flow from form to code. A form checks its fields, turns them into the text a QR
 * code will carry, records that text in the create history and opens the code screen. The code
 * screen draws the code, counts it and offers save and share. The static helpers are shared with
 * the sibling create tests, so each test can check the text, the history row and the decoded image
 * together.
 */
package com.gartevo.qreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;

import com.gartevo.qreader.AppTest;
import com.gartevo.qreader.R;
import com.gartevo.qreader.data.AppConfig;
import com.gartevo.qreader.history.CodeRepository;
import com.gartevo.qreader.model.CreateCode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class CreateScreensTest extends AppTest {

    /**
     * `setup` runs the activity through creation, start and resume, and the idle then runs work
     * posted during setup before the test reads any views.
     */
    static <T extends Activity> T screen(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps next and returns the code screen it opened, or null. */
    static Intent next(Activity activity, int id) {
        // getNextStartedActivity removes the intent it returns, so each start is reported once. A
        // null result means the tap started nothing, and assertRefused relies on that.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The code screen for the intent, once its QR image is made, with the storage mounted. */
    static QRCodeCreateActivity codeScreen(Intent intent) throws InterruptedException {
        // Storage is mounted before the build so the save test can write its file to external
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        QRCodeCreateActivity screen = Robolectric.buildActivity(QRCodeCreateActivity.class, intent).setup().get();
        // Polls the save button as the sign that the image is ready, using up to 100 passes of a
        // 20 ms sleep and a main-looper idle. The screen is returned even if the button never
        // enabled, and the caller's checks then fail.
        for (int i = 0; i < 100 && !screen.findViewById(R.id.id_btn_save).isEnabled(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return screen;
    }

    static String decodeShownCode(Activity screen) throws Exception {
        // Assumes the image view holds a BitmapDrawable. Its pixels are copied into one ARGB int
        // array with a stride equal to the width, so a 300 by 300 bitmap gives 90,000 ints.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.id_iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // QRCodeReader throws a ZXing exception rather than returning null when it finds no
        // readable code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void websiteCardToDecodableCode() throws Exception {
        grantPermissions();
        MainActivity main = screen(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.id_vp_main)).setCurrentItem(2);
        // Page 2, set just above, is the Create tab, the third after Scan and History. The idle
        // attaches its views before the website card is tapped.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.id_ll_create_website).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebsiteCreateActivity.class.getName(), opened.getComponent().getClassName());

        WebsiteCreateActivity website = Robolectric.buildActivity(WebsiteCreateActivity.class, opened).setup().get();
        type(website, R.id.id_et_website_create, "example.org");
        Intent code = next(website, R.id.id_tv_website_create_next);
        assertEquals("http://example.org", code.getStringExtra("key_qr_content"));
        List<CreateCode> saved = CodeRepository.getInstance().listCreateCodes();
        // Row 0 is the newest record, because the create history lists newest first.
        assertEquals("WEBSITE", saved.get(0).getType());
        assertEquals("http://example.org", saved.get(0).getContent());

        // Resets the counter so the check below proves that showing one code screen adds exactly
        // 1.
        AppConfig.setIntValue("key_create_time", 0);
        QRCodeCreateActivity screen = codeScreen(code);
        assertTrue(screen.findViewById(R.id.id_btn_share).isEnabled());
        assertEquals("http://example.org", decodeShownCode(screen));
        assertEquals(1, AppConfig.getIntValue("key_create_time"));
    }

    @Test
    public void saveWritesAJpegAndShareOffersIt() throws Exception {
        grantPermissions();
        QRCodeCreateActivity screen = codeScreen(new Intent()
                .putExtra("key_qr_content", "hello").putExtra("key_code_type", "TEXT"));

        screen.findViewById(R.id.id_btn_save).performClick();
        ShadowLooper.idleMainLooper();
        // After the tap and an idle, exactly one non-empty .jpg file must be in the QReader folder
        // at the root of external storage.
        assertEquals(screen.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        File[] files = new File(Environment.getExternalStorageDirectory(), "QReader").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg") && files[0].length() > 0);

        screen.findViewById(R.id.id_btn_share).performClick();
        // Share starts a chooser, and the real send intent is its EXTRA_INTENT. That intent
        // carries the image as a content URI, not a file path.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void goodInputBuildsEachType() {
        TextCreateActivity text = screen(TextCreateActivity.class);
        type(text, R.id.id_et_text_create, "plain");
        assertEquals("plain", next(text, R.id.id_tv_text_create_next).getStringExtra("key_qr_content"));

        ContactsCreateActivity contact = screen(ContactsCreateActivity.class);
        type(contact, R.id.id_et_contacts_create_name, "Ann");
        type(contact, R.id.id_et_contacts_create_tel, "123");
        // Contact text follows MECARD: the name after N: and the phone after TEL:, each ended by a
        // semicolon.
        assertEquals("MECARD:N:Ann;TEL:123;", next(contact, R.id.id_tv_contacts_create_next).getStringExtra("key_qr_content"));

        SmsCreateActivity sms = screen(SmsCreateActivity.class);
        type(sms, R.id.id_et_sms_create_tel, "555");
        type(sms, R.id.id_et_sms_create_message, "hi");
        assertEquals("SMSTO:555:hi", next(sms, R.id.id_tv_sms_create_next).getStringExtra("key_qr_content"));

        TelCreateActivity tel = screen(TelCreateActivity.class);
        type(tel, R.id.id_et_tel_create, "777");
        assertEquals("TEL:777", next(tel, R.id.id_tv_tel_create_next).getStringExtra("key_qr_content"));

        EmailCreateActivity email = screen(EmailCreateActivity.class);
        type(email, R.id.id_et_email_create_email, "ann@example.org");
        type(email, R.id.id_et_email_create_message, "hi");
        Intent code = next(email, R.id.id_tv_email_create_next);
        // An e-mail code is carried as SMTP:address:message, and its type name travels alongside
        // in key_code_type.
        assertEquals("SMTP:ann@example.org:hi", code.getStringExtra("key_qr_content"));
        assertEquals("EMAIL", code.getStringExtra("key_code_type"));

        List<CreateCode> saved = CodeRepository.getInstance().listCreateCodes();
        // Five saves are listed newest first, so the e-mail from the last form is row 0 and the
        // text from the first form is row 4.
        assertEquals(5, saved.size());
        assertEquals("EMAIL", saved.get(0).getType());
        assertEquals("TEXT", saved.get(4).getType());
    }

    @Test
    public void emptyFieldsAndABadAddressAreRefused() {
        assertRefused(screen(TextCreateActivity.class), R.id.id_tv_text_create_next, R.string.enter_text);
        assertRefused(screen(WebsiteCreateActivity.class), R.id.id_tv_website_create_next, R.string.enter_website);
        ContactsCreateActivity contact = screen(ContactsCreateActivity.class);
        assertRefused(contact, R.id.id_tv_contacts_create_next, R.string.enter_name);
        type(contact, R.id.id_et_contacts_create_name, "Ann");
        assertRefused(contact, R.id.id_tv_contacts_create_next, R.string.enter_tel);
        SmsCreateActivity sms = screen(SmsCreateActivity.class);
        type(sms, R.id.id_et_sms_create_tel, "555");
        assertRefused(sms, R.id.id_tv_sms_create_next, R.string.leave_your_message);
        assertRefused(screen(TelCreateActivity.class), R.id.id_tv_tel_create_next, R.string.enter_tel);
        EmailCreateActivity email = screen(EmailCreateActivity.class);
        type(email, R.id.id_et_email_create_email, "ann@example.org");
        assertRefused(email, R.id.id_tv_email_create_next, R.string.enter_email_content);
        // An address without an at sign gets its own refusal even when the message field is
        // filled.
        type(email, R.id.id_et_email_create_email, "ann.example.org");
        type(email, R.id.id_et_email_create_message, "hi");
        assertRefused(email, R.id.id_tv_email_create_next, R.string.enter_correct_email);
    }

    static void assertRefused(Activity activity, int nextId, int toast) {
        assertNull(next(activity, nextId));
        assertEquals(activity.getString(toast), ShadowToast.getTextOfLatestToast());
        // This check needs every earlier submit in the same test to have been refused too, because
        // any successful save would leave a row.
        assertTrue(CodeRepository.getInstance().listCreateCodes().isEmpty());
    }
}
