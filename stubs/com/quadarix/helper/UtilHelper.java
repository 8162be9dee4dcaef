package com.quadarix.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.quadarix.basefunction.StaticFunction;

/** Stands in for the TV host app's utilities. */
public class UtilHelper {

    /** The host app's versionCode. */
    public static int getVersionCode() {
        Context context = StaticFunction.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
