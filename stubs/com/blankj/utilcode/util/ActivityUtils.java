/*
 * Stand-in for AndroidUtilCode's ActivityUtils: starts and finishes activities through the list
 * that Utils keeps.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Starts the intent from the top activity, or from the application as a new task. */
    public static void startActivity(final Intent intent) {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = Utils.ACTIVITIES.isEmpty() ? null : Utils.ACTIVITIES.getLast();
                if (context == null) {
                    context = Utils.getApp();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    public static void finishActivity(final Activity activity) {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /** Finishes every running activity of the given class. */
    public static void finishActivity(Class<? extends Activity> cls) {
        for (Activity activity : new ArrayList<>(Utils.ACTIVITIES)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /** Finishes every running activity. */
    public static void finishAllActivities() {
        for (Activity activity : new ArrayList<>(Utils.ACTIVITIES)) {
            finishActivity(activity);
        }
    }
}
