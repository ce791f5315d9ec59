/*
 * Process-wide manager for AdMob banner and interstitial ads, which are skipped for users whose
 * "vip" preference is set. getInstance builds the single instance with one InterstitialAd held in
 * the static intersAds model. init must run next, to initialize MobileAds and load that first ad.
 * After each close the ad reloads itself and calls the latest close listener, and a failed load
 * retries once. showInterstitialAd gates display on a 15-second interval and on
 * canShowInterstitialAd, which lets only every second eligible attempt show a loaded ad.
 */
package com.teltevo.lovediary.ads;

import android.content.Context;
import android.view.View;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.util.LogUtil;
import com.teltevo.lovediary.util.SharedPreferenceUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdsManager {
	private static AdsManager instance;
	public final String TAG = getClass().getSimpleName();
	private boolean mIsShowBanner = true;
	private Context mContext;
	public static InterstitialModel intersAds;
	/**
	 * Listener from the most recent showInterstitialAd call. A later call replaces it, so only the
	 * latest caller hears onAdClosed.
	 */
	private InterstitialAdListener adCloseListener;

	private boolean mCount = false;

	private AdsManager(Context context) {
		this.mContext = context;
		InterstitialAd interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(context
				.getString(R.string.ad_interstitial_id));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Reloads right away so the next show request finds a loaded ad.
				loadInterstitialAd(intersAds);
				if (adCloseListener != null) {
					adCloseListener.onAdClosed();
				}
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				// retry loading only once after a failure
				if (!intersAds.isReloaded()) {
					intersAds.setReloaded(true);
					loadInterstitialAd(intersAds);
				}
			}
		});

		intersAds = new InterstitialModel().setAd(interstitialAd)
				.setShow(true);
	}

	/**
	 * Builds the instance on the first call and keeps that first context for all later ads and
	 * preference reads. Contexts passed on later calls are ignored.
	 */
	public static AdsManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdsManager(context);
		}
		return instance;
	}

	public void init() {
		MobileAds.initialize(mContext, mContext.getString(R.string.admob_app_id));
		loadInterstitialAd(intersAds);
	}

	public void showBannerAd(AdView adView, AdListener adListener) {
		adView.setAdListener(adListener);
		// A true "vip" flag or a false mIsShowBanner hides the banner instead of loading it. The
		// given listener is attached either way.
		boolean isPurchase = SharedPreferenceUtil.getInstance(mContext).getBoolean("vip");
		LogUtil.d(TAG, "showBannerAd isPurchase: " + isPurchase);
		if (!isPurchase && mIsShowBanner) {
			adView.loadAd(new AdRequest.Builder().build());
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	private void loadInterstitialAd(InterstitialModel model) {
		AdRequest adRequest = new AdRequest.Builder().build();
		model.getAd().loadAd(adRequest);
	}

	private long getCurrentTime() {
		return System.currentTimeMillis();
	}

	public void showInterstitialAd(InterstitialModel model,
			InterstitialAdListener listener) {
		boolean isPurchase = SharedPreferenceUtil.getInstance(mContext).getBoolean("vip");
		LogUtil.d(TAG, "showInterstitialAd isPurchase: " + isPurchase);
		adCloseListener = listener;
		// Whenever no ad is shown, the listener is called at once, so callers can always continue
		// their flow from onAdClosed.
		if (isPurchase || !model.isShow()) {
			LogUtil.i(TAG, "not show");
			if (listener != null) {
				listener.onAdClosed();
			}
		} else {
			long curTime = getCurrentTime();
			// lastTimeShow is stamped on every attempt that passes the 15 s gate, even one where
			// no ad is shown. For example, attempts at 0 s and 20 s pass, but one at 30 s is
			// blocked because 30 − 20 = 10 s is under 15 s.
			if (curTime - model.getLastTimeShow() >= getLimitTime()) {
				model.setLastTimeShow(curTime);
				if (canShowInterstitialAd(model)) {
					// Clearing the reload flag lets the next failed load retry once more. The
					// listener is called later, from onAdClosed.
					model.setReloaded(false);
					LogUtil.i(TAG, "show");
					model.getAd().show();
				} else {
					// The ad was skipped on this turn or is not loaded, so a load is requested and
					// the caller goes on at once.
					loadInterstitialAd(model);
					if (listener != null) {
						listener.onAdClosed();
					}
				}
			} else {
				LogUtil.i(TAG, "not show");
				if (listener != null) {
					listener.onAdClosed();
				}
			}
		}
	}

	// toggles on every call, so a loaded ad is shown only every second time
	private boolean canShowInterstitialAd(InterstitialModel model) {
		// The flip happens before the loaded check, so an attempt with no loaded ad still uses up
		// a turn.
		if (!mCount) {
			mCount = true;
		} else {
			mCount = false;
		}
		return model.getAd() != null && model.getAd().isLoaded() && mCount;
	}

	/**
	 * Minimum gap in milliseconds between interstitial attempts.
	 */
	private long getLimitTime() {
		return 15000L;

	}
}
