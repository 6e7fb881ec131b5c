/*
 * Hands process lifecycle events on to WPCE_AppOpenManager. Only a specific ON_START event, not an
 * onAny dispatch, reaches onStart, and when a logger is passed the call goes ahead only if the
 * logger approves it.
 */
package com.Garroto.center.WaterPaint_ColorEffect.WPCE_activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class WPCE_AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    public final WPCE_AppOpenManager appOpenManager;

    public WPCE_AppOpenManager_LifecycleAdapter(WPCE_AppOpenManager receiver) {
        this.appOpenManager = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            // With no logger the call is always made. With a logger, approveCall decides, which
            // allows a repeated dispatch of the same method to be skipped.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                appOpenManager.onStart();
            }
            return;
        }
    }
}
