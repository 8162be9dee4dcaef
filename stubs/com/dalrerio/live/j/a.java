package com.dalrerio.live.j;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Stands in for the TV host app's time formats. */
public class a {

    /** The format of log times. */
    public static DateFormat g() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }
}
