// Stand-in for handmark Android-PullToRefresh (com.handmark.pulltorefresh.library): only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/** A ListView with pull-to-refresh; the XML attributes go to the inner ListView. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        // As in the library, the list's first row is the (here empty) pull header, so item
        // positions start at 1.
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
