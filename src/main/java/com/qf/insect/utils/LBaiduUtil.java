package com.qf.insect.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Frames a set of map points: zoomToSpan moves the map onto them, getMaxDistance measures their
 * spread, and getLvCenter picks the zoom level for that spread. Callers run the three in this
 * order.
 */
public class LBaiduUtil {

    /**
     * Baidu level 18 shows about one metre per map pixel, and each level down doubles that.
     */
    private static final int METRE_PER_PIXEL_LEVEL = 18;
    /**
     * Map pixels the spread should cover: about two thirds of a phone screen width, leaving room
     * for the marker icons at the edges.
     */
    private static final double SPAN_PIXELS = 240.0;

    /**
     * Moves the map onto the bounds of the markers in the list. Other overlays have no single
     * position and are skipped; without any marker the map is left as it is.
     */
    public static void zoomToSpan(BaiduMap baiduMap, List<Overlay> overlays) {
        if (baiduMap == null || overlays == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean hasMarker = false;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                hasMarker = true;
            }
        }
        if (hasMarker) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /**
     * The largest distance in metres between any two of the points, 0 for fewer than two. The
     * farthest pair always lies on the convex hull, so only hull points are compared, which keeps
     * long tracks cheap.
     */
    public static double getMaxDistance(List<LatLng> points) {
        if (points == null || points.size() < 2) {
            return 0;
        }
        List<LatLng> hull = convexHull(points);
        double max = 0;
        for (int i = 0; i < hull.size(); i++) {
            for (int j = i + 1; j < hull.size(); j++) {
                double d = DistanceUtil.getDistance(hull.get(i), hull.get(j));
                if (d > max) {
                    max = d;
                }
            }
        }
        return max;
    }

    /**
     * Sets the zoom level so that a spread of the given metres fits on screen: 0 (a single point)
     * gives level 17, larger spreads give lower levels, kept within levels 4 to 19.
     */
    public static void getLvCenter(BaiduMap baiduMap, double distance) {
        if (baiduMap == null) {
            return;
        }
        float zoom;
        if (distance <= 0) {
            zoom = 17f;
        } else {
            zoom = (float) (METRE_PER_PIXEL_LEVEL - Math.log(distance / SPAN_PIXELS) / Math.log(2));
            zoom = Math.max(4f, Math.min(19f, zoom));
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
    }

    /**
     * Andrew's monotone chain on longitude/latitude, which is accurate enough for the few
     * kilometres a survey covers.
     */
    private static List<LatLng> convexHull(List<LatLng> points) {
        List<LatLng> sorted = new ArrayList<>();
        for (LatLng p : points) {
            if (p != null) {
                sorted.add(p);
            }
        }
        Collections.sort(sorted, new Comparator<LatLng>() {
            @Override
            public int compare(LatLng a, LatLng b) {
                if (a.longitude != b.longitude) {
                    return Double.compare(a.longitude, b.longitude);
                }
                return Double.compare(a.latitude, b.latitude);
            }
        });
        if (sorted.size() < 3) {
            return sorted;
        }
        LatLng[] hull = new LatLng[2 * sorted.size()];
        int k = 0;
        for (LatLng p : sorted) {
            while (k >= 2 && cross(hull[k - 2], hull[k - 1], p) <= 0) {
                k--;
            }
            hull[k++] = p;
        }
        for (int i = sorted.size() - 2, t = k + 1; i >= 0; i--) {
            LatLng p = sorted.get(i);
            while (k >= t && cross(hull[k - 2], hull[k - 1], p) <= 0) {
                k--;
            }
            hull[k++] = p;
        }
        List<LatLng> result = new ArrayList<>();
        for (int i = 0; i < k - 1; i++) {
            result.add(hull[i]);
        }
        if (result.isEmpty()) {
            // Every point is the same: the spread is 0.
            result.add(sorted.get(0));
        }
        return result;
    }

    private static double cross(LatLng o, LatLng a, LatLng b) {
        return (a.longitude - o.longitude) * (b.latitude - o.latitude)
                - (a.latitude - o.latitude) * (b.longitude - o.longitude);
    }
}
