/*
 * Runs the real launch path with both permissions granted up front. The main screen is built from
 * the very intent the splash started, and it must show the titles in the order Scan, History,
 * Create, Settings with page 0 current.
 */
package com.gartevo.qreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevo.qreader.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The launcher's start: the splash, with its permissions granted, leads to the four tabs. */
public class LaunchTest extends AppTest {

    @Test
    public void splashWithPermissionsOpensMainWithFourTabs() {
        grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main looper is paused, so its clock is moved 400 ms ahead to run any delayed
        // hand-off the splash posted. A longer delay would leave next null.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup tabs = main.findViewById(R.id.id_tl_main);
        // Each child of the tab strip is cast to TextView, so this fails on any child that is not
        // one. The titles are printed before the asserts, so a failing run still shows what the
        // screen held.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        ViewPager pager = main.findViewById(R.id.id_vp_main);
        System.out.println("Screen: " + main.getClass().getSimpleName() + ", tabs " + titles
                + ", page " + pager.getCurrentItem() + " (" + titles.get(pager.getCurrentItem()) + ") shown");
        assertEquals(List.of("Scan", "History", "Create", "Settings"), titles);
        assertEquals(0, pager.getCurrentItem());
    }
}
