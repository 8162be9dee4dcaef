package com.quadarix.basectrl;

import com.quadarix.basefunction.StaticFunction;

/** Stands in for the TV host app's layout units. */
public class Util {

    /** A length designed for a 1920 px wide screen, scaled to this one. */
    public static int convertIn(int length) {
        return length * StaticFunction.getContext().getResources().getDisplayMetrics().widthPixels / 1920;
    }
}
