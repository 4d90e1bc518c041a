/*
 * Adds a torch toggle, a gallery-image decode and result handling to an inherited camera scan
 * fragment. Camera decodes arrive in onResultCallback. Gallery picks go through pickImage,
 * onActivityResult and handlePickedImage, which decodes the file on a new thread. Both paths
 * classify the text with ScanResultHelper, store it with the current time string in CodeRepository
 * and open QRDetailActivity with key_qr_content and key_code_type extras. The invisible flag,
 * cleared by b() and set by c(), gates only the camera path; b() also reloads beep and vibrate
 * settings from AppConfig, and c() forces the torch off.
 */
package com.gartevo.qreader.fragment;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gartevo.qreader.R;
import com.gartevo.qreader.activity.QRDetailActivity;
import com.gartevo.qreader.data.AppConfig;
import com.gartevo.qreader.data.QRType;
import com.gartevo.qreader.history.CodeRepository;
import com.gartevo.qreader.history.ScanResultHelper;
import com.king.zxing.util.CodeUtils;

/**
 * Scan screen that sends camera results and gallery picks to the detail screen. Camera results
 * count only between b() (visible) and c() (invisible).
 */
public class ScanFragment2 extends ScanFragment {

    private ImageView flashLightView;
    private ImageView scanImageView;

    private String argument;
    /**
     * Mirrors the torch state shown by flashLightView's icon; each icon tap flips it, and c()
     * resets it to false.
     */
    private boolean flashOn = false;
    /**
     * True while camera results must be dropped; onResultCallback reads it, b() clears it and c()
     * sets it again.
     */
    private boolean invisible = true;

    /**
     * The argument goes into a field rather than into the Bundle, which stays empty.
     */
    public static ScanFragment2 newInstance(String argument) {
        Bundle args = new Bundle();
        ScanFragment2 fragment = new ScanFragment2();
        fragment.argument = argument;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scan;
    }


    @Override
    public int getViewfinderViewId() {
        return R.id.id_vfv_scan;
    }

    @Override
    public int getSurfaceViewId() {
        return R.id.id_sv_scan;
    }


