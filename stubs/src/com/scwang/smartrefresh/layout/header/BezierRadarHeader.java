// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/** Refresh header; here a spinning indicator (the radar drawing is not reproduced). */
public class BezierRadarHeader extends InternalAbstract implements RefreshHeader {

    public BezierRadarHeader(Context context) {
        super(context, new ProgressBar(context));
    }

    /** The radar's sideways wave follows the finger; the spinner here has no such effect to switch. */
    public BezierRadarHeader setEnableHorizontalDrag(boolean enable) {
        return this;
    }
}
