/*
 * Robolectric tests of the history tab on the main screen, which read rows from CodeRepository,
 * open them on a click and delete them after a long press and a confirm dialog. Each test first
 * puts rows in the shared CodeRepository, then calls openHistoryTab, which sets the controller and
 * main fields that every other helper reads, so it must run first. The list helper lays the
 * RecyclerView out so that row views exist before rowContent or a click uses them. Dialog buttons
 * are pressed through SettingsFragmentTest.clickDialogButton, which finds the most recently shown
 * dialog.
 */
package com.gartevo.qreader.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevo.qreader.AppTest;
import com.gartevo.qreader.R;
import com.gartevo.qreader.activity.MainActivity;
import com.gartevo.qreader.activity.QRCodeCreateActivity;
import com.gartevo.qreader.activity.QRDetailActivity;
import com.gartevo.qreader.history.CodeRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class HistoryFragmentTest extends AppTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * Permissions are granted before the activity is built. The click goes to child 1 of the
     * id_tl_main tab strip, which is the history tab, and idling the main looper lets the tab
     * switch and the fragment's loading finish before any assertion.
     */
    private void openHistoryTab() {
        grantPermissions();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((ViewGroup) main.findViewById(R.id.id_tl_main)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A RecyclerView makes no row views until it is measured and laid out, so each call fixes it
     * at 480 x 800 pixels. Calling it again after the data changes, as the delete tests do, lays
     * out the new rows; only rows that fit in the 800 pixels get views.
     */
    private RecyclerView list(int id) {
        RecyclerView list = main.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * The row index is a child index, which matches the item position only while the list is
     * scrolled to the top, as it always is in these tests.
     */
    private static String rowContent(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.id_tv_item_qr_content)).getText().toString();
    }

    /** Holds a finger on the row past the long-press timeout, then lifts it. */
    private static void longPress(View row) {
        // DOWN and UP share one down time so they form one gesture at point 5,5 inside the row.
        // Idling the looper 100 ms past the long-press timeout lets the view's pending long-press
        // fire, and the last idle runs whatever the UP posts.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fails unless the empty view is visible, then returns the text of its child at index 1, so
     * that child must be a TextView.
     */
    private String emptyText(int id) {
        View empty = main.findViewById(id);
        assertEquals(View.VISIBLE, empty.getVisibility());
        return ((TextView) ((ViewGroup) empty).getChildAt(1)).getText().toString();
    }

    @Test
    public void scansAreListedNewestFirstOpenedAndDeleted() {
        // The second row gets the later timestamp, so newest first puts it at row 0 and the first
        // row at row 1.
        CodeRepository.getInstance().addScanCode("TEXT", "first", "2026-12-15 10:00:00");
        CodeRepository.getInstance().addScanCode("WEBSITE", "http://second.example", "2026-12-15 10:01:00");
        openHistoryTab();
        RecyclerView list = list(R.id.id_rv_history_scan);
        assertEquals(2, list.getChildCount());
        assertEquals("http://second.example", rowContent(list, 0));
        assertEquals("first", rowContent(list, 1));

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(QRDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("first", opened.getStringExtra("key_qr_content"));
        assertEquals("TEXT", opened.getStringExtra("key_code_type"));
        // The position extra is the clicked row's index, here 1.
        assertEquals(1, opened.getIntExtra("key_position", -1));

        longPress(list.getChildAt(0));
        // A long press must not also count as a click, so no screen is started before the dialog
        // is answered.
        assertNull(shadowOf(main).getNextStartedActivity());
        SettingsFragmentTest.clickDialogButton(main.getString(R.string.confirm));
        assertEquals(1, CodeRepository.getInstance().listScanCodes().size());
        // After the confirm deletes the row at index 0, the list is laid out again and the
        // remaining row moves up to row 0.
        assertEquals("first", rowContent(list(R.id.id_rv_history_scan), 0));
    }

    @Test
    public void deletingTheLastRowShowsTheEmptyTextAndCancelKeepsIt() {
        CodeRepository.getInstance().addScanCode("TEXT", "only", "2026-12-15 10:00:00");
        openHistoryTab();
        // performLongClick calls the row's long-click handling directly, with no touch events, and
        // opens the same dialog as longPress does.
        list(R.id.id_rv_history_scan).getChildAt(0).performLongClick();
        SettingsFragmentTest.clickDialogButton(main.getString(R.string.cancel));
        assertEquals(1, CodeRepository.getInstance().listScanCodes().size());

        list(R.id.id_rv_history_scan).getChildAt(0).performLongClick();
        SettingsFragmentTest.clickDialogButton(main.getString(R.string.confirm));
        assertTrue(CodeRepository.getInstance().listScanCodes().isEmpty());
        assertEquals(main.getString(R.string.no_scan_history), emptyText(R.id.id_ev_history_scan));
    }

    @Test
    public void createRowsOpenTheCodeScreenAndReloadOnReturn() {
        openHistoryTab();
        ViewGroup innerTabs = main.findViewById(R.id.id_tl_history);
        innerTabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.id_vp_history)).getCurrentItem());
        assertEquals(main.getString(R.string.no_create_history), emptyText(R.id.id_ev_history_create));

        controller.pause().stop();
        CodeRepository.getInstance().addCreateCode("TEL", "TEL:777", "2026-12-15 10:00:00");
        controller.restart().resume();
        ShadowLooper.idleMainLooper();

        RecyclerView list = list(R.id.id_rv_history_create);
        // The row shows the content formatted for its type, while the intent below still carries
        // the raw "TEL:777".
        assertEquals("Phone: 777", rowContent(list, 0));
        longPress(list.getChildAt(0));
        assertNull(shadowOf(main).getNextStartedActivity());
        SettingsFragmentTest.clickDialogButton(main.getString(R.string.cancel));
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(QRCodeCreateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("TEL:777", opened.getStringExtra("key_qr_content"));
        assertEquals("TEL", opened.getStringExtra("key_code_type"));
    }
}
