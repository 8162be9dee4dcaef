package com.quadarix.helper.home;

import android.view.KeyEvent;

/** Stands in for the TV host app's key hub: it keeps the last key event handed to it. */
public class EventManagerHelper {

    public static KeyEvent lastEvent;

    public static void dispatchKeyEvent(KeyEvent event) {
        lastEvent = event;
    }
}
