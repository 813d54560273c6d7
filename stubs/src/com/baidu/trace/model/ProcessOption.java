// Stand-in for the Baidu trace SDK's ProcessOption: track correction settings. They are kept
// but the stand-in does no correction (no denoising, vacuating or map matching).
package com.baidu.trace.model;

public class ProcessOption {

    private boolean mNeedDenoise;
    private boolean mNeedVacuate;
    private boolean mNeedMapMatch;
    private int mRadiusThreshold;
    private TransportMode mTransportMode;

    public void setNeedDenoise(boolean needDenoise) {
        mNeedDenoise = needDenoise;
    }

    public void setNeedVacuate(boolean needVacuate) {
        mNeedVacuate = needVacuate;
    }

    public void setNeedMapMatch(boolean needMapMatch) {
        mNeedMapMatch = needMapMatch;
    }

    public void setRadiusThreshold(int radiusThreshold) {
        mRadiusThreshold = radiusThreshold;
    }

    public void setTransportMode(TransportMode transportMode) {
        mTransportMode = transportMode;
    }
}
