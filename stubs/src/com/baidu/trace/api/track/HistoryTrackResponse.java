// Stand-in for the Baidu trace SDK's HistoryTrackResponse: the points a history query found.
package com.baidu.trace.api.track;

import java.util.List;

public class HistoryTrackResponse {

    private final List<TrackPoint> mTrackPoints;

    public HistoryTrackResponse(List<TrackPoint> trackPoints) {
        mTrackPoints = trackPoints;
    }

    public List<TrackPoint> getTrackPoints() {
        return mTrackPoints;
    }
}
