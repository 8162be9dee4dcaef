package com.belravex.api.f;

/** Stands in for the TV host app's middleware client: it keeps the remind type. */
public class d {

    /** a: ignore, b: remind later. */
    public enum a {
        a, b
    }

    public a remindType;

    public void a(a type) {
        remindType = type;
    }
}
