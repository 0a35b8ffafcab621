package com.bratatix.innergarden;

import android.app.Application;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

/**
 * The application: starts the crash reporter before any activity runs.
 */
@ReportsCrashes(formKey = "")
public final class ZahradaApplication extends Application {

    @Override
    public void onCreate() {
        ACRA.init(this);
        super.onCreate();
    }
}
