/*
 * Checks the device map screen after signing in: markers for the account's located devices, the
 * kind filter, a tapped marker's detail popup, and search. Markers are read back from the screen's
 * BaiduMap by asking for every marker inside a box that spans the whole globe. Each marker's IMEI
 * is then cut out of the JSON text kept in its extra info, so every check compares plain IMEI
 * lists.
 */
package com.qf.insect.activity.yf;

import android.app.Dialog;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.JsonElement;
import com.qf.insect.AppTestBase;
import com.qf.insect.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The device map: markers of the user's devices, the kind filter, a marker's details and the search. */
public class DeviceMapTest extends AppTestBase {

    /**
     * Set by openMap before each test; every helper below reads the screen's views or its BaiduMap
     * through it.
     */
    private MapMainActivity map;

    @Before
    public void openMap() throws Exception {
        logIn("forest01", "123456");
        map = open(MapMainActivity.class);
        // Markers appear only after the device list has loaded, so each test waits for at least
        // one before it asserts anything.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !markers().isEmpty();
            }
        });
    }

    private List<Marker> markers() {
        // The bounds run from latitude -90, longitude -180 to latitude 90, longitude 180, which
        // contains every valid coordinate, so all markers are returned whatever part of the map is
        // in view.
        return map(map).getMarkersInBounds(new LatLngBounds.Builder()
                .include(new LatLng(-90, -180)).include(new LatLng(90, 180)).build());
    }

    private List<String> markedImeis() {
        List<String> imeis = new ArrayList<>();
        for (Marker marker : markers()) {
            String info = marker.getExtraInfo().getString("device_info");
            // The greedy pattern must match the whole string and keeps only the digits after the
            // last "imei" key, e.g. {"name":"a","imei":"860000000000101"} becomes 860000000000101;
            // a string with no such key comes back unchanged.
            imeis.add(info.replaceAll(".*\"imei\":\"(\\d+)\".*", "$1"));
        }
        return imeis;
    }

    /** Picks an entry of the kind filter opened from the title's right text. */
    private void filter(int entry) {
        map.findViewById(R.id.tv_right).performClick();
        // The entry is looked up in the latest dialog, so this relies on the click above having
        // just shown the filter dialog.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    private String rightText() {
        return text(map, R.id.tv_right);
    }

    @Test
    public void mapMarksTheUsersLocatedDevicesAndFiltersThemByKind() throws Exception {
        // The server's device 860000000000202 is not among these markers.
        assertEquals(Arrays.asList("860000000000101", "860000000000102", "860000000000201"), markedImeis());
        // layout_sc keeps the two 1xx devices, layout_cq keeps the single 2xx one, and layout_all
        // brings back all three markers.
        filter(R.id.layout_sc);
        assertEquals("杀虫灯", rightText());
        assertEquals(Arrays.asList("860000000000101", "860000000000102"), markedImeis());
        filter(R.id.layout_cq);
        assertEquals("虫情测报", rightText());
        assertEquals(Arrays.asList("860000000000201"), markedImeis());
        filter(R.id.layout_all);
        assertEquals("全部", rightText());
        assertEquals(3, markers().size());
    }

    @Test
    public void aDeviceWithoutLongitudeIsLeftOffTheMapAndItsFilter() throws Exception {
        // Only a latitude is added to 860000000000202 and its longitude stays missing, so after
        // the reload it must still be left off the map.
        for (JsonElement device : server.data().getAsJsonArray("devices")) {
            if (device.getAsJsonObject().get("imei").getAsString().equals("860000000000202")) {
                device.getAsJsonObject().addProperty("lat", "40.0300");
            }
        }
        // Searching with nothing typed fetches the devices again, and settle lets that reload
        // finish before the markers are read.
        map.findViewById(R.id.layout_search).performClick();
        settle();
        assertEquals(Arrays.asList("860000000000101", "860000000000102", "860000000000201"), markedImeis());
        filter(R.id.layout_cq);
        assertEquals(Arrays.asList("860000000000201"), markedImeis());
    }

    @Test
    public void tappingAMarkerShowsTheDevicesDetails() throws Exception {
        // The handler that the screen registered is read from BaiduMap's non-public field and is
        // then called directly with a marker.
        Field field = BaiduMap.class.getDeclaredField("mMarkerClickListener");
        field.setAccessible(true);
        final BaiduMap.OnMarkerClickListener listener = (BaiduMap.OnMarkerClickListener) field.get(map(map));
        // In marker order the third one is 860000000000201, and the popup's expected texts match
        // that device.
        listener.onMarkerClick(markers().get(2));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog popup = ShadowDialog.getLatestDialog();
                // Requiring tv_loc keeps an earlier dialog from passing as the detail popup.
                return popup != null && popup.isShowing() && popup.findViewById(R.id.tv_loc) != null;
            }
        });
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("虫情测报", "设备名称", "一号测报灯", "设备编号", "860000000000201", "经度", "116.3105",
                "纬度", "40.0208", "位置", "北京市海淀区西山林场三区"), visibleTexts(popup.getWindow().getDecorView()));
    }

    @Test
    public void searchWithoutResultClearsTheMapAndTheFilters() throws Exception {
        // 0201 occurs in only one IMEI, 860000000000201, so the map narrows to a single marker.
        type(map, R.id.et_search, "0201");
        map.findViewById(R.id.layout_search).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return markers().size() == 1;
            }
        });
        assertEquals(Arrays.asList("860000000000201"), markedImeis());

        type(map, R.id.et_search, "999");
        map.findViewById(R.id.layout_search).performClick();
        // After an empty result the map is cleared, and each filter then reports that there are no
        // devices by toast instead of bringing markers back.
        waitForToast("暂无设备!");
        assertTrue(markers().isEmpty());
        filter(R.id.layout_sc);
        waitForToast("当前暂无杀虫灯!");
        filter(R.id.layout_all);
        waitForToast("当前无设备!");
    }
}
