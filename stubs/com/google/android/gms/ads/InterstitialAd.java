// Stand-in for Google Mobile Ads (not served here): an ad service, so no ad is ever filled.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads: isLoaded stays false and show does nothing.
 */
public class InterstitialAd {
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdLoader.load(mAdListener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
