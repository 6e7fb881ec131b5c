/*
 * Follows the app open ad through one cycle: it is loaded at start, the app goes to the background
 * and comes back, the ad shows, and a fresh ad is loaded once it closes. The manager is the one
 * the Application made at start, so the test reads its fields directly.
 */
package com.Garroto.center.WaterPaint_ColorEffect.WPCE_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.Garroto.center.WaterPaint_ColorEffect.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * ProcessLifecycleOwner and AppInitializer are static singletons that Robolectric does not reset: the build runs
 * each test class in a JVM of its own, and this class holds one test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    @After
    public void noAds() {
        // The flag is static and would otherwise carry into any later test in the same JVM.
        MobileAds.fillAdsForTests = false;
    }

    @Test
    public void appOpenAdIsLoadedAtStartAndShownWhenTheAppReturnsToTheForeground() throws Exception {
        MobileAds.fillAdsForTests = true;
        WPCE_AppOpenManager manager = ((WPCE_Application) RuntimeEnvironment.getApplication()).appOpenManager;
        // The provider is installed before the first activity, as at a real start, so that the
        // process lifecycle the manager follows is set up.
        AppRunner.installStartupProvider();
        ActivityController<WPCE_MainActivity> home =
                Robolectric.buildActivity(WPCE_MainActivity.class, AppRunner.launcherIntent()).setup();
        Looper looper = Looper.getMainLooper();
        // Runs the posted load result, so that appOpenAd holds the loaded ad.
        AppRunner.idle();
        AppOpenAd loaded = manager.appOpenAd;
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_open), loaded.getAdUnitId());

        // Away to the background (ProcessLifecycleOwner waits 700 ms before ON_STOP), then back.
        home.pause().stop();
        // Idling for longer than 700 ms lets ON_STOP fire, so the next start counts as a return to
        // the foreground.
        shadowOf(looper).idleFor(Duration.ofSeconds(1));
        ActivityController<WPCE_MainActivity> again =
                Robolectric.buildActivity(WPCE_MainActivity.class, AppRunner.launcherIntent()).create().start();
        assertEquals("will show ad", ShadowToast.getTextOfLatestToast());
        assertSame(again.get(), manager.currentActivity);
        // Runs queued tasks one at a time, ten at most, so the test can see the ad while it is
        // showing rather than idling past its close.
        for (int i = 0; i < 10 && !WPCE_AppOpenManager.isShowingAd; i++) {
            shadowOf(looper).runOneTask();
        }
        assertTrue(WPCE_AppOpenManager.isShowingAd);

        AppRunner.idle();
        // Idling past the show closes the ad, and the manager then loads a new ad that is a
        // different object from the first.
        assertFalse(WPCE_AppOpenManager.isShowingAd);
        assertNotNull(manager.appOpenAd);
        assertNotSame(loaded, manager.appOpenAd);
    }
}
