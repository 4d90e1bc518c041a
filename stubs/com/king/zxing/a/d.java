/*
 * Stand-in for zxing-lite's CameraManager: opens the back camera onto a preview surface, hands out
 * single preview frames and closes it again.
 */
package com.king.zxing.a;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public class d {

    private c openCamera;

    /** Opens the camera and starts its preview on the holder; false when that fails. */
    public boolean a(SurfaceHolder holder) {
        if (openCamera != null) {
            return true;
        }
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera == null) {
                return false;
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            openCamera = new c(camera);
            return true;
        } catch (IOException | RuntimeException e) {
            if (camera != null) {
                camera.release();
            }
            return false;
        }
    }

    /** The open camera, or null. */
    public c b() {
        return openCamera;
    }

    /** Asks for the next preview frame. */
    public void a(Camera.PreviewCallback callback) {
        if (openCamera != null) {
            openCamera.a().setOneShotPreviewCallback(callback);
        }
    }

    public void c() {
        if (openCamera != null) {
            openCamera.a().stopPreview();
            openCamera.a().release();
            openCamera = null;
        }
    }
}
