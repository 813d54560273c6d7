// Stand-in for the Baidu map SDK's PolylineOptions: fluent settings for a Polyline.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    private List<LatLng> mPoints;
    private int mWidth = 5;
    private int mColor = 0xff000000;

    public PolylineOptions width(int width) {
        if (width > 0) {
            mWidth = width;
        }
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        if (points == null) {
            throw new IllegalArgumentException("points list can not be null");
        }
        if (points.size() < 2 || points.size() > 10000) {
            throw new IllegalArgumentException("points count can not less than 2 or more than 10000");
        }
        if (points.contains(null)) {
            throw new IllegalArgumentException("points list can not contains null");
        }
        mPoints = points;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (mPoints == null) {
            throw new IllegalStateException("when you add polyline, you must at least supply 2 points");
        }
        return new Polyline(mPoints, mWidth, mColor);
    }
}
