package com.quadarix.basectrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stands in for the TV host app's ImageView. */
public class MImageView extends ImageView {

    public MImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
