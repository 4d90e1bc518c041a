/*
 * Stand-in for zxing-lite's CameraManager: opens the back camera onto a preview surface, hands out
 * single preview frames and closes it again.
 */
package com.king.zxing.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.king.zxing.camera.open.OpenCamera;

import java.io.IOException;

public class CameraManager {

    private OpenCamera openCamera;

    /** Opens the camera and starts its preview on the holder; false when that fails. */
    public boolean openDriver(SurfaceHolder holder) {
        // Returns false on failure and starts the preview itself, where zxing-lite's openDriver
        // returns nothing, throws IOException and leaves starting the preview to a separate call.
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
            openCamera = new OpenCamera(camera);
            return true;
        } catch (IOException | RuntimeException e) {
            if (camera != null) {
                camera.release();
            }
            return false;
        }
    }

    /** The open camera, or null. */
    public OpenCamera getOpenCamera() {
        return openCamera;
    }

    /** Asks for the next preview frame. */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (openCamera != null) {
            openCamera.getCamera().setOneShotPreviewCallback(callback);
        }
    }

    public void closeDriver() {
        if (openCamera != null) {
            openCamera.getCamera().stopPreview();
            openCamera.getCamera().release();
            openCamera = null;
        }
    }
}
