/*
 * Robolectric tests of the settings tab, at pager item 3: its switch rows store values in
 * AppConfig that a later scan reads, and its other rows clear both histories, open a feedback mail
 * or open the about screen. clickDialogButton and allViews are static, and HistoryFragmentTest
 * also uses clickDialogButton to answer its delete dialogs. A new MainActivity built inside a test
 * reads the values that the earlier one stored.
 */
package com.gartevo.qreader.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.gartevo.qreader.AppTest;
import com.gartevo.qreader.R;
import com.gartevo.qreader.activity.AboutActivity;
import com.gartevo.qreader.activity.MainActivity;
import com.gartevo.qreader.data.AppConfig;
import com.gartevo.qreader.history.CodeRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragmentTest extends AppTest {

    private MainActivity main;

    private void openSettingsTab() {
        grantPermissions();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.id_vp_main)).setCurrentItem(3);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Starts at the most recently shown dialog, goes up to its root view and finds the content
     * frame, then searches that frame's first child. It clicks only the first Button whose text
     * matches exactly and stops there; if none matches, the test fails with an AssertionError that
     * names the text.
     */
    static void clickDialogButton(String text) {
        ViewGroup actions = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)
                .getRootView().findViewById(android.R.id.content)).getChildAt(0);
        for (View view : allViews(actions)) {
            if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Walks the tree depth-first, each parent listed before its children, so a button nearer the
     * top of the tree is tried first.
     */
    private static List<View> allViews(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(allViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    @Test
    public void tappedRowsAreStoredAndDriveTheNextScan() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created during the test is recorded, so the sound played on a scan can
        // be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        openSettingsTab();
        main.findViewById(R.id.id_ll_sound_settings).performClick();
        main.findViewById(R.id.id_ll_vibrate_settings).performClick();
        assertTrue(((Switch) main.findViewById(R.id.id_switch_sound_settings)).isChecked());
        // One click on each row turns its switch on and stores true under that row's key. Two
        // clicks on the open-web row toggle it back, leaving false.
        assertTrue(AppConfig.getBoolean("SoundEffects"));
        assertTrue(AppConfig.getBoolean("Vibrate"));
        main.findViewById(R.id.id_ll_open_web_settings).performClick();
        main.findViewById(R.id.id_ll_open_web_settings).performClick();
        assertFalse(AppConfig.getBoolean("OpenWebPagesAutomatically"));

        // A second activity must show the stored vibrate setting. Its scan fragment, shown on item
        // 0, is then given a result directly, which must vibrate for 200 ms and play exactly one
        // sound.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) restarted.findViewById(R.id.id_vp_main)).setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        assertTrue(((Switch) restarted.findViewById(R.id.id_switch_vibrate_settings)).isChecked());
        ScanFragment2 scan = (ScanFragment2) restarted.getSupportFragmentManager().getFragments().get(0);
        ((ViewPager) restarted.findViewById(R.id.id_vp_main)).setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        scan.onResultCallback("hello");

        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void clearAllEmptiesBothHistories() throws Exception {
        openSettingsTab();
        CodeRepository.getInstance().addScanCode("TEXT", "scanned", "2026-12-15 10:00:00");
        CodeRepository.getInstance().addCreateCode("TEXT", "created", "2026-12-15 10:00:00");

        // The id_ll_share_settings row opens the clear-history dialog. Confirming it must empty
        // both lists, which were filled after the tab was opened.
        main.findViewById(R.id.id_ll_share_settings).performClick();
        clickDialogButton(main.getString(R.string.confirm));
        // Polls up to 100 times at 20 ms, about two seconds in all, idling the main looper each
        // time, so that work which finishes later has time to post its toast.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(main.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(CodeRepository.getInstance().listScanCodes().isEmpty());
        assertTrue(CodeRepository.getInstance().listCreateCodes().isEmpty());
    }

    @Test
    public void cancelKeepsTheHistory() {
        openSettingsTab();
        CodeRepository.getInstance().addScanCode("TEXT", "scanned", "2026-12-15 10:00:00");
        main.findViewById(R.id.id_ll_share_settings).performClick();
        clickDialogButton(main.getString(R.string.cancel));
        // Cancel must close the dialog and leave the stored row in place.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, CodeRepository.getInstance().listScanCodes().size());
    }

    @Test
    public void feedbackAndAboutRowsOpenTheirScreens() {
        openSettingsTab();
        main.findViewById(R.id.id_ll_feedback_settings).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The feedback row starts a chooser that wraps a SENDTO mail intent, whose body includes
        // the package name and the app version.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Package Name:  com.gartevo.qreader"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App version:  1.0"));

        main.findViewById(R.id.id_ll_ai_settings).performClick();
        assertEquals(main.getString(R.string.next_version), ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.id_ll_about_settings).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        // The about screen, built from the intent that was started, shows the version and opens
        // its privacy page in a browser. Its back button finishes it.
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("V 1.0", ((TextView) screen.findViewById(R.id.id_tv_about_version)).getText().toString());
        screen.findViewById(R.id.id_tv_about_privacy).performClick();
        Intent privacy = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://privacy.example/qreader/privacy.html", privacy.getDataString());
        screen.findViewById(R.id.id_iv_back_about).performClick();
        assertTrue(screen.isFinishing());
    }
}
