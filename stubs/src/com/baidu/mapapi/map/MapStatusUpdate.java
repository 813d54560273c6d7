// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom level that
// BaiduMap.setMapStatus applies to its current status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    private final LatLng mTarget;
    private final float mZoom;

    MapStatusUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        LatLng target = mTarget != null ? mTarget : current.target;
        float zoom = Float.isNaN(mZoom) ? current.zoom : Math.max(4f, Math.min(21f, mZoom));
        return new MapStatus(target, zoom);
    }
}
