/*
 * Serves as the base for the Robolectric tests. Subclasses share a helper that grants the two
 * runtime permissions the app asks for and another that polls for an activity started from
 * background work.
 */
package com.gartevo.qreader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Runs under Robolectric, where every sound the app loads plays for 200 ms. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Runs before each test, because without a provider ShadowMediaPlayer has no media info for a
     * data source and rejects the load. The second argument is a preparation delay of 0 ms.
     */
    @Before
    public void givePlayerMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    protected static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** The next activity the given one starts, waiting up to 2 s for work on other threads. */
    protected static Intent awaitStart(Activity activity) throws InterruptedException {
        Intent started = null;
        // Each pass sleeps 20 ms so other threads can post their work, runs whatever is queued on
        // the main looper, then checks for a start. The loop stops at the first intent it finds
        // and returns null after 100 empty passes.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }
}
