// Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays, the map status, the info window
// and the listener set on it. Nothing is drawn, so no tap reaches the marker listener by itself.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> mOverlays = new ArrayList<>();
    private MapStatus mStatus = new MapStatus(null, 12f);
    private OnMarkerClickListener mMarkerClickListener;
    private InfoWindow mInfoWindow;
    private boolean mMyLocationEnabled;

    BaiduMap() {
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
    }

    /** Removes every overlay and the info window. */
    public final void clear() {
        for (Overlay overlay : mOverlays) {
            overlay.mMap = null;
        }
        mOverlays.clear();
        mInfoWindow = null;
    }

    /** The markers whose position lies inside the bounds. */
    public final List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : mOverlays) {
            if (overlay instanceof Marker) {
                LatLng p = ((Marker) overlay).getPosition();
                if (p.latitude <= bounds.northeast.latitude && p.latitude >= bounds.southwest.latitude
                        && p.longitude <= bounds.northeast.longitude && p.longitude >= bounds.southwest.longitude) {
                    markers.add((Marker) overlay);
                }
            }
        }
        return markers;
    }

    public final void setMapStatus(MapStatusUpdate update) {
        mStatus = update.applyTo(mStatus);
    }

    public final MapStatus getMapStatus() {
        return mStatus;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public final void showInfoWindow(InfoWindow infoWindow) {
        mInfoWindow = infoWindow;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }
}
