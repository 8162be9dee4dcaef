package com.quadarix.baseview.message.dialog;

import android.content.Context;
import android.view.View;

/** Stands in for one of the TV host app's dialog views; this module never creates it. */
public class e extends View {

    public e(Context context) {
        super(context);
    }
}
