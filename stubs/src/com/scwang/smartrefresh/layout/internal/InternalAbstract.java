// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/** Base of the headers and footers here: a frame holding one centred indicator view. */
public abstract class InternalAbstract extends FrameLayout {

    protected InternalAbstract(Context context, View indicator) {
        super(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @NonNull
    public View getView() {
        return this;
    }
}
