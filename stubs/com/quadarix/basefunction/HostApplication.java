package com.quadarix.basefunction;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stands in for the TV host app's Application: it is StaticFunction's context, tracks the
 * current activity and loads the plug-in module's resources (the apk the build names in the
 * system property "module.apk").
 */
public class HostApplication extends Application implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onCreate() {
        super.onCreate();
        StaticFunction.sContext = this;
        getAssets().addAssetPath(System.getProperty("module.apk"));
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        StaticFunction.sActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        StaticFunction.sActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (StaticFunction.sActivity == activity) {
            StaticFunction.sActivity = null;
        }
    }
}
