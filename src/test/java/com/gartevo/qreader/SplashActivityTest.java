/*
 * Drives the splash screen's permission flow by calling onRequestPermissionsResult directly with
 * chosen results. The cases are a grant, a denial while a rationale is due, and a final denial
 * that detours to the app's system settings page. A last test checks that the first-run defaults
 * are written once.
 */
package com.gartevo.qreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.gartevo.qreader.activity.MainActivity;
import com.gartevo.qreader.data.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class SplashActivityTest extends AppTest {

    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    /**
     * Sets the rationale flag for both permissions on the shadow package manager. Tests that never
     * call this leave the flag false, and the splash then treats a denial as final and offers its
     * settings dialog.
     */
    private static void rationaleDue(boolean due) {
        for (String permission : PERMISSIONS) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(permission, due);
        }
    }

    /**
     * Taps the positive button of the newest dialog, then idles so the click's work runs. It fails
     * with a NullPointerException when no dialog has been shown.
     */
    private static void clickOk() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Starts the splash, checks that it asked for both permissions, and answers as the system. */
    private static SplashActivity answer(int[] results) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Confirms any dialog already showing after setup, so the permission request checked below
        // has been made.
        if (ShadowAlertDialog.getLatestDialog() != null) {
            clickOk();
        }
        // The request must use code 111, the same code the answer below is delivered with.
        assertEquals(111, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertEquals(2, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        // Clears anything started during setup, so the later assertions see only what the answer
        // itself started.
        shadowOf(splash).clearNextStartedActivities();
        // Compares the array reference, so only the GRANTED constant marks the permissions as
        // granted. The shadow's permission state then agrees with the results passed below.
        if (results == GRANTED) {
            grantPermissions();
        }
        splash.onRequestPermissionsResult(111, PERMISSIONS, results);
        ShadowLooper.idleMainLooper();
        return splash;
    }

    @Test
    public void askedThenGrantedOpensMain() {
        SplashActivity splash = answer(GRANTED);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedAfterRationaleShowsToastAndCloses() {
        rationaleDue(true);
        SplashActivity splash = answer(DENIED);
        assertEquals(splash.getString(R.string.has_no_camera_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedForGoodOpensSettingsAndMainWhenGrantedThere() {
        // With no rationale due the denial is final. The OK click opens the app's details page in
        // system settings for a result, and returning with the permissions granted opens the main
        // screen even though settings reports RESULT_CANCELED.
        SplashActivity splash = answer(DENIED);
        clickOk();
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.gartevo.qreader", settings.getDataString());
        shadowOf(splash).clearNextStartedActivities();

        grantPermissions();
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backFromSettingsStillDeniedShowsToast() {
        SplashActivity splash = answer(DENIED);
        clickOk();
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        shadowOf(splash).clearNextStartedActivities();
        // Nothing was granted while in settings, so the return ends the splash with the no-camera
        // toast instead of the main screen.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(splash.getString(R.string.has_no_camera_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void defaultsAreWrittenOnTheFirstRunOnly() {
        grantPermissions();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppConfig.getBoolean("UnFirstUsing"));
        assertTrue(AppConfig.getBoolean("SoundEffects"));
        assertFalse(AppConfig.getBoolean("OpenWebPagesAutomatically"));
        assertEquals(0, AppConfig.getInt("key_scan_time"));

        // A second launch must keep this changed value, which shows the defaults are not written
        // again once the first run has set UnFirstUsing.
        AppConfig.setBoolean("SoundEffects", false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(AppConfig.getBoolean("SoundEffects"));
    }
}
