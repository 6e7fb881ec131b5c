package com.Garroto.center.WaterPaint_ColorEffect.WPCE_activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as Android would: the Application that the manifest names, the manifest's
 * startup provider (Robolectric installs none by itself), then the launcher activity. It prints the screen that
 * shows. Outside the default test run: mvn test -Dtest=AppStartExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartExample {

    @Test
    public void start() throws Exception {
        AppRunner.installStartupProvider();
        Activity shown = AppRunner.launch();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("On screen: " + shown.getClass().getName());
        printShownViews(shown.getWindow().getDecorView(), shown.getPackageName());
    }

    private static void printShownViews(View view, String packageName) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() != View.NO_ID && packageName.equals(view.getResources().getResourcePackageName(view.getId()))) {
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId())
                    + " (" + view.getClass().getSimpleName() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printShownViews(((ViewGroup) view).getChildAt(i), packageName);
            }
        }
    }
}
