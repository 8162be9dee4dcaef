package com.quadarix.basectrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

/** Stands in for the TV host app's AbsoluteLayout. */
public class MAbsoluteLayout extends AbsoluteLayout {

    public MAbsoluteLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MAbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MAbsoluteLayout(Context context) {
        super(context);
    }
}
