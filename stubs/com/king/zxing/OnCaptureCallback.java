/*
 * Stand-in for zxing-lite's OnCaptureCallback: receives each decoded text; true when it handled it.
 */
package com.king.zxing;

public interface OnCaptureCallback {
    boolean onResultCallback(String result);
}
