/*
 * Shows a camera preview with a viewfinder overlay and hands the capture work to a CaptureHelper,
 * which reports back to this fragment as its callback. onCreateView inflates the layout and builds
 * the helper from the surface and viewfinder views. onActivityCreated creates the BeepManager and
 * starts the helper. Pause, resume and destroy reach the helper after the base class has handled
 * them.
 */
package com.gartevo.qreader.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.gartevo.qreader.R;
import com.gartevo.qreader.history.BeepManager;
import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;
import com.king.zxing.camera.CameraManager;

public class ScanFragment extends BaseFragment implements OnCaptureCallback {
    private View rootView;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    /**
     * Holds the BeepManager, while captureManager below holds the CaptureHelper.
     */
    protected BeepManager captureHelper;
    private CaptureHelper captureManager;

    /**
     * Returns true here. Because it and the layout and view-id getters are public and not final, a
     * subclass can supply its own layout.
     */
    public boolean shouldInflate(int layoutId) {
        return true;
    }

    @Override
    public boolean onResultCallback(String result) {
        return false;
    }

    public void initCapture() {
        // Needs rootView to be inflated already, since both views are looked up inside it.
        surfaceView = rootView.findViewById(getSurfaceViewId());
        viewfinderView = rootView.findViewById(getViewfinderViewId());
        captureManager = new CaptureHelper(this, surfaceView, viewfinderView);
        captureManager.setOnCaptureCallback(this);
    }

    public int getLayoutId() {
        return R.layout.zxl_capture;
    }

    public int getViewfinderViewId() {
        return R.id.viewfinderView;
    }

    public int getSurfaceViewId() {
        return R.id.surfaceView;
    }

    public CaptureHelper getCaptureManager() {
        return captureManager;
    }

    public CameraManager getCameraManager() {
        // Usable only after onCreateView, because captureManager is null until initCapture has
        // run.
        return captureManager.getCameraManager();
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        captureHelper = new BeepManager(getActivity());
        // captureManager already exists at this point because onCreateView runs before
        // onActivityCreated in the fragment lifecycle.
        captureManager.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (shouldInflate(getLayoutId())) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        initCapture();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
        Log.d("ScanFragment", "onResume: ");
    }
}
