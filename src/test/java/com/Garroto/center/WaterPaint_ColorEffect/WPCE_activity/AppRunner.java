package com.Garroto.center.WaterPaint_ColorEffect.WPCE_activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as Android would and follows it from screen to screen.
 */
final class AppRunner {

    /** Installs the manifest's androidx.startup provider, which Robolectric leaves out, as Android does at start. */
    static void installStartupProvider() {
        Robolectric.setupContentProvider(InitializationProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".androidx-startup");
    }

    /** The launcher's intent, for the activity that the manifest names. */
    static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Runs what is posted to the main thread, as ad results are. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity. */
    static Activity launch() throws ClassNotFoundException {
        Intent intent = launcherIntent();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity that from has started, leaving out permission requests, which Robolectric records too. */
    static Intent nextStarted(Activity from) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }

    /** The same, with the request code of an activity started for a result. */
    static ShadowActivity.IntentForResult nextStartedForResult(Activity from) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(from).getNextStartedActivityForResult();
        } while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction()));
        return next;
    }

    /** Starts the activity that from has just started, which must be of the given type. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A picture file of the given size, as a Uri that a gallery pick returns. */
    static Uri picture(int width, int height) throws IOException {
        File file = File.createTempFile("picked", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Picks the picture on the home screen, answering the gallery request that a tap on Gallery makes. */
    static void pick(WPCE_MainActivity home, Uri picture) {
        home.galleryButton.performClick();
        Intent request = nextStarted(home);
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
    }
}
