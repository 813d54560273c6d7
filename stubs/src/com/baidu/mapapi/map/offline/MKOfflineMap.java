// Stand-in for the Baidu map SDK's MKOfflineMap. There is no offline map catalogue or map data
// behind it: searching finds no city (null, as the SDK answers for an unknown name), nothing is
// downloaded or held locally, and start/remove report failure, so the listener is never called.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOfflineMap {

    private MKOfflineMapListener mListener;

    public boolean init(MKOfflineMapListener listener) {
        mListener = listener;
        return true;
    }

    public ArrayList<MKOLSearchRecord> searchCity(String cityName) {
        return null;
    }

    public MKOLUpdateElement getUpdateInfo(int cityID) {
        return null;
    }

    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        return null;
    }

    public boolean start(int cityID) {
        return false;
    }

    public boolean remove(int cityID) {
        return false;
    }

    public void destroy() {
        mListener = null;
    }
}
