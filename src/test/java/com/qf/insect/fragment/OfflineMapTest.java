package com.qf.insect.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.qf.insect.R;
import com.qf.insect.activity.MainActivity;
import com.qf.insect.activity.MeasTrailNewActivity;
import com.qf.insect.activity.TrackTestBase;
import com.qf.insect.utils.LBaiduLocUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The offline map of the current province (downloaded from the home screen) and the checks of the track tile. */
@Config(shadows = OfflineMapTest.ShadowProvinceGeocoder.class)
public class OfflineMapTest extends TrackTestBase {

    /** The platform's geocoder, answering every position with the province the test sets. */
    @Implements(Geocoder.class)
    public static class ShadowProvinceGeocoder {
        static String province;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea(province);
            return Collections.singletonList(address);
        }
    }

    private MainFragment home;

    private void openHomeAsPaidUser() throws Exception {
        server.account("forest01").addProperty("vipEndTime", System.currentTimeMillis() + 86400000L);
        logIn("forest01", "123456");
        MainActivity main = open(MainActivity.class);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                home = (MainFragment) f;
            }
        }
    }

    private void tapTrackTile() {
        ((GridView) home.getView().findViewById(R.id.gv_main)).performItemClick(null, 1, 1);
    }

    private void fixIn(String province, double lat, double lng) throws Exception {
        ShadowProvinceGeocoder.province = province;
        fix(lat, lng);
        final String expected = province;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(LBaiduLocUtil.getInstance().getProvince());
            }
        });
    }

    private void assertDownloadOffered() {
        assertTrue(home.customDialogView.isShowing());
        assertEquals(app.getString(R.string.offline_map_download),
                ((TextView) home.customDialogView.getView().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void theProvincesOfflineMapDownloadsAfterTheFirstFixAndTheTrackTileThenOffersBothModes() throws Exception {
        openHomeAsPaidUser();
        fixIn("河北省", 38.04, 114.51);
        assertDownloadOffered();
        home.customDialogView.getView().findViewById(R.id.tv_sure).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("正在下载", shadowOf(progress).getTitle().toString());
        waitForToast("下载完成!");
        assertFalse(progress.isShowing());
        List<Integer> held = new ArrayList<>();
        for (MKOLUpdateElement element : new MKOfflineMap().getAllUpdateInfo()) {
            assertEquals(100, element.ratio);
            held.add(element.cityID);
        }
        assertEquals(Arrays.asList(1, 150, 154, 265), held);

        tapTrackTile();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        tapTrackTile();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("网络+GPS定位", "设备GPS定位"), Arrays.asList(shadowOf(chooser).getItems()));
        shadowOf(chooser).clickOnItem(1);
        Intent started = waitForStart(MeasTrailNewActivity.class);
        assertEquals("1", started.getStringExtra("type"));
    }

    @Test
    public void theTrackTileWaitsForPermissionGpsAPositionAndADownloadedSupportedProvince() throws Exception {
        openHomeAsPaidUser();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tapTrackTile();
        assertEquals(14, shadowOf(home.getActivity()).getLastRequestedPermission().requestCode & 0xffff);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tapTrackTile();
        assertEquals("要使用定位功能，请开启GPS！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        tapTrackTile();
        assertEquals("正在获取地理位置，请重试!", ShadowToast.getTextOfLatestToast());

        fixIn("西藏自治区", 29.65, 91.13);
        assertEquals("不支持 西藏自治区 城市离线地图", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tapTrackTile();
        assertEquals("不支持 西藏自治区 城市离线地图", ShadowToast.getTextOfLatestToast());

        fixIn("北京市", 39.90, 116.40);
        tapTrackTile();
        assertDownloadOffered();
    }
}
