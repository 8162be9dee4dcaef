package com.belravex.api.a;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the TV host app's app manager. It tells installed apps from PackageManager; its
 * download-and-install keeps each request and installs nothing. There is one for each host
 * Application.
 */
public class g {

    private static g sInstance;

    public final List<a> requests = new ArrayList<a>();
    private final Context mContext;

    private g(Context context) {
        mContext = context;
    }

    public static synchronized g a(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new g(app);
        }
        return sInstance;
    }

    /** Whether the package is installed. */
    public boolean c(String packageName) {
        try {
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Downloads and installs the app. */
    public void a(a request) {
        requests.add(request);
    }
}
