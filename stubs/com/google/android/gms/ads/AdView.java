/*
 * Plain stand-in for the Google Mobile Ads SDK's banner AdView: there is never an ad to show, so
 * loading leaves it hidden.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // This hides the view, where the SDK would request an ad.
        setVisibility(GONE);
    }
}
