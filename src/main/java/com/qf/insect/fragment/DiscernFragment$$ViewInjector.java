/*
 * Binds DiscernFragment's three view fields and clears them again. inject finds each id in source
 * through the Finder and casts the view into the matching field. reset sets the same fields to
 * null so that no references remain after the view is torn down.
 */
package com.qf.insect.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class DiscernFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.qf.insect.fragment.DiscernFragment target, Object source) {
        View view;
        // findRequiredView fails with an error quoting the field name when the layout has no view
        // with this id.
        view = finder.findRequiredView(source, R.id.layout_album, "field 'layoutAlbum'");
        target.layoutAlbum = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
        target.ivPhoto = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_loc, "field 'tvLoc'");
        target.tvLoc = (TextView) view;
    }

    /**
     * Only the three fields are nulled; listeners already set on those views are left as they are.
     */
    public static void reset(com.qf.insect.fragment.DiscernFragment target) {
        target.layoutAlbum = null;
        target.ivPhoto = null;
        target.tvLoc = null;
    }

}
