// Stand-in for the Google Mobile Ads SDK (not served here): what its interstitial and app open ads share. A load
// reports on the main thread; show reports shown, then dismissed, to the callback that is set when each is delivered,
// or that it failed to show when a test has set MobileAds.failShowForTests.
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <AdT extends FullScreenAd> void load(final AdT ad, final AdLoadCallback<AdT> loadCallback) {
        final boolean fill = MobileAds.fillAdsForTests;
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    loadCallback.onAdLoaded(ad);
                } else {
                    loadCallback.onAdFailedToLoad(MobileAds.noFill(ad.getAdUnitId()));
                }
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (MobileAds.failShowForTests) {
            MobileAds.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad failed to show."));
                    }
                }
            });
            return;
        }
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                }
            }
        });
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
