// Stand-in for the Baidu map SDK's Overlay: something added to a BaiduMap, which remove() takes
// off again.
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap mMap;

    Overlay() {
    }

    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
            mMap = null;
        }
    }
}
