// Stand-in for the Baidu map SDK's BitmapDescriptor: names the drawable resource of an icon.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
