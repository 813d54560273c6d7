// Stand-in for SmartRefreshHeader 1.1.x (com.scwang.smartrefresh.header): only the members this app calls.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/** Refresh header showing a material spinner. */
public class MaterialHeader extends InternalAbstract implements RefreshHeader {

    public MaterialHeader(Context context) {
        super(context, new ProgressBar(context));
    }
}
