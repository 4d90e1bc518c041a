/*
 * Plain stand-in for the Google Mobile Ads SDK's RewardedVideoAdListener.
 */
package com.google.android.gms.ads.reward;

public interface d {
    /** Rewarded. */
    void a(b_2 rewardItem);

    /** Failed to load. */
    void a(int errorCode);

    /** Started. */
    void c();

    /** Closed. */
    void d();

    /** Loaded. */
    void e_();

    /** Completed. */
    void f();

    /** Opened. */
    void f_();

    /** Left the application. */
    void g_();
}
