/*
 * Stand-in for zxing-lite's OpenCamera: the camera that is open.
 */
package com.king.zxing.a;

import android.hardware.Camera;

public class c {

    private final Camera camera;

    c(Camera camera) {
        this.camera = camera;
    }

    public Camera a() {
        return camera;
    }
}
