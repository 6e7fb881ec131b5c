// Stand-in for the Appnext SDK (not served here). There is no ad network: an interstitial loads only when a test has
// set fillAdsForTests. A shown ad is used up; its close is reported on the main thread to the callback that is set
// by then, since callers set it after showAd.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClosed;

public class Interstitial {
    /** Only a test sets this: then every load succeeds. */
    public static boolean fillAdsForTests = false;

    private boolean adLoaded;
    private OnAdClosed onAdClosed;

    public Interstitial(Context context, String placementId) {
    }

    public void loadAd() {
        adLoaded = fillAdsForTests;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    public void showAd() {
        adLoaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onAdClosed != null) {
                    onAdClosed.onAdClosed();
                }
            }
        });
    }
}
