// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

/** A view shown above the content while it is pulled down and while it refreshes. */
public interface RefreshHeader {

    @NonNull
    View getView();
}
