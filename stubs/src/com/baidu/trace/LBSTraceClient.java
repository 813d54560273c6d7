// Stand-in for the Baidu trace (Yingyan) SDK's LBSTraceClient. There is no Yingyan server: while
// gathering, the client records the device's location fixes (android.location, turned into
// BD-09) in this process, and history queries are answered from those points without any track
// correction. Every callback arrives on the main thread. Result codes: 0 success; 11002 stopTrace
// with no trace started; 13003 stopGather while not gathering; 12001 startGather with no trace
// started; 12002 startGather with no location provider allowed.
package com.baidu.trace;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.ProtocolType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient {

    /** Gathered points per "serviceId/entityName", kept for the life of the process. */
    private static final Map<String, List<TrackPoint>> sPoints = new HashMap<>();

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mGatherInterval = 5;
    private int mPackInterval = 30;
    private ProtocolType mProtocolType = ProtocolType.HTTP;
    /** The trace started and not yet stopped, or null. */
    private Trace mTrace;
    /** Registered with the LocationManager while gathering, else null. */
    private LocationListener mLocationListener;

    public LBSTraceClient(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Seconds between gathered points, and between uploads (unused here). */
    public void setInterval(int gatherInterval, int packInterval) {
        mGatherInterval = gatherInterval;
        mPackInterval = packInterval;
    }

    public void setProtocolType(ProtocolType protocolType) {
        mProtocolType = protocolType;
    }

    public void startTrace(Trace trace, final OnTraceListener listener) {
        mTrace = trace;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartTraceCallback(0, "success");
            }
        });
    }

    public void startGather(final OnTraceListener listener) {
        final int code;
        if (mTrace == null) {
            code = 12001;
        } else if (mLocationListener != null || register()) {
            code = 0;
        } else {
            code = 12002;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartGatherCallback(code, code == 0 ? "success"
                        : code == 12001 ? "trace not started" : "no location provider allowed");
            }
        });
    }

    public void stopGather(final OnTraceListener listener) {
        final boolean wasGathering = unregister();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopGatherCallback(wasGathering ? 0 : 13003,
                        wasGathering ? "success" : "gather not started");
            }
        });
    }

    public void stopTrace(Trace trace, final OnTraceListener listener) {
        unregister();
        final boolean wasStarted = mTrace != null;
        mTrace = null;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopTraceCallback(wasStarted ? 0 : 11002,
                        wasStarted ? "success" : "trace not started");
            }
        });
    }

    /** Answers with the entity's points located in [startTime, endTime], oldest first, paged. */
    public void queryHistoryTrack(HistoryTrackRequest request, final OnTrackListener listener) {
        final List<TrackPoint> found = new ArrayList<>();
        synchronized (sPoints) {
            List<TrackPoint> points = sPoints.get(request.getServiceId() + "/" + request.getEntityName());
            if (points != null) {
                for (TrackPoint point : points) {
                    if (point.getLocTime() >= request.getStartTime() && point.getLocTime() <= request.getEndTime()) {
                        found.add(point);
                    }
                }
            }
        }
        Collections.sort(found, new Comparator<TrackPoint>() {
            @Override
            public int compare(TrackPoint a, TrackPoint b) {
                return a.getLocTime() < b.getLocTime() ? -1 : (a.getLocTime() == b.getLocTime() ? 0 : 1);
            }
        });
        int from = Math.max(0, (request.getPageIndex() - 1) * request.getPageSize());
        int to = Math.min(found.size(), from + request.getPageSize());
        final List<TrackPoint> page = from < to ? new ArrayList<>(found.subList(from, to)) : new ArrayList<TrackPoint>();
        final int total = found.size();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onHistoryTrackCallback(new HistoryTrackResponse(page, total));
            }
        });
    }

    /** Listens to the GPS and network providers; true when at least one could be used. */
    private boolean register() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        final String key = mTrace.serviceId + "/" + mTrace.entityName;
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                record(key, location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        Location last = null;
        boolean registered = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!manager.getAllProviders().contains(provider)) {
                    continue;
                }
                manager.requestLocationUpdates(provider, mGatherInterval * 1000L, 0f, locationListener, Looper.getMainLooper());
                registered = true;
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // This provider is not allowed or not present; try the next one.
            }
        }
        if (!registered) {
            return false;
        }
        mLocationListener = locationListener;
        if (last != null) {
            record(key, last);
        }
        return true;
    }

    /** Stops listening; true when it was gathering. */
    private boolean unregister() {
        if (mLocationListener == null) {
            return false;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(mLocationListener);
        mLocationListener = null;
        return true;
    }

    /** Stores the fix as a BD-09 point, skipping a repeat of the last one. */
    private static void record(String key, Location location) {
        long locTime = (location.getTime() > 0 ? location.getTime() : System.currentTimeMillis()) / 1000;
        com.baidu.mapapi.model.LatLng bd = new CoordinateConverter()
                .from(CoordinateConverter.CoordType.GPS)
                .coord(new com.baidu.mapapi.model.LatLng(location.getLatitude(), location.getLongitude()))
                .convert();
        synchronized (sPoints) {
            List<TrackPoint> points = sPoints.get(key);
            if (points == null) {
                points = new ArrayList<>();
                sPoints.put(key, points);
            }
            if (!points.isEmpty()) {
                TrackPoint lastPoint = points.get(points.size() - 1);
                if (lastPoint.getLocTime() == locTime && lastPoint.getLocation().latitude == bd.latitude
                        && lastPoint.getLocation().longitude == bd.longitude) {
                    return;
                }
            }
            points.add(new TrackPoint(new LatLng(bd.latitude, bd.longitude), locTime));
        }
    }
}
