package com.quadarix.basectrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stands in for the TV host app's TextView. */
public class MTextView extends TextView {

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMLineSpacing(int px) {
        setLineSpacing(px, 1f);
    }
}
