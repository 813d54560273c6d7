package com.qf.insect.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.qf.insect.AppTestBase;
import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.model.RecordInfo;
import com.qf.insect.model.UserTrackInfo;
import com.qf.insect.utils.LUserUtil;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the track tests share: fixes fed to the platform's location service, the services the app
 * starts run as the system would run them, and what the Baidu map stand-in holds.
 */
@Config(shadows = TrackTestBase.ShadowTargetSdk28LocationManager.class)
public abstract class TrackTestBase extends AppTestBase {

    /**
     * The platform keeps the GpsStatus listener calls working for apps that target SDK 28, as this
     * one does; Robolectric refuses them on every SDK above 30, whatever the app targets. Here they
     * are accepted, and no satellite status is reported.
     */
    @Implements(LocationManager.class)
    public static class ShadowTargetSdk28LocationManager extends ShadowLocationManager {

        @Implementation
        protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
            return true;
        }

        @Implementation
        protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        }
    }

    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private long elapsedNanos = SystemClock.elapsedRealtimeNanos();

    @After
    public void destroyServices() {
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
    }

    /** A GPS fix (WGS-84), as the platform gives it, 11 s after the one before. */
    protected void fix(double lat, double lng) {
        elapsedNanos += 11000000000L;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(elapsedNanos);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the service the app started last, as the system would: created, then started. */
    protected <T extends Service> T runStartedService(Class<T> service) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        ServiceController<T> controller = Robolectric.buildService(service, intent).create().startCommand(0, 1);
        services.add(controller);
        return controller.get();
    }

    /** Ends a running service the way the system does when the app stops it. */
    protected void assertStoppedAndDestroy(Class<? extends Service> service) {
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(service.getName(), stopped.getComponent().getClassName());
        for (ServiceController<? extends Service> controller : new ArrayList<>(services)) {
            if (controller.get().getClass() == service) {
                controller.destroy();
                services.remove(controller);
            }
        }
    }

    /** The points of the newest segment of the user's stored track. */
    protected List<RecordInfo> storedPoints() {
        UserTrackInfo track = LUserUtil.getInstance().getUserTrack(app);
        return track == null ? new ArrayList<RecordInfo>() : track.getTrackRecordInfoList().get(0).getRecordInfoList();
    }

    /** The track list of the home tile's mode: "0" network and GPS, "1" the device's GPS. */
    protected MeasTrailNewActivity openTrackList(String type) throws Exception {
        return open(MeasTrailNewActivity.class, new Intent(app, MeasTrailNewActivity.class).putExtra("type", type));
    }

    /** The track list of a screen, laid out. */
    protected static RecyclerView rows(Activity screen) {
        return laidOut((RecyclerView) screen.findViewById(R.id.recyclerview));
    }

    /** Taps 标记 on a map screen, names the mark and confirms it. */
    protected static void mark(BaseFragmentActivity map, String name) {
        map.findViewById(R.id.tv_mark).performClick();
        ((TextView) map.customDialogView.getView().findViewById(R.id.et_content)).setText(name);
        map.customDialogView.getView().findViewById(R.id.tv_sure).performClick();
    }

    /** The overlays the screen left on the map (the stand-in keeps them; the SDK draws them). */
    @SuppressWarnings("unchecked")
    protected static List<Overlay> overlays(BaiduMap map) throws Exception {
        Field field = BaiduMap.class.getDeclaredField("mOverlays");
        field.setAccessible(true);
        return (List<Overlay>) field.get(map);
    }

    private static <T extends Overlay> List<T> overlays(BaiduMap map, Class<T> type) throws Exception {
        List<T> out = new ArrayList<>();
        for (Overlay overlay : overlays(map)) {
            if (type.isInstance(overlay)) {
                out.add(type.cast(overlay));
            }
        }
        return out;
    }

    protected static List<Polyline> polylines(BaiduMap map) throws Exception {
        return overlays(map, Polyline.class);
    }

    protected static List<Marker> markers(BaiduMap map) throws Exception {
        return overlays(map, Marker.class);
    }

    /** The marks: markers that carry what a tap shows. */
    protected static List<Marker> marks(BaiduMap map) throws Exception {
        List<Marker> out = new ArrayList<>();
        for (Marker marker : markers(map)) {
            if (marker.getExtraInfo() != null) {
                out.add(marker);
            }
        }
        return out;
    }

    /** The text of the info window shown on the map. */
    protected static String infoWindowText(BaiduMap map) throws Exception {
        Field windowField = BaiduMap.class.getDeclaredField("mInfoWindow");
        windowField.setAccessible(true);
        Field viewField = InfoWindow.class.getDeclaredField("mView");
        viewField.setAccessible(true);
        return ((TextView) viewField.get(windowField.get(map))).getText().toString();
    }
}
