package com.quadarix.baseview.message.dialog;

import android.content.Context;
import android.view.View;

/** Stands in for the TV host app's download dialog view; this module never creates it. */
public class b extends View {

    public String message;
    public int progress;

    public b(Context context) {
        super(context);
    }

    public void a(String message) {
        this.message = message;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
