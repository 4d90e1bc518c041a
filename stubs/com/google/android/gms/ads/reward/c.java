/*
 * Plain stand-in for the Google Mobile Ads SDK's RewardedVideoAd: there is never an ad, so each
 * load reports a failure (no fill) to the listener.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.d_2;

public class c {

    private static final int ERROR_CODE_NO_FILL = 3;
    private d listener;

    public void a(d listener) {
        this.listener = listener;
    }

    public void a(String adUnitId, d_2 adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void b() {
    }

    public void a(Context context) {
    }

    public void b(Context context) {
    }

    /** Destroys the ad: no listener is told anything after this. */
    public void c(Context context) {
        listener = null;
    }
}
