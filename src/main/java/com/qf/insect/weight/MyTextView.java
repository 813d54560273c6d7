package com.qf.insect.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The message text of layout_dialog_used (CustomDialogView), used as a plain TextView.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
