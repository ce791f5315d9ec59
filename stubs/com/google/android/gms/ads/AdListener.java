// Stand-in for Google Mobile Ads (not served here): an ad service, so no ad is ever filled.
package com.google.android.gms.ads;

/**
 * Ad events. This stand-in only ever reports onAdFailedToLoad.
 */
public class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
