/*
 * Stores one InterstitialAd with two flags and a timestamp. No field is checked or derived here:
 * each setter stores its value and returns the same object, so one chain can fill a whole model.
 */
package com.teltevo.lovediary.ads;

import com.google.android.gms.ads.InterstitialAd;

/**
 * One interstitial with the state AdsManager keeps for it. Setters return this so calls can be
 * chained.
 */
public class InterstitialModel {
    private InterstitialAd ad;
    /**
     * Whether the ad is due to be shown; false until setShow(true) is called.
     */
    private boolean show;
    private boolean reloaded;
    /**
     * Time of the last showing, held as a long; 0 until set, and no unit is fixed in this class.
     */
    private long lastTimeShow;

    public InterstitialAd getAd() {
        return ad;
    }

    public InterstitialModel setAd(InterstitialAd ad) {
        this.ad = ad;
        return this;
    }

    public boolean isShow() {
        return show;
    }

    public InterstitialModel setShow(boolean show) {
        this.show = show;
        return this;
    }

    public boolean isReloaded() {
        return reloaded;
    }

    public InterstitialModel setReloaded(boolean reloaded) {
        this.reloaded = reloaded;
        return this;
    }

    public long getLastTimeShow() {
        return lastTimeShow;
    }

    public InterstitialModel setLastTimeShow(long lastTimeShow) {
        this.lastTimeShow = lastTimeShow;
        return this;
    }
}
