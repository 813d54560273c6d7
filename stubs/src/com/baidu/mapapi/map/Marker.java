// Stand-in for the Baidu map SDK's Marker: keeps the position, icon and extra info of the
// MarkerOptions it was made from.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private final LatLng mPosition;
    private final BitmapDescriptor mIcon;
    private final Bundle mExtraInfo;

    Marker(LatLng position, BitmapDescriptor icon, Bundle extraInfo) {
        mPosition = position;
        mIcon = icon;
        mExtraInfo = extraInfo;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }
}
