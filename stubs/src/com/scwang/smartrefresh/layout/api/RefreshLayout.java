// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** The pull-to-refresh / pull-to-load-more container, as its listeners and callers see it. */
public interface RefreshLayout {

    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    /** width and height are layout sizes (px, or MATCH_PARENT / WRAP_CONTENT). */
    RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer, int width, int height);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether reaching the end of the list while scrolling loads more without a pull. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** Whether the content moves down with the header (else the header covers it). */
    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);

    /** Whether the content moves up with the footer (else the footer covers it). */
    RefreshLayout setEnableFooterTranslationContent(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    /** Opens the header and calls the refresh listener; false if busy. */
    boolean autoRefresh();

    /** Opens the footer and calls the load-more listener; false if busy or load-more is off. */
    boolean autoLoadMore();
}
