// Stand-in for the Baidu map SDK's Polyline: keeps the points, width and colour of the
// PolylineOptions it was made from.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {

    private final List<LatLng> mPoints;
    private final int mWidth;
    private final int mColor;

    Polyline(List<LatLng> points, int width, int color) {
        mPoints = new ArrayList<>(points);
        mWidth = width;
        mColor = color;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }
}
