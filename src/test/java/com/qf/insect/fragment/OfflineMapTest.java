/*
 * Tests of the home screen's offline map and its track tile. openHomeAsPaidUser gives the stub
 * account a paid time one day (86400000 ms) ahead, logs in, opens MainActivity and keeps its
 * MainFragment. fixIn sets the geocoder's answer and then sends a location fix, so the fix
 * resolves to that province. The first test follows the path from the first fix to a finished
 * download, and from there through the track tile's two prompts. The second test checks each
 * condition the track tile waits for, in the order the tile checks them.
 */
package com.qf.insect.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.qf.insect.R;
import com.qf.insect.activity.IdentifyScreens;
import com.qf.insect.activity.MainActivity;
import com.qf.insect.activity.MeasTrailNewActivity;
import com.qf.insect.activity.TrackTestBase;
import com.qf.insect.utils.LBaiduLocUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The offline map of the current province (downloaded from the home screen) and the checks of the track tile. */
@Config(shadows = IdentifyScreens.CityGeocoder.class)
public class OfflineMapTest extends TrackTestBase {

    private MainActivity main;
    private MainFragment home;

    private void openHomeAsPaidUser() throws Exception {
        server.account("forest01").addProperty("vipEndTime", System.currentTimeMillis() + 86400000L);
        logIn("forest01", "123456");
        main = open(MainActivity.class);
        home = fragment(main, MainFragment.class);
    }

    private void tapTrackTile() {
        tapTile(main, 1);
    }

    private void fixIn(String province, double lat, double lng) throws Exception {
        // The answer is set before the fix, so the lookup the fix triggers returns this province.
        IdentifyScreens.CityGeocoder.answer(province, null, null);
        fix(lat, lng);
        final String expected = province;
        // The test polls until the location helper holds the new province, so later steps see this
        // fix and not an earlier one.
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
        // tv_sure accepts the offer and starts the download.
        home.customDialogView.getView().findViewById(R.id.tv_sure).performClick();
        // ProgressDialog extends AlertDialog, so the latest alert dialog after the click is the
        // download's progress dialog.
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("正在下载", shadowOf(progress).getTitle().toString());
        // The download only counts as done when the completion toast appears and the progress
        // dialog has closed.
        waitForToast("下载完成!");
        assertFalse(progress.isShowing());
        List<Integer> held = new ArrayList<>();
        // A new MKOfflineMap reads back the stored records: each must be complete (ratio 100), and
        // their city ids must come in this order: 1, 150, 154, 265.
        for (MKOLUpdateElement element : new MKOfflineMap().getAllUpdateInfo()) {
            assertEquals(100, element.ratio);
            held.add(element.cityID);
        }
        assertEquals(Arrays.asList(1, 150, 154, 265), held);

        tapTrackTile();
        // The first tap only asks for exemption from battery optimisation. Marking the package as
        // exempt on the PowerManager shadow lets the second tap reach the chooser.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        tapTrackTile();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("网络+GPS定位", "设备GPS定位"), Arrays.asList(shadowOf(chooser).getItems()));
        // Item 1, device GPS, must start MeasTrailNewActivity with type "1".
        shadowOf(chooser).clickOnItem(1);
        Intent started = waitForStart(MeasTrailNewActivity.class);
        assertEquals("1", started.getStringExtra("type"));
    }

    @Test
    public void theTrackTileWaitsForPermissionGpsAPositionAndADownloadedSupportedProvince() throws Exception {
        openHomeAsPaidUser();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tapTrackTile();
        // The fragment's request goes through its activity, which keeps the fragment's own code in
        // the low 16 bits, so masking with 0xffff gives back 14.
        assertEquals(14, shadowOf(home.getActivity()).getLastRequestedPermission().requestCode & 0xffff);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With permission granted but GPS off, the tap stops at the dialog that asks the user to
        // turn GPS on.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tapTrackTile();
        assertEquals("要使用定位功能，请开启GPS！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // Permission and GPS are in place but no fix has arrived yet, so the tap only asks the
        // user to retry.
        tapTrackTile();
        assertEquals("正在获取地理位置，请重试!", ShadowToast.getTextOfLatestToast());

        fixIn("西藏自治区", 29.65, 91.13);
        // An unsupported province is reported as soon as the fix arrives. Resetting the toasts
        // proves that the later tap reports it again by itself.
        assertEquals("不支持 西藏自治区 城市离线地图", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tapTrackTile();
        assertEquals("不支持 西藏自治区 城市离线地图", ShadowToast.getTextOfLatestToast());

        // A supported province whose map is not held makes the tap offer the download instead of
        // going on.
        fixIn("北京市", 39.90, 116.40);
        tapTrackTile();
        assertDownloadOffered();
    }
}
