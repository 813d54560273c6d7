// Stand-in for the Baidu map SDK's InfoWindow: a view meant to be shown at a position with a
// vertical offset in pixels.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    private final View mView;
    private final LatLng mPosition;
    private final int mYOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        if (view == null || position == null) {
            throw new IllegalArgumentException("view and position can not be null");
        }
        mView = view;
        mPosition = position;
        mYOffset = yOffset;
    }
}
