// Stand-in for the Baidu map SDK's MapStatus: the centre and zoom level of a map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** Builds a status; a value left unset keeps the map's current one when applied. */
    public static final class Builder {

        private LatLng mTarget;
        private float mZoom = Float.NaN;

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(mTarget, mZoom);
        }
    }
}
