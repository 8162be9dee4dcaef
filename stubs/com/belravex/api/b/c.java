package com.belravex.api.b;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the TV host app's BI log uploader and its server: it keeps and logs each record. */
public class c {

    private static final c sInstance = new c();

    public final List<String> records = new ArrayList<String>();

    public static c a() {
        return sInstance;
    }

    public synchronized void a(String record) {
        records.add(record);
        Log.i("BiLog", record);
    }
}
