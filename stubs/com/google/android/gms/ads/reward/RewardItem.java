/*
 * Plain stand-in for the Google Mobile Ads SDK's RewardItem.
 */
package com.google.android.gms.ads.reward;

/**
 * This is empty here, while the SDK's RewardItem has getType() and getAmount().
 */
public interface RewardItem {
}
