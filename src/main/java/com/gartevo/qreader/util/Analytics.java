/*
 * Writes each usage event as one info-level Android log line under the tag Analytics, which tests
 * read back through Robolectric's ShadowLog. The event and page strings are joined into the
 * message verbatim, and nothing else is stored.
 */
package com.gartevo.qreader.util;

import android.util.Log;

/**
 * Usage events. No analytics service is set up in this version, so each event is logged.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logClick(String target, String page) {
        Log.i(TAG, "click: " + target + " on " + page);
    }

    public static void logPageView(String page) {
        Log.i(TAG, "page view: " + page);
    }

    public static void logCodeCreated(String content, String type) {
        Log.i(TAG, "code created: " + type + " " + content);
    }
}
