package com.quadarix.baseview.message.dialog;

import android.content.Context;
import android.view.View;

/** Stands in for the TV host app's install dialog view; this module never creates it. */
public class c extends View {

    public String packageName;
    public String message;
    public int progress;
    public boolean failed;

    public c(Context context) {
        super(context);
    }

    public void a(String packageName, String message) {
        this.packageName = packageName;
        this.message = message;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void a() {
        failed = true;
    }
}
