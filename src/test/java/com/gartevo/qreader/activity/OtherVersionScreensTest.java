/*
 * Covers the Wi-Fi, barcode, bitcoin, clipboard and installed-app forms, reusing the create-form
 * helpers. Each test submits a form and checks the text passed to the code screen, its type name
 * and the newest create history rows. Another test checks that empty input is refused with the
 * field's toast and that nothing is saved.
 */
package com.gartevo.qreader.activity;

import static com.gartevo.qreader.activity.CreateScreensTest.assertRefused;
import static com.gartevo.qreader.activity.CreateScreensTest.next;
import static com.gartevo.qreader.activity.CreateScreensTest.screen;
import static com.gartevo.qreader.activity.CreateScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartevo.qreader.AppTest;
import com.gartevo.qreader.R;
import com.gartevo.qreader.history.CodeRepository;
import com.gartevo.qreader.model.CreateCode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class OtherVersionScreensTest extends AppTest {

    /**
     * Idles after the change so the form has reacted to the new selection before the test goes on.
     */
    private static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void wifiInputIsSavedAndOpensTheCodeScreen() throws Exception {
        WifiCreateActivity wifi = screen(WifiCreateActivity.class);
        type(wifi, R.id.id_et_wifi_create_ssid, "Home");
        type(wifi, R.id.id_et_wifi_create_pwd, "secret");
        Intent code = next(wifi, R.id.id_tv_wifi_create_next);
        assertEquals(QRCodeCreateActivity.class.getName(), code.getComponent().getClassName());
        // Wi-Fi text follows WIFI:S:ssid;T:type;P:password;, with WPA as the type the form starts
        // on.
        assertEquals("WIFI:S:Home;T:WPA;P:secret;", code.getStringExtra("key_qr_content"));
        assertEquals("WIFI", code.getStringExtra("key_code_type"));
        CreateCode saved = CodeRepository.getInstance().listCreateCodes().get(0);
        assertEquals("WIFI", saved.getType());
        assertEquals("WIFI:S:Home;T:WPA;P:secret;", saved.getContent());
        assertEquals("WIFI:S:Home;T:WPA;P:secret;", CreateScreensTest.decodeShownCode(CreateScreensTest.codeScreen(code)));
        // Analytics events are read back from the log, and none of them may contain the password
        // typed above.
        for (ShadowLog.LogItem event : ShadowLog.getLogsForTag("Analytics")) {
            assertFalse(event.msg, event.msg.contains("secret"));
        }

        type(wifi, R.id.id_et_wifi_create_ssid, "My;Net,1");
        type(wifi, R.id.id_et_wifi_create_pwd, "a:b\\c");
        // The separators are escaped with a backslash, so My;Net,1 becomes My\;Net\,1 and a:b\c
        // becomes a\:b\\c, and no field can be split.
        assertEquals("WIFI:S:My\\;Net\\,1;T:WPA;P:a\\:b\\\\c;",
                next(wifi, R.id.id_tv_wifi_create_next).getStringExtra("key_qr_content"));

        type(wifi, R.id.id_et_wifi_create_ssid, "Home");
        // Spinner position 2 is the no-password type, so the password field is cleared and the P:
        // field is left out.
        select(wifi, R.id.id_spinner_type, 2);
        assertEquals("", ((EditText) wifi.findViewById(R.id.id_et_wifi_create_pwd)).getText().toString());
        assertEquals("WIFI:S:Home;T:nopass;", next(wifi, R.id.id_tv_wifi_create_next).getStringExtra("key_qr_content"));
    }

    @Test
    public void otherCreateScreensBuildTheirContent() {
        BarcodeCreateActivity barcode = screen(BarcodeCreateActivity.class);
        select(barcode, R.id.id_spinner_barcode_type, 4);
        type(barcode, R.id.id_et_barcode_create, "9780306406157");
        Intent code = next(barcode, R.id.id_tv_barcode_create_next);
        // Barcode spinner position 4 gives the ISBN type, which is passed on with barcode format
        // EAN_13.
        assertEquals("ISBN", code.getStringExtra("key_code_type"));
        assertEquals("EAN_13", code.getStringExtra("key_barcode_format"));

        BitcoinCreateActivity bitcoin = screen(BitcoinCreateActivity.class);
        type(bitcoin, R.id.id_et_bitcoin_create_name, "abc");
        // An address with no amount entered is carried as bitcoin:address?amount=0.
        assertEquals("bitcoin:abc?amount=0", next(bitcoin, R.id.id_tv_bitcoin_create_next).getStringExtra("key_qr_content"));

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is set before the screen is built, and that screen then submits the clip's
        // plain text as its content.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "copied"));
        ClipboardCreateActivity clip = screen(ClipboardCreateActivity.class);
        assertEquals("copied", next(clip, R.id.id_tv_clipboard_create_next).getStringExtra("key_qr_content"));

        // History is newest first, so the clipboard save is row 0 and the bitcoin save just before
        // it is row 1.
        assertEquals("BITCOIN", CodeRepository.getInstance().listCreateCodes().get(1).getType());
        assertEquals("CLIPBOARD", CodeRepository.getInstance().listCreateCodes().get(0).getType());
    }

    @Test
    public void emptyInputIsRefused() {
        WifiCreateActivity wifi = screen(WifiCreateActivity.class);
        // With the SSID empty the form asks for it first. Once it is set, the default WPA type
        // still requires a password.
        assertRefused(wifi, R.id.id_tv_wifi_create_next, R.string.enter_ssid);
        type(wifi, R.id.id_et_wifi_create_ssid, "Home");
        assertRefused(wifi, R.id.id_tv_wifi_create_next, R.string.enter_password);
        assertRefused(screen(BarcodeCreateActivity.class), R.id.id_tv_barcode_create_next, R.string.enter_barcode_num);
        assertRefused(screen(BitcoinCreateActivity.class), R.id.id_tv_bitcoin_create_next, R.string.enter_bitcoin_address);
        assertRefused(screen(ClipboardCreateActivity.class), R.id.id_tv_clipboard_create_next, R.string.enter_text);
    }

    @Test
    public void appListShowsInstalledAppsAndMakesAStoreCode() throws Exception {
        PackageInfo notes = new PackageInfo();
        notes.packageName = "org.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        PackageInfo system = new PackageInfo();
        system.packageName = "org.example.system";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        // Flagged as a system app, so the list must leave it out.
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(system);
        // Enough apps that the list arrives after the screen's first frame, as on a device.
        for (int i = 0; i < 1000; i++) {
            PackageInfo tool = new PackageInfo();
            tool.packageName = "org.example.tool" + i;
            tool.applicationInfo = new ApplicationInfo();
            tool.applicationInfo.packageName = tool.packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tool);
        }

        ApplistActivity apps = screen(ApplistActivity.class);
        RecyclerView list = apps.findViewById(R.id.id_rv_app_list);
        // Polls up to 250 passes of 20 ms until the list turns visible, which marks the apps as
        // loaded. Another 100 ms of main-looper time then lets the rows lay out.
        for (int i = 0; i < 250 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View notesRow = null;
        // Only rows that are laid out are checked. None may show the system package, and the notes
        // row is kept for the tap.
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.id_tv_item_app_package_name)).getText().toString();
            assertTrue(!name.equals("org.example.system"));
            notesRow = name.equals("org.example.notes") ? list.getChildAt(i) : notesRow;
        }
        notesRow.performClick();
        Intent code = shadowOf(apps).getNextStartedActivity();
        // Tapping a row saves an APP history row and opens the code screen. The screen receives a
        // store-page link built from the package name, plus the app's label as key_app_name.
        assertEquals("https://play.google.com/store/apps/details?id=org.example.notes", code.getStringExtra("key_qr_content"));
        assertEquals("Notes", code.getStringExtra("key_app_name"));
        assertEquals("APP", CodeRepository.getInstance().listCreateCodes().get(0).getType());
    }
}
