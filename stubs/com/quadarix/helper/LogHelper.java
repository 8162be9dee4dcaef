package com.quadarix.helper;

import android.util.Log;

/** Stands in for the TV host app's logger. */
public class LogHelper {

    public static void debugLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void releaseLog(String tag, String msg) {
        Log.i(tag, msg);
    }
}
