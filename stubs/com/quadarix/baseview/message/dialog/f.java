package com.quadarix.baseview.message.dialog;

import android.content.Context;
import android.view.View;

/** Stands in for the TV host app's upgrade dialog view; this module never creates it. */
public class f extends View {

    public String title;
    public String message;
    public boolean forceUpgrade;

    public f(Context context) {
        super(context);
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public void a(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
