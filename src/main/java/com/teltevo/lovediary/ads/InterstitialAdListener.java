/*
 * Callback that AdsManager calls once an interstitial flow ends, whether the ad was shown or
 * skipped.
 */
package com.teltevo.lovediary.ads;

public interface InterstitialAdListener {
    void onAdClosed();
}
