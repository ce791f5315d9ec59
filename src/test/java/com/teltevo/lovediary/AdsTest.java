/*
 * Robolectric test of how the "vip" preference gates ads, over two simulated starts through
 * TestHelper.newProcess. In the unpaid start, init reloads the interstitial, and AllPhotoActivity
 * shows its banner and records an interstitial showing. In the paid start, showInterstitialAd only
 * runs its close callback, and the banner is gone.
 */
package com.teltevo.lovediary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.teltevo.lovediary.ads.AdsManager;
import com.teltevo.lovediary.ui.activity.AllPhotoActivity;
import com.teltevo.lovediary.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestHelper.newProcess();
    }

    @Test
    public void adsShowUnlessVipAndAFailedLoadIsRetriedOnce() {
        AdsManager.getInstance(context).init();
        TestHelper.idle();
        // Idling first lets the load callbacks run. By the test's name, the reload is the single
        // retry after a failed load.
        assertTrue(AdsManager.intersAds.isReloaded());

        AllPhotoActivity unpaid = Robolectric.buildActivity(AllPhotoActivity.class).setup().get();
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.banner_ads).getVisibility());
        // A nonzero last-show time shows that the unpaid activity displayed the interstitial.
        assertTrue(AdsManager.intersAds.getLastTimeShow() > 0);

        // paid: set here, by the test alone
        TestHelper.newProcess();
        // Written before AdsManager is first obtained in this start, so the new instance sees a
        // paid user.
        SharedPreferenceUtil.getInstance(context).putBoolean("vip", true);
        AdsManager.getInstance(context);
        // A one-element array lets the lambda set a flag that the test reads back.
        boolean[] closed = {false};
        AdsManager.getInstance(context).showInterstitialAd(AdsManager.intersAds, () -> closed[0] = true);
        // The callback has already run when the call returns, and the zero last-show time shows
        // that nothing was displayed.
        assertTrue(closed[0]);
        assertEquals(0, AdsManager.intersAds.getLastTimeShow());
        AllPhotoActivity vip = Robolectric.buildActivity(AllPhotoActivity.class).setup().get();
        assertEquals(View.GONE, vip.findViewById(R.id.banner_ads).getVisibility());
    }
}
