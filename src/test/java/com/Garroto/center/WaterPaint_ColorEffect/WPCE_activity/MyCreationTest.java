/*
 * Checks the My Creation screen against files created in the folder the editing screen saves to.
 * It covers which names are listed and in what order, the empty placeholder, the rescan on resume,
 * and the read permission request and its answers. The files are empty, because the scan looks
 * only at their names.
 */
package com.Garroto.center.WaterPaint_ColorEffect.WPCE_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowActivity;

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
        // The static list keeps paths from earlier tests, so it is emptied first.
        CreationFiles.files.clear();
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    private void save(String name) throws IOException {
        folder.mkdirs();
        // createNewFile returns false for an existing name, so each saved name must be new.
        assertTrue(new File(folder, name).createNewFile());
    }

    /** My Creation, opened from the home screen's button. */
    private static ActivityController<WPCE_MyCreationActivity> myCreation() throws Exception {
        WPCE_MainActivity home = (WPCE_MainActivity) AppRunner.launch();
        home.myCreationButton.performClick();
        // The screen is built from the intent that the home button started, and setup takes it
        // through create, start and resume.
        return Robolectric.buildActivity(WPCE_MyCreationActivity.class, AppRunner.nextStarted(home)).setup();
    }

    /** Answers the read request that the screen has made as Android does: it pauses, gets the result and resumes. */
    private static void answerReadRequest(ActivityController<WPCE_MyCreationActivity> controller, int result) {
        // Robolectric records the permission request as a started activity, and the screen must
        // have made one.
        Intent request = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // Pausing before the result and resuming after it matches how the permission dialog covers
        // the screen on Android.
        controller.pause();
        // The result intent carries the permission names and grant results that Android returns
        // for a permission request.
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{READ})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        controller.resume();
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
        // The .txt file is not an image, so it is left out of the grid.
        save("notes.txt");
        ActivityController<WPCE_MyCreationActivity> controller = myCreation();
        WPCE_MyCreationActivity screen = controller.get();

        // Names sort in descending order, so ...002.jpg comes before ...000.png whatever the
        // extension.
        assertEquals(List.of("1700000000002.jpg", "1700000000000.png"), names(screen));
        assertEquals(View.VISIBLE, screen.creationGrid.getVisibility());
        assertEquals(View.GONE, screen.emptyImageView.getVisibility());

        save("1700000000001.png");
        // Resuming rescans the folder, and the file saved after opening falls between the other
        // two by name.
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
        // Without read permission, the screen asks at once with code 5 and shows the placeholder
        // in the meantime.
        assertEquals(5, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals(View.VISIBLE, screen.emptyImageView.getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        // The grant arrives through the result callback, and the one saved file is then loaded.
        screen.onRequestPermissionsResult(5, new String[]{READ}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, CreationFiles.files.size());
    }

    @Test
    public void aDenialIsAskedAgainOnlyWhenAndroidWouldShowTheDialog() throws Exception {
        ActivityController<WPCE_MyCreationActivity> controller = myCreation();
        // Empty arrays, which Android delivers for an interrupted request, are answered here
        // before the denial below.
        controller.get().onRequestPermissionsResult(5, new String[0], new int[0]);
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        // shouldShowRequestPermissionRationale is false by default, and in that case the denial
        // makes no new request.
        answerReadRequest(controller, PackageManager.PERMISSION_DENIED);
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
        assertEquals(View.VISIBLE, controller.get().emptyImageView.getVisibility());

        controller = myCreation();
        asked = shadowOf(controller.get()).getLastRequestedPermission();
        // With a rationale due, the denial leads to a fresh request.
        shadowOf(controller.get().getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        answerReadRequest(controller, PackageManager.PERMISSION_DENIED);
        assertNotSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }
}
