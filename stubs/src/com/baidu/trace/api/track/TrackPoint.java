// Stand-in for the Baidu trace SDK's TrackPoint: one gathered point (BD-09) and when it was
// located (Unix seconds).
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;

public class TrackPoint {

    private final LatLng mLocation;
    private final long mLocTime;

    public TrackPoint(LatLng location, long locTime) {
        mLocation = location;
        mLocTime = locTime;
    }

    public LatLng getLocation() {
        return mLocation;
    }

    public long getLocTime() {
        return mLocTime;
    }
}
