// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

/** A view shown below the content while it is pulled up and while more is loading. */
public interface RefreshFooter {

    @NonNull
    View getView();
}
