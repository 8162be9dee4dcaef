package com.quadarix.helper;

/** Stands in for the TV host app's remind settings. */
public class c {

    /** a: remind later, b: ignore. */
    public enum b {
        a, b
    }
}
