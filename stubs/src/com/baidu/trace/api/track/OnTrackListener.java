// Stand-in for the Baidu trace SDK's OnTrackListener: told the answers to track queries. Every
// callback does nothing unless overridden.
package com.baidu.trace.api.track;

public abstract class OnTrackListener {

    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }

    public void onQueryCacheTrackCallback(QueryCacheTrackResponse response) {
    }

    public void onClearCacheTrackCallback(ClearCacheTrackResponse response) {
    }

    public void onAddPointCallback(AddPointResponse response) {
    }

    public void onAddPointsCallback(AddPointsResponse response) {
    }

    public void onDistanceCallback(DistanceResponse response) {
    }
}
