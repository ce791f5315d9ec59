// Stand-in for Google Mobile Ads (not served here): an ad service, so no ad is ever filled.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Answers every load, later on the main thread as the real service would, with "no fill".
 */
class AdLoader {

    static void load(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
