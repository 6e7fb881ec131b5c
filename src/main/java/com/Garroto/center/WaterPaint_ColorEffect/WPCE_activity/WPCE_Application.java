package com.Garroto.center.WaterPaint_ColorEffect.WPCE_activity;

import android.app.Application;

/**
 * The app's Application, named in the manifest. It creates the app open ad manager, which follows the process
 * lifecycle from then on.
 */
public class WPCE_Application extends Application {

    public WPCE_AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new WPCE_AppOpenManager(this);
    }
}
