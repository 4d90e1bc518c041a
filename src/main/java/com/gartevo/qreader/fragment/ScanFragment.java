package com.gartevo.qreader.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.gartevo.qreader.R;
import com.gartevo.qreader.history.BeepManager;
import com.king.zxing.ViewfinderView;
import com.king.zxing.d;
import com.king.zxing.i;

public class ScanFragment extends BaseFragment implements i {
    private View rootView;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    protected BeepManager captureHelper;
    private d captureManager;

    /**
     * Always true here, so onCreateView always inflates getLayoutId().
     */
    public boolean shouldInflate(int layoutId) {
        return true;
    }

    @Override
    public boolean onResultCallback(String result) {
        return false;
    }

    /**
     * Needs rootView set; the layout must contain both the surface view and the viewfinder ids.
     */
    public void initCapture() {
        surfaceView = rootView.findViewById(getSurfaceViewId());
        viewfinderView = rootView.findViewById(getViewfinderViewId());
        captureManager = new d(this, surfaceView, viewfinderView);
        captureManager.a(this);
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

    public d getCaptureManager() {
        return captureManager;
    }

    /**
     * Valid only after onCreateView; captureManager is null before that.
     */
    public com.king.zxing.a.d getCameraManager() {
        return captureManager.f();
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // captureHelper is null until this runs.
        captureHelper = new BeepManager(getActivity());
        // Relies on onCreateView having run first, which created captureManager.
        captureManager.a();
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
        // Unlike the delegate forwarding, super runs before captureManager here.
        super.onDestroy();
        captureManager.d();
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.c();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after super, paired with the onPause call above.
        captureManager.b();
        Log.d("ScanFragment", "onResume: ");
    }
}
