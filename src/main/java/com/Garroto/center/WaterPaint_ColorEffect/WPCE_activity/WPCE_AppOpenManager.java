/*
 * Shows an app open ad each time the whole app process comes to the foreground. The constructor
 * registers this object twice: as an activity lifecycle callback, which keeps currentActivity
 * pointing at the visible activity, and as a process lifecycle observer, whose ON_START handler
 * calls showAdIfAvailable. loadAd fetches one ad into appOpenAd and does nothing while one is
 * already held. The full-screen callback empties appOpenAd after the ad is dismissed or fails to
 * show, then fetches the next one. The static isShowingAd flag is raised while an ad is on screen
 * and blocks a second show.
 */
package com.Garroto.center.WaterPaint_ColorEffect.WPCE_activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.Garroto.center.WaterPaint_ColorEffect.R;
import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import com.google.android.gms.ads.LoadAdError;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class WPCE_AppOpenManager
        implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static final String LOG_TAG = "AppOpenManager";

    /**
     * Static, so it is shared by every instance. It is set in onAdShowedFullScreenContent and
     * cleared in onAdDismissedFullScreenContent.
     */
    public static boolean isShowingAd = false;

    /**
     * Holds at most one loaded ad that has not been shown yet. Null means none, and isAdAvailable
     * reads nothing else.
     */
    public AppOpenAd appOpenAd = null;

    /**
     * Static but written by each constructor call from the app_open string resource, so the last
     * manager built decides which unit every load uses.
     */
    public static String appOpenAdUnitId;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;


    public final Application application;

    /**
     * The activity the ad is shown over. It is set on start and resume, and cleared on any
     * activity's destroy.
     */
    public Activity currentActivity;

    public WPCE_AppOpenManager(Application application) {
        this.application = application;
        // Both registrations happen in the constructor, so an ad is only shown for starts that
        // occur after this object exists.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdUnitId=application.getString(R.string.app_open);
    }

    /**
     * Returns at once when an ad is already held. Otherwise it starts an asynchronous load whose
     * result arrives only through loadCallback, so isAdAvailable stays false until then. On a
     * failed load appOpenAd stays null, so the next call simply tries again.
     */
    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            /** Called when an app open ad has loaded. */
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Stored for the next showAdIfAvailable. No show happens here, so an ad that loads
                // mid-session waits for the next foreground start.
                appOpenAd = ad;
            }

            /** Called when an app open ad has failed to load. */
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };

        AdRequest request = createAdRequest();
        // Requests a portrait-oriented ad for the application context, which does not depend on
        // currentActivity.
        AppOpenAd.load(
                application, appOpenAdUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }

    public final AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void showAdIfAvailable() {
        // Both conditions must hold: no ad already on screen and one already loaded. Otherwise the
        // else branch only starts a fetch.
        if (!isShowingAd && isAdAvailable()) {
            Toast.makeText(currentActivity,"will show ad",Toast.LENGTH_SHORT).show();
            Log.d(LOG_TAG, "Will show ad.");
            FullScreenContentCallback fullScreenCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // appOpenAd is cleared before loadAd because loadAd returns early
                            // whenever appOpenAd is non-null, so without this no new ad would be
                            // fetched.
                            appOpenAd = null;
                            isShowingAd = false;

                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The ad cannot be shown: it is dropped and a new one fetched.
                            appOpenAd = null;
                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The flag is raised only once the SDK reports the ad is visible, not
                            // when show is called.
                            isShowingAd = true;
                        }
                    };

            // The callback is attached before show so that every show event reaches it.
            appOpenAd.setFullScreenContentCallback( fullScreenCallback);
            appOpenAd.show(currentActivity);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");

            // When an ad is held but isShowingAd is true, this call does nothing, because loadAd
            // sees appOpenAd as non-null.
            loadAd();
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared no matter which activity was destroyed, so it can be null until another activity
        // starts or resumes.
        currentActivity = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;

    }


    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {}

    /**
     * Called through the lifecycle adapter when the process as a whole moves to started, not for
     * each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }
}
