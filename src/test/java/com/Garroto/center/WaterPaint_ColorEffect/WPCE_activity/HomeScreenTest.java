/*
 * Checks the home screen's buttons and banners, its storage permission requests, and the gallery
 * pick that leads to the crop screen. It also checks how My Creation and More behave with and
 * without ads or a network. Ad outcomes are set through static test flags on the ad libraries, and
 * the @After method clears all of them so that each test starts with no ad filling.
 */
package com.Garroto.center.WaterPaint_ColorEffect.WPCE_activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.view.View;

import com.Garroto.center.WaterPaint_ColorEffect.R;
import com.appnext.ads.interstitial.Interstitial;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    @After
    public void noAds() {
        // Static flags persist across tests in the same JVM, so they are reset after each one.
        MobileAds.fillAdsForTests = false;
        MobileAds.failShowForTests = false;
        Interstitial.fillAdsForTests = false;
    }

    private static WPCE_MainActivity home() throws Exception {
        return (WPCE_MainActivity) AppRunner.launch();
    }

    @Test
    public void launcherShowsTheHomeScreenButtons() throws Exception {
        Activity home = AppRunner.launch();

        assertTrue(home instanceof WPCE_MainActivity);
        for (int id : new int[]{R.id.btn_gallery, R.id.btn_mycreation, R.id.btn_more}) {
            // isShown is true only when the view and all of its ancestors are visible.
            assertTrue(home.findViewById(id).isShown());
        }
    }

    @Test
    public void startAsksForStorageAndShowsTheAppnextBannerWhenAdMobFails() throws Exception {
        WPCE_MainActivity home = home();
        // Lets the banner load results run before the views are checked.
        AppRunner.idle();

        // The request made at start, before any tap, asks for write and then read storage with
        // code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, READ}, request.requestedPermissions);
        assertEquals(View.VISIBLE, home.adContainer.getVisibility());
        // With AdMob filling nothing, its view is hidden and the Appnext banner shows in the
        // container instead.
        assertEquals(View.GONE, home.adView.getVisibility());
        assertEquals(View.VISIBLE, home.bannerView.getVisibility());
    }

    @Test
    public void offlineHidesTheBannersAndMoreSaysSo() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the app behaves as if it were offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WPCE_MainActivity home = home();
        AppRunner.idle();

        assertEquals(View.GONE, home.adContainer.getVisibility());
        assertEquals(View.GONE, home.bannerView.getVisibility());
        home.moreButton.performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // More shows the toast and starts nothing.
        assertNull(AppRunner.nextStarted(home));
    }

    @Test
    public void galleryOpensThePickerWithReadPermissionElseAsksForIt() throws Exception {
        WPCE_MainActivity home = home();
        home.galleryButton.performClick();
        // Without read permission, the tap only asks for it with code 3, and the picker is not
        // opened.
        assertEquals(3, shadowOf(home).getLastRequestedPermission().requestCode);
        assertNull(AppRunner.nextStarted(home));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        home.galleryButton.performClick();
        // Skips the permission requests that Robolectric records among the started activities.
        ShadowActivity.IntentForResult pick = AppRunner.nextStartedForResult(home);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(WPCE_MainActivity.pickRequestCode, pick.requestCode);
    }

    @Test
    public void pickedPictureOpensTheCropScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        WPCE_MainActivity home = home();

        AppRunner.pick(home, AppRunner.picture(40, 30));

        // Both the picked copy and the source bitmap have the picked size of 40x30.
        assertEquals(40, WPCE_MainActivity.selectedBitmap.getWidth());
        assertEquals(30, WPCE_MainActivity.sourceBitmap.getHeight());
        AppRunner.follow(home, WPCE_CropActivity.class);
    }

    @Test
    public void pickOpensTheCropScreenAfterTheAdOrItsFailureToShowAndNotForAMissingPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        MobileAds.fillAdsForTests = true;
        WPCE_MainActivity home = home();
        AppRunner.idle();

        // A picture that cannot be read opens no crop screen, even after the queue runs.
        AppRunner.pick(home, android.net.Uri.fromFile(new File("/no/such/picture.png")));
        AppRunner.idle();
        assertNull(AppRunner.nextStarted(home));

        AppRunner.pick(home, AppRunner.picture(40, 30));
        // With an interstitial loaded, the crop screen waits for it, and nothing starts until the
        // idle lets the ad run.
        assertNull(AppRunner.nextStarted(home));
        AppRunner.idle();
        AppRunner.follow(home, WPCE_CropActivity.class);

        // On a new home screen, the show is set to fail, and the failure must still open the crop
        // screen.
        MobileAds.failShowForTests = true;
        home = home();
        AppRunner.idle();
        AppRunner.pick(home, AppRunner.picture(40, 30));
        AppRunner.idle();
        AppRunner.follow(home, WPCE_CropActivity.class);
    }

    /** Taps My Creation on a new home screen: it opens, straight away or only once the ad shown is closed or fails. */
    private static void assertMyCreationOpens(boolean afterAnAd) throws Exception {
        WPCE_MainActivity home = home();
        AppRunner.idle();
        home.myCreationButton.performClick();
        // When an ad is involved, nothing starts at the tap, and the idle runs the ad to its close
        // or its failure.
        if (afterAnAd) {
            assertNull(AppRunner.nextStarted(home));
            AppRunner.idle();
        }
        AppRunner.follow(home, WPCE_MyCreationActivity.class);
    }

    @Test
    public void myCreationOpensAfterTheLoadedAdOrItsFailureToShowElseStraightAway() throws Exception {
        // The flags accumulate across the calls. The first call has no ad, the second has AdMob
        // filling, and the third has AdMob filling but failing to show. The last has AdMob off and
        // Appnext's interstitial filling, with failShowForTests still set.
        assertMyCreationOpens(false);
        MobileAds.fillAdsForTests = true;
        assertMyCreationOpens(true);
        MobileAds.failShowForTests = true;
        assertMyCreationOpens(true);
        MobileAds.fillAdsForTests = false;
        Interstitial.fillAdsForTests = true;
        assertMyCreationOpens(true);
    }

    @Test
    public void moreOpensTheDeveloperPageOrTellsOfGooglePlay() throws Exception {
        WPCE_MainActivity home = home();
        home.moreButton.performClick();
        Intent page = AppRunner.nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The developer page URL is built from the publication string resource.
        assertEquals("https://play.google.com/store/apps/developer?id=" + home.getString(R.string.publication)
                + "&hl=en", page.getData().toString());

        // checkActivities(true) makes startActivity throw when nothing resolves the intent, as on
        // a device without Google Play.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.moreButton.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storagePermissionResultIsToldGrantedOnlyWhenBothAre() throws Exception {
        WPCE_MainActivity home = home();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, READ};
        int granted = PackageManager.PERMISSION_GRANTED;

        home.onRequestPermissionsResult(1, asked, new int[]{granted, granted});
        assertEquals("Permission Granted.", ShadowToast.getTextOfLatestToast());
        // One denied permission out of the two is enough for a denial to be reported.
        home.onRequestPermissionsResult(1, asked, new int[]{granted, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());
    }
}
