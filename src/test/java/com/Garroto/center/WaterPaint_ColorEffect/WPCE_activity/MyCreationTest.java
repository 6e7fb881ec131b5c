package com.Garroto.center.WaterPaint_ColorEffect.WPCE_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import com.Garroto.center.WaterPaint_ColorEffect.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.CreationFiles;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private File folder;

    @Before
    public void savedPicturesFolder() {
        CreationFiles.files.clear();
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    private void save(String name) throws IOException {
        folder.mkdirs();
        assertTrue(new File(folder, name).createNewFile());
    }

    /** My Creation, opened from the home screen's button. */
    private static ActivityController<WPCE_MyCreationActivity> myCreation() throws Exception {
        WPCE_MainActivity home = (WPCE_MainActivity) AppRunner.launch();
        home.myCreationButton.performClick();
        return Robolectric.buildActivity(WPCE_MyCreationActivity.class, AppRunner.nextStarted(home)).setup();
    }

    private static List<String> names(WPCE_MyCreationActivity screen) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < screen.creationGrid.getAdapter().getCount(); i++) {
            names.add(new File((String) screen.creationGrid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void savedPicturesFillTheGridNewestFirstAndANewOneShowsOnResume() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        save("1700000000000.png");
        save("1700000000002.jpg");
        save("notes.txt");
        ActivityController<WPCE_MyCreationActivity> controller = myCreation();
        WPCE_MyCreationActivity screen = controller.get();

        assertEquals(List.of("1700000000002.jpg", "1700000000000.png"), names(screen));
        assertEquals(View.VISIBLE, screen.creationGrid.getVisibility());
        assertEquals(View.GONE, screen.emptyImageView.getVisibility());

        save("1700000000001.png");
        controller.pause().resume();
        assertEquals(List.of("1700000000002.jpg", "1700000000001.png", "1700000000000.png"), names(screen));
    }

    @Test
    public void noPicturesShowThePlaceholderAndBackCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        WPCE_MyCreationActivity screen = myCreation().get();

        assertEquals(View.VISIBLE, screen.emptyImageView.getVisibility());
        assertEquals(View.GONE, screen.creationGrid.getVisibility());
        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutReadPermissionItAsksAndLoadsOnGrant() throws Exception {
        save("1700000000000.png");
        WPCE_MyCreationActivity screen = myCreation().get();
        assertEquals(5, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals(View.VISIBLE, screen.emptyImageView.getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        screen.onRequestPermissionsResult(5, new String[]{READ}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, CreationFiles.files.size());
    }
}
