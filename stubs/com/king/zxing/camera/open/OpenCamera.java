/*
 * Stand-in for zxing-lite's OpenCamera: the camera that is open.
 */
package com.king.zxing.camera.open;

import android.hardware.Camera;

public class OpenCamera {

    private final Camera camera;

    /**
     * Holds only the camera, without zxing's index, facing and orientation.
     */
    public OpenCamera(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }
}
