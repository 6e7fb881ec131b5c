// Stand-in for the Google Mobile Ads SDK (not served here). There is no ad network: by default every ad load fails
// with "no fill", reported on the main thread after the call returns, as the SDK reports it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    /** Only a test sets this: then every load succeeds. */
    public static boolean fillAdsForTests = false;
    /** Only a test sets this: then every full-screen ad that is shown fails to show. */
    public static boolean failShowForTests = false;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(Collections::emptyMap);
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static LoadAdError noFill(String adUnitId) {
        return new LoadAdError(3 /* no fill */, "No fill for " + adUnitId + ": no ad network here.");
    }
}