    @Override
    public void initCapture() {
        super.initCapture();
        flashLightView = getRootView().findViewById(R.id.id_iv_scan_light);
        scanImageView = getRootView().findViewById(R.id.id_iv_scan_image);

        // Each tap flips flashOn, swaps the icon and switches the torch. The icon still changes
        // when no camera is open, because turnOnFlash and turnOffFlash then do nothing.
        flashLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flashOn) {
                    flashOn = true;
                    flashLightView.setImageResource(R.drawable.ic_flash_light_open);
                    turnOnFlash();
                } else {
                    flashOn = false;
                    flashLightView.setImageResource(R.drawable.ic_flash_light_close);
                    turnOffFlash();
                }
            }
        });

        scanImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        Log.d("ScanFragment", "initUI: isInvisible" + invisible);
    }

    /**
     * Reads the open camera's parameters, sets the torch flash mode and writes them back; skipped
     * when there is no camera manager or open camera.
     */
    public void turnOnFlash() {
        if (getCameraManager() != null && getCameraManager().getOpenCamera() != null) {
            Camera camera = getCameraManager().getOpenCamera().getCamera();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
    }

    /**
     * Same read-modify-write as turnOnFlash but with flash off; c() calls it on every hide.
     */
    private void turnOffFlash() {
        if (getCameraManager() != null && getCameraManager().getOpenCamera() != null) {
            Camera camera = getCameraManager().getOpenCamera().getCamera();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    /**
     * Request code that onActivityResult compares against to pick out the gallery result.
     */
    private static final int REQUEST_IMAGE = 1;

    private void pickImage() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 设置文件类型
        startActivityForResult(intentFromGallery, REQUEST_IMAGE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with non-null data and the gallery request code reaches
        // handlePickedImage; a cancelled pick does nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_IMAGE) {
                handlePickedImage(data);
            }
        }
    }

    private void handlePickedImage(Intent data) {
        // Resolves the returned Intent to a file path; a null or empty path ends the flow without
        // any message.
        String path = ScanResultHelper.INSTANCE.getFilePath(getContext(), data);
        Log.d("ScanFragment", "path:" + path);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Each pick starts its own Thread for the decode.
        runInBackground(new Runnable() {
            @Override
            public void run() {
                String qrCode = CodeUtils.parseCode(path);
                // A null decode shows scan_failed. Unlike the camera path, any non-null text is
                // stored and opened, even when its type is UNKNOWN.
                if (qrCode == null) {
                    ToastUtils.showShort(R.string.scan_failed);
                    return;
                }

                captureHelper.playBeepAndVibrate();
                QRType type = ScanResultHelper.INSTANCE.detectResultType(qrCode);
                CodeRepository.getInstance().addScanCode(type.name(), qrCode, TimeUtils.getNowString());

                Bundle args = new Bundle();
                args.putString("key_qr_content", qrCode);
                args.putString("key_code_type", type.name());
                Intent intent = new Intent(getContext(), QRDetailActivity.class);
                intent.putExtras(args);
                ActivityUtils.startActivity(intent);
            }
        });
    }


    private void runInBackground(Runnable command) {
        new Thread(command).start();
    }


    @Override
    public boolean onResultCallback(String result) {
        // results are ignored while the fragment is not visible
        if (invisible) {
            Log.d("ScanFragment", "onResultCallback: result " + result);
            return true;
        }

        // Every path returns true. playBeepAndVibrate() runs before the type check, so it runs for
        // UNKNOWN results too.
        captureHelper.playBeepAndVibrate();
        // An UNKNOWN result shows scan_failed and is neither stored nor opened.
        QRType type = ScanResultHelper.INSTANCE.detectResultType(result);
        if (type == QRType.UNKNOWN) {
            ToastUtils.showShort(R.string.scan_failed);
            return true;
        }

        // Saves the type name, text and current time string, then opens the detail screen with the
        // same two extras the gallery path uses.
        CodeRepository.getInstance().addScanCode(type.name(), result, TimeUtils.getNowString());
        Bundle args = new Bundle();
        args.putString("key_qr_content", result);
        args.putString("key_code_type", type.name());
        Intent intent = new Intent(getContext(), QRDetailActivity.class);
        intent.putExtras(args);
        ActivityUtils.startActivity(intent);
        return true;
    }


    @Override
    public void b() {
        super.b();
        // invisible starts as true, so results that arrive before the first b() are
        // dropped.
        invisible = false;
        // Beep and vibrate are switched off on the capture manager before preview and decoding
        // restart. The handlers in this class call captureHelper.playBeepAndVibrate themselves.
        if (getCaptureManager() != null) {
            getCaptureManager().playBeep(false)
                    .vibrate(false)
                    .restartPreviewAndDecode();
        }

        if (captureHelper != null) {
            // Reads the Vibrate and SoundEffects keys that SettingsFragment writes. initBeep runs
            // again after setPlayBeep, so a changed sound setting applies on this call.
            captureHelper.setVibrate(AppConfig.getBoolean("Vibrate"));
            captureHelper.setPlayBeep(AppConfig.getBoolean("SoundEffects"));
            captureHelper.initBeep();
            Log.d("ScanFragment", "onSupportVisible: Config.getConfig(Constants.SETTING_SOUND_EFFECTS)" + AppConfig.getBoolean("SoundEffects"));
        }
        Log.d("ScanFragment", "onSupportVisible: isInvisible" + invisible);
    }


    @Override
    public void c() {
        super.c();
        // Setting invisible makes onResultCallback drop results. The torch, flashOn and the icon
        // are all reset, so the next b() starts with the torch off.
        invisible = true;
        turnOffFlash();
        flashOn = false;
        flashLightView.setImageResource(R.drawable.ic_flash_light_close);
        Log.d("ScanFragment", "onSupportInvisible: isInvisible" + invisible);
    }
}
