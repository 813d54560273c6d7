/*
 * Caches child view lookups per item view: get keeps a SparseArray from id to view in the parent's
 * tag, so findViewById runs once per id and later calls reuse the cached view.
 */
package com.qf.insect.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Description：ViewHolder
 */

public class LViewHolder {
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewSparseArray = (SparseArray<View>) view.getTag();
        if (viewSparseArray == null) {
            viewSparseArray = new SparseArray<View>();
            view.setTag(viewSparseArray);
        }
        View getView = viewSparseArray.get(id);
        if (getView == null) {
            getView = view.findViewById(id);
            viewSparseArray.put(id, getView);
        }
        return (T) getView;

    }

}
