package com.belravex.api.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/** Stands in for the TV host app's network utilities. */
public class NetWorkUtil {

    public static String getMacAddress(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager.getConnectionInfo().getMacAddress();
    }
}
