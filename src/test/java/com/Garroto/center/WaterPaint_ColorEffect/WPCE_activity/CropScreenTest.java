/*
 * Drives the crop screen that a real gallery pick reaches. It checks the default square crop, the
 * crop size and highlight set by each ratio button, and how Next waits for an interstitial before
 * going on to editing. Each test starts a new home screen, so the static selectedBitmap holds the
 * latest pick.
 */
package com.Garroto.center.WaterPaint_ColorEffect.WPCE_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.Garroto.center.WaterPaint_ColorEffect.R;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropScreenTest {

    @After
    public void noAds() {
        MobileAds.fillAdsForTests = false;
        // Both flags are static, and clearing them keeps ads off for the next test.
        MobileAds.failShowForTests = false;
    }

    /** The crop screen as the home screen opens it after a pick of a width x height picture. */
    private static WPCE_CropActivity cropScreen(int width, int height) throws Exception {
        // Without read permission, the gallery button asks for it instead of opening the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WPCE_MainActivity home = (WPCE_MainActivity) AppRunner.launch();
        AppRunner.idle();
        AppRunner.pick(home, AppRunner.picture(width, height));
        // Lets the work the pick posts to the main thread finish before the crop screen is
        // followed.
        AppRunner.idle();
        return AppRunner.follow(home, WPCE_CropActivity.class);
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void pickedPictureIsCroppedSquareOrToTheTappedRatioAndGoesOnToEditing() throws Exception {
        WPCE_CropActivity crop = cropScreen(400, 300);

        assertSame(WPCE_MainActivity.selectedBitmap, ((BitmapDrawable) crop.cropImageView.getDrawable()).getBitmap());
        // The default crop is a square on the short side, so 400x300 gives 300x300.
        assertSize(300, 300, crop.cropImageView.getCroppedImage());
        assertEquals(View.VISIBLE, crop.bannerView.getVisibility());

        crop.crop16x9Layout.performClick();
        crop.nextImage.performClick();
        // A 16:9 crop spans the full width, giving a height of 400 * 9 / 16 = 225.
        assertSize(400, 225, WPCE_MainActivity.selectedBitmap);
        AppRunner.follow(crop, WPCE_ImageEditingActivity.class);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void eachRatioButtonSetsItsRatioAndIsTheOnlyOneHighlighted() throws Exception {
        WPCE_CropActivity crop = cropScreen(500, 300);
        LinearLayout[] buttons = {crop.cropOriginalLayout, crop.cropSquareLayout, crop.cropCustomLayout,
                crop.crop4x5Layout, crop.crop5x6Layout, crop.crop16x9Layout, crop.crop4x3Layout};
        // These are the expected crops of a 500x300 picture, in button order. The 4:5 and 5:6
        // crops keep the height: 300 * 4 / 5 = 240 and 300 * 5 / 6 = 250. The 16:9 crop keeps the
        // width: 500 * 9 / 16 = 281.25, cut to 281. The 4:3 crop gives 400x300.
        int[][] sizes = {{500, 300}, {300, 300}, {500, 300}, {240, 300}, {250, 300}, {500, 281}, {400, 300}};

        // Starting on 4:3 means the Original tap has to change the crop back to the full picture.
        crop.crop4x3Layout.performClick();
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertSize(sizes[i][0], sizes[i][1], crop.cropImageView.getCroppedImage());
            for (LinearLayout button : buttons) {
                int expected = button == buttons[i] ? R.drawable.wpce_selectboxx : R.drawable.wpce_nonselect;
                assertEquals(expected, shadowOf(button.getBackground()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void nextWaitsForTheLoadedAdOrItsFailureToShowAndBackCloses() throws Exception {
        MobileAds.fillAdsForTests = true;
        WPCE_CropActivity crop = cropScreen(40, 30);

        crop.nextImage.performClick();
        // With an ad loaded, Next starts nothing and does not finish the screen until the ad's
        // callbacks run.
        assertNull(AppRunner.nextStarted(crop));
        assertFalse(crop.isFinishing());
        AppRunner.idle();
        AppRunner.follow(crop, WPCE_ImageEditingActivity.class);
        assertTrue(crop.isFinishing());

        // A failed show must still lead on to editing.
        MobileAds.failShowForTests = true;
        crop = cropScreen(40, 30);
        crop.nextImage.performClick();
        AppRunner.idle();
        AppRunner.follow(crop, WPCE_ImageEditingActivity.class);
        assertTrue(crop.isFinishing());

        crop = cropScreen(40, 30);
        crop.backImage.performClick();
        assertTrue(crop.isFinishing());
    }
}
