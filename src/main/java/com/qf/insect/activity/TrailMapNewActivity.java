/*
 * Shows the survey track being recorded on a Baidu map and lets the user tag the newest point or
 * end the recording. The track is the user track stored through LUserUtil. refreshMap reads its
 * first TrackRecordInfo and redraws the start and end markers, the polyline and the tagged-point
 * markers. refreshMap runs at setup, after each tag, and on every EventBus event of type "12". The
 * mark button records the newest point's id and time, then opens a dialog whose callback writes
 * the tag name into that stored record. Ending stops both tracking services and saves distance,
 * area and end time; back only stops the services.
 */
package com.qf.insect.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.model.EventMain;
import com.qf.insect.model.RecordInfo;
import com.qf.insect.model.TrackRecordInfo;
import com.qf.insect.model.UserTrackInfo;
import com.qf.insect.service.TrackOfflineService;
import com.qf.insect.service.TrackOnLineService;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.utils.LBaiduUtil;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LTransform;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.weight.CustomDialogView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：轨迹地图
 */
public class TrailMapNewActivity extends BaseFragmentActivity implements View.OnClickListener, CustomDialogView.OnEdTextClickListener, BaiduMap.OnMarkerClickListener {

    @InjectView(R.id.mmap)
    MapView mMapView;
    @InjectView(R.id.tv_mark)
    TextView tvMark;
    private BaiduMap mBaiduMap;
    /**
     * Record id of the newest track point, captured when the mark button is pressed; onEdTextClick
     * uses it to find the record to name.
     */
    private String markId = "";
    /**
     * Timestamp taken when the mark button is pressed, not when the dialog is confirmed.
     */
    private long addtime;
    /**
     * Stays true until the first redraw of two or more points. The view is fitted only on that
     * redraw, so later redraws keep the user's pan and zoom.
     */
    private boolean isFirstLeve = true;
    private List<RecordInfo> recordInfoList;
    private Timer timer;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_trail_map_new);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        // Needed so onEventMainThread receives redraw events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setLeftBtn(this);
        setViewTitle("勘察轨迹");
        setRightText("结束", this);
        mBaiduMap = mMapView.getMap();
        // A latitude of exactly 0.0 is taken to mean no location fix yet; otherwise the map opens
        // centred on the current location at zoom 20.
        if (LBaiduLocUtil.getInstance().getLat() != 0.0) {
            LatLng point = new LatLng(LBaiduLocUtil.getInstance().getLat(), LBaiduLocUtil.getInstance().getLng());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
            mBaiduMap.setMapStatus(u);
            MapStatus mapStatus = new MapStatus.Builder().zoom(20).build();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory
                    .newMapStatus(mapStatus));
        }


        // refreshMap dereferences the stored track without checks, so it runs only when one
        // exists.
        if (LUserUtil.getInstance().getUserTrack(this) != null) {
            refreshMap();
        }

    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void setListener() {
        tvMark.setOnClickListener(this);
        mBaiduMap.setOnMarkerClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                // Leaving through the title back button stops both tracking services without
                // finalizing the track and returns FINISH_RESULT_CODE.
                LFormat.stopService(this, TrackOfflineService.class);
                LFormat.stopService(this, TrackOnLineService.class);
                setResult(MeasTrailNewActivity.FINISH_RESULT_CODE);
                finishActivity();
                break;
            case R.id.tv_mark:
                // Each guard below covers one way of having no points: no stored track, a null or
                // empty record list, or a null or empty point list. Every case shows the same
                // toast and opens no dialog.
                if (LUserUtil.getInstance().getUserTrack(this) == null) {
                    Toast.makeText(this, "暂无标点!", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<TrackRecordInfo> trackRecordInfoList = LUserUtil.getInstance().getUserTrack(this).getTrackRecordInfoList();
                if (trackRecordInfoList == null) {
                    Toast.makeText(this, "暂无标点!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (trackRecordInfoList.size() == 0) {
                    Toast.makeText(this, "暂无标点!", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<RecordInfo> recordInfoList1 = trackRecordInfoList.get(0).getRecordInfoList();
                if (recordInfoList1 == null) {
                    Toast.makeText(this, "暂无标点!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (recordInfoList1.size() == 0) {
                    Toast.makeText(this, "暂无标点!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The newest point is the last one in the list. Its id is kept so the name typed
                // later is attached to this point, even if more points arrive meanwhile.
                markId = recordInfoList1.get(recordInfoList1.size() - 1).getRecordId();
                addtime = System.currentTimeMillis();
                // The entered text is delivered back through onEdTextClick.
                customDialogView.showDialogView("标记内容", "取消", "确定", this);
                break;
            case R.id.tv_right:
                LFormat.stopService(this, TrackOfflineService.class);
                LFormat.stopService(this, TrackOnLineService.class);
                if (LUserUtil.getInstance().getUserTrack(this) != null) {
                    UserTrackInfo userTrackInfo = LUserUtil.getInstance().getUserTrack(this);
                    // Only a status of 1 is finalized. Setting it to 0 keeps a second end press
                    // from recomputing or overwriting the saved results.
                    if (userTrackInfo.getStatus() == 1) {
                        userTrackInfo.setStatus(0);
                        List<LatLng> points = new ArrayList<>();
                        for (RecordInfo recordInfo : userTrackInfo.getTrackRecordInfoList().get(0).getRecordInfoList()) {
                            points.add(new LatLng(Double.valueOf(recordInfo.getLat()), Double.valueOf(recordInfo.getLng())));
                        }
                        // Distance and area come from every point of the first record. The area is
                        // stored as text with two decimals, so 1234.567 becomes "1234.57".
                        userTrackInfo.getTrackRecordInfoList().get(0).setDiSumLatng(LFormat.getBDiSum(points));
                        userTrackInfo.getTrackRecordInfoList().get(0).setAreaLatng(String.format("%.2f", LFormat.getBDArea(points)));
                        // A nonzero end time also makes refreshMap skip drawing this track from
                        // now on.
                        userTrackInfo.getTrackRecordInfoList().get(0).setEndTime(System.currentTimeMillis());
                        LUserUtil.getInstance().addUserTrack(this, userTrackInfo);
                    }
                }
                // Ending returns REFRESH_RESULT_CODE, unlike the FINISH_RESULT_CODE used when
                // leaving by back.
                setResult(MeasTrailNewActivity.REFRESH_RESULT_CODE);
                finishActivity();
                break;
        }
    }

    @Override
    public void onEdTextClick(String string) {
        if (TextUtils.isEmpty(string)) {
            Toast.makeText(this, "请输入标记内容!", Toast.LENGTH_SHORT).show();
            return;
        }
        UserTrackInfo userTrackInfo = LUserUtil.getInstance().getUserTrack(this);
        // Stops at the first point whose id equals markId. If none matches, nothing is named, but
        // the track is still saved and redrawn.
        for (RecordInfo recordInfo : userTrackInfo.getTrackRecordInfoList().get(0).getRecordInfoList()) {
            if (recordInfo.getRecordId().equals(markId)) {
                recordInfo.setMarkName(string);
                recordInfo.setAddTime(addtime);
                break;
            }
        }
        // The track is saved before refreshMap, because refreshMap rereads it from LUserUtil to
        // draw the new tag marker.
        LUserUtil.getInstance().addUserTrack(this, userTrackInfo);
        refreshMap();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle extraInfo = marker.getExtraInfo();
        // Only tag markers carry a bundle, so start and end markers return false here with no info
        // window.
        if (extraInfo == null) {
            return false;
        }
        try {
            // The bundle holds the RecordInfo as JSON, written by refreshMap under "record_info".
            RecordInfo mRecordInfo = fromJosn(extraInfo.getString("record_info"), null, RecordInfo.class);
            // The converted array is shown with index 0 labelled longitude and index 1 labelled
            // latitude. Each is shown in decimal degrees and again through DDtoDMS.
            double[] latlngWGS84 = LTransform.bd09ToWgs84(new LatLng(Double.valueOf(mRecordInfo.getLat()), Double.valueOf(mRecordInfo.getLng())));
            TextView location = new TextView(this);
            location.setMaxWidth((int) getResources().getDimension(R.dimen.x950));
            location.setBackgroundResource(R.drawable.bg_text);
            // The time line appears only when addTime is nonzero, so tags without a recorded time
            // start with the tag name.
            location.setText((mRecordInfo.getAddTime() != 0 ? (LFormat.stampToHourM("" + mRecordInfo.getAddTime()) + "\n") : "") + mRecordInfo.getMarkName()
                    + "\n经度：" + latlngWGS84[0] + "\n(" + LTransform.DDtoDMS(latlngWGS84[0]) + ")"
                    + "\n纬度：" + latlngWGS84[1] + "\n(" + LTransform.DDtoDMS(latlngWGS84[1]) + ")");
            location.setGravity(Gravity.LEFT);
            location.setTextColor(Color.parseColor("#333333"));
            location.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.y50));
            // -70 is the vertical offset given to InfoWindow for placing the window against the
            // point.
            InfoWindow mInfoWindow = new InfoWindow(location, new LatLng(Double.valueOf(mRecordInfo.getLat()), Double.valueOf(mRecordInfo.getLng())), -70);
            mBaiduMap.showInfoWindow(mInfoWindow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns false, including after showing an info window.
        return false;
    }

    public void onEventMainThread(EventMain eventMain) {
        // Only events of type "12" redraw the map; all other types are ignored.
        if (eventMain.getType().equals("12")) {
            refreshMap();
        }
    }


    private void refreshMap() {
        // Requires a stored track with at least one TrackRecordInfo, otherwise this throws;
        // callers check the track exists but not the list.
        TrackRecordInfo trackRecordInfo = LUserUtil.getInstance().getUserTrack(this).getTrackRecordInfoList().get(0);
        // A finished track (end time set) is left as currently drawn.
        if (trackRecordInfo.getEndTime() != 0) {
            return;
        }
        recordInfoList = trackRecordInfo.getRecordInfoList();
        // With no points the map is not cleared, so earlier overlays remain.
        if (recordInfoList.size() == 0) {
            return;
        }
        // Every refresh clears and redraws all overlays instead of adding only new points.
        mBaiduMap.clear();
        // With a single point no polyline is drawn. The map is re-centred at zoom 20 on every such
        // refresh, and the method returns before the once-only fitting below.
        if (recordInfoList.size() == 1) {
            LatLng point = new LatLng(Double.valueOf(recordInfoList.get(0).getLat()), Double.valueOf(recordInfoList.get(0).getLng()));
            //构建Marker图标
            BitmapDescriptor startDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.img_start);
            MarkerOptions options = new MarkerOptions().position(point).icon(startDescriptor);
            mBaiduMap.addOverlay(options);
            //地图更新到标点位置
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
            mBaiduMap.setMapStatus(u);
            MapStatus mapStatus = new MapStatus.Builder().zoom(20).build();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory
                    .newMapStatus(mapStatus));

            // Only points with a non-empty mark name get a tag marker. The bundle lets
            // onMarkerClick rebuild the record.
            for (RecordInfo recordInfo : recordInfoList) {
                if (TextUtils.isEmpty(recordInfo.getMarkName())) {
                    continue;
                }
                Bundle bundle = new Bundle();
                bundle.putString("record_info", gson.toJson(recordInfo));
                LatLng point1 = new LatLng(Double.valueOf(recordInfo.getLat()), Double.valueOf(recordInfo.getLng()));
                //构建Marker图标
                BitmapDescriptor options0Descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ico_bj_3x);
                MarkerOptions options0 = new MarkerOptions().position(point1).icon(options0Descriptor).extraInfo(bundle);
                mBaiduMap.addOverlay(options0);

            }
            return;
        }
        List<Overlay> overlayList = new ArrayList<>();
        List<LatLng> points = new ArrayList<>();
        for (RecordInfo recordInfo : recordInfoList) {
            points.add(new LatLng(Double.valueOf(recordInfo.getLat()), Double.valueOf(recordInfo.getLng())));
        }
        PolylineOptions ooPolyline = new PolylineOptions().width(25).color(Color.parseColor("#17ab2f")).points(points);
        mBaiduMap.addOverlay(ooPolyline);
        //构建Marker图标
        BitmapDescriptor startDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.img_start);
        MarkerOptions options = new MarkerOptions().position(points.get(0)).icon(startDescriptor);
        overlayList.add(mBaiduMap.addOverlay(options));
        //构建Marker图标
        BitmapDescriptor endDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.img_end);
        MarkerOptions options2 = new MarkerOptions().position(points.get(points.size() - 1)).icon(endDescriptor);
        overlayList.add(mBaiduMap.addOverlay(options2));

        for (RecordInfo recordInfo : recordInfoList) {
            if (TextUtils.isEmpty(recordInfo.getMarkName())) {
                continue;
            }
            Bundle bundle = new Bundle();
            bundle.putString("record_info", gson.toJson(recordInfo));
            LatLng point1 = new LatLng(Double.valueOf(recordInfo.getLat()), Double.valueOf(recordInfo.getLng()));
            //构建Marker图标
            BitmapDescriptor options0Descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ico_bj_3x);
            MarkerOptions options0 = new MarkerOptions().position(point1).icon(options0Descriptor).extraInfo(bundle);
            // Tag markers join overlayList, so the first fit also covers tagged points.
            overlayList.add(mBaiduMap.addOverlay(options0));

        }
        // Fitting and centring run once per activity instance, on the first redraw with two or
        // more points.
        if (isFirstLeve) {
            isFirstLeve = false;
            LBaiduUtil.zoomToSpan(mBaiduMap, overlayList);
            LBaiduUtil.getLvCenter(mBaiduMap, LBaiduUtil.getMaxDistance(points));
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the title back button and consumes the event; other
        // keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LFormat.stopService(this, TrackOfflineService.class);
            LFormat.stopService(this, TrackOnLineService.class);
            setResult(MeasTrailNewActivity.FINISH_RESULT_CODE);
            finishActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from calling refreshMap after the activity is destroyed.
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
    }
}
