// Stand-in for the Baidu trace SDK's HistoryTrackResponse: one page of the points a history query
// found, and how many it found in all.
package com.baidu.trace.api.track;

import java.util.List;

public class HistoryTrackResponse {

    private final List<TrackPoint> mTrackPoints;
    private final int mTotal;

    public HistoryTrackResponse(List<TrackPoint> trackPoints, int total) {
        mTrackPoints = trackPoints;
        mTotal = total;
    }

    public List<TrackPoint> getTrackPoints() {
        return mTrackPoints;
    }

    public int getTotal() {
        return mTotal;
    }
}
