/*
 * Copies plain text to the system clipboard and reads it back. It reaches the clipboard service
 * through the application context from Utils.getApp().
 */
package com.gartevo.qreader.history;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 剪切板
 */
public class ClipboardUtils {

    public static void copyText(CharSequence text) {
        ClipboardManager cmb = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the clip carries the given text as plain text.
        ClipData clipData = ClipData.newPlainText("text", text);
        cmb.setPrimaryClip(clipData);
    }

    /**
     * The primary clip's text, or null when the clipboard holds none.
     */
    public static String getClipboardText() {
        ClipboardManager cmb = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = cmb.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() == 0 || clipData.getItemAt(0).getText() == null) {
            return null;
        }
        // Only the first item is read, and toString drops any styling spans.
        return clipData.getItemAt(0).getText().toString();
    }

}
