package com.quadarix.basefunction;

import android.view.KeyEvent;

/** Stands in for the TV host app's key definitions. */
public class CommonDefine {

    public static class KeyCode {
        /** The key code, with the remote's OK (DPAD_CENTER) given as ENTER. */
        public static int getKeyCode(KeyEvent event) {
            int keyCode = event.getKeyCode();
            return keyCode == KeyEvent.KEYCODE_DPAD_CENTER ? KeyEvent.KEYCODE_ENTER : keyCode;
        }
    }
}
