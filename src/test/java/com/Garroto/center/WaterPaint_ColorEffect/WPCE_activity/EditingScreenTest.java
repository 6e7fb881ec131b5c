/*
 * Follows one picture from the gallery pick through a 16:9 crop to the saved file, then checks
 * that My Creation lists exactly that file. No ad flags are set, so each screen moves on without
 * waiting.
 */
package com.Garroto.center.WaterPaint_ColorEffect.WPCE_activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.Garroto.center.WaterPaint_ColorEffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.CreationFiles;

@RunWith(RobolectricTestRunner.class)
public class EditingScreenTest {

    @Test
    public void croppedPictureIsSavedWhereMyCreationListsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WPCE_MainActivity home = (WPCE_MainActivity) AppRunner.launch();
        AppRunner.pick(home, AppRunner.picture(400, 300));
        WPCE_CropActivity crop = AppRunner.follow(home, WPCE_CropActivity.class);
        // A 400x300 picture cropped to 16:9 becomes 400x225.
        crop.crop16x9Layout.performClick();
        crop.nextImage.performClick();
        WPCE_ImageEditingActivity editing = AppRunner.follow(crop, WPCE_ImageEditingActivity.class);

        Bitmap shown = ((BitmapDrawable) editing.editImage.getDrawable()).getBitmap();
        // Editing shows the static bitmap itself, which is the one it will save.
        assertSame(WPCE_MainActivity.selectedBitmap, shown);
        editing.saveButton.performClick();

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                home.getString(R.string.app_name));
        File[] saved = folder.listFiles();
        // There is exactly one file, from the single tap on Save.
        assertEquals(1, saved.length);
        Bitmap file = BitmapFactory.decodeFile(saved[0].getPath());
        // The file decodes back to the cropped size, which shows that the crop was written and not
        // the picked picture.
        assertEquals("400x225", file.getWidth() + "x" + file.getHeight());

        home.myCreationButton.performClick();
        AppRunner.follow(home, WPCE_MyCreationActivity.class);
        // Opening My Creation scans the folder into the static list, which then holds only this
        // path.
        assertArrayEquals(new Object[]{saved[0].getAbsolutePath()}, CreationFiles.files.toArray());
    }
}
