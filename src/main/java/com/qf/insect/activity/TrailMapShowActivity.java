/*
 * Shows one survey track on a Baidu map. It requests the track by trackId, then draws the recorded
 * points as a green polyline with start and end markers, or only a start marker when there is a
 * single point, and adds a tappable marker for each named mark. Each mark marker stores its record
 * as JSON in its extra info, and onMarkerClick parses it back to show an info window with the
 * time, name and coordinates. After drawing, the activity starts TrackShowMnLineService and
 * redraws an own-position marker on each EventBus location event. mOverlayList and points collect
 * what has been drawn so that the first refreshMineMap call can fit the camera to it once.
 */
package com.qf.insect.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.EventMain;
import com.qf.insect.model.LatngCustom;
import com.qf.insect.model.TrackNewDataModel;
import com.qf.insect.service.TrackShowMnLineService;
import com.qf.insect.utils.LBaiduUtil;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LTransform;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能： 查询轨迹
 */
public class TrailMapShowActivity extends BaseFragmentActivity implements View.OnClickListener, BaiduMap.OnMarkerClickListener {

    /**
     * Set by ButterKnife.inject in findViewById through TrailMapShowActivity$$ViewInjector;
     * findViewById reads its map right after that call.
     */
    @InjectView(R.id.mmap)
    MapView mMapView;

    /**
     * Taken from mMapView in findViewById; setListener and all drawing code assume it is already
     * set.
     */
    private BaiduMap mBaiduMap;
    /**
     * Latest position from a type "13" event; while it is null, refreshMineMap draws no own
     * marker.
     */
    private LatngCustom location;
    /**
     * The one own-position marker; refreshMineMap removes it before adding the next, so no more
     * than one is shown.
     */
    private Overlay mineOverlay;
    /**
     * True until the first refreshMineMap call, which is the only call that adds the own position
     * to the fit lists and zooms.
     */
    private boolean isFirstShow = true;
    /**
     * Markers passed to the one-time zoomToSpan; the track polyline itself is never added, only
     * its start and end markers.
     */
    private List<Overlay> mOverlayList;
    /**
     * Every drawn coordinate (track points, mark positions, first own position), used by
     * getMaxDistance to pick the initial zoom.
     */
    private List<LatLng> points;
    /**
     * Stays 0 when the intent has no trackId extra.
     */
    private int trackId;
    /**
     * Kept from the last 200 response; trackMarkDataList stays null when that response has no
     * marks.
     */
    private List<TrackNewDataModel.Data.TrackData> trackRecordList;
    private List<TrackNewDataModel.Data.TrackMarkData> trackMarkDataList;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_trail_map_show);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        // Pairs with the unregister in onDestroy; without it onEventMainThread receives no
        // location events.
        EventBus.getDefault().register(this);
        setLeftBtn(this);
        setViewTitle("勘察轨迹");
        if (getIntent() != null) {
            trackId = getIntent().getIntExtra("trackId", 0);
        }
        // The lists must exist before getTrackData, because its callback fills them.
        mOverlayList = new ArrayList<>();
        points = new ArrayList<>();
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        getTrackData();
    }

    @Override
    public void setListener() {
        // Needs mBaiduMap, which findViewById assigns.
        mBaiduMap.setOnMarkerClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
        }
    }

    /**
     * Start, end and own-position markers carry no extra info and are ignored; mark markers carry
     * a Bundle holding the mark's JSON under "record_info", written in getTrackData.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle info = marker.getExtraInfo();
        if (info == null) {
            return false;
        }

        try {
            TrackNewDataModel.Data.TrackMarkData data = fromJosn(info.getString("record_info"), null, TrackNewDataModel.Data.TrackMarkData.class);
            // The text below labels index 0 of the returned pair as longitude (经度) and index 1 as
            // latitude (纬度); the info window itself is anchored at the mark's own lat/lng.
            double[] LatLng = LTransform.bd09ToWgs84(new LatLng(Double.valueOf(data.getLat()), Double.valueOf(data.getLng())));
            TextView view = new TextView(this);
            view.setMaxWidth((int) getResources().getDimension(R.dimen.x950));
            view.setBackgroundResource(R.drawable.bg_text);

            // A createTime of 0 drops the time line; otherwise the stamp is formatted by
            // LFormat.stampToHourM. The mark name follows, then each coordinate with its
            // LTransform.DDtoDMS form in brackets.
            view.setText((data.getCreateTime() == 0 ? "" : (LFormat.stampToHourM(data.getCreateTime() + "") + "\n")) + data.getMarkName() + "\n经度：" + LatLng[0] + "\n(" + LTransform.DDtoDMS(LatLng[0]) + ")" + "\n纬度：" + LatLng[1] + "\n(" + LTransform.DDtoDMS(LatLng[1]) + ")");

            view.setGravity(Gravity.LEFT);
            view.setTextColor(Color.parseColor("#333333"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.y50));

            // -70 is the vertical pixel offset InfoWindow applies relative to the mark position.
            InfoWindow mInfoWindow = new InfoWindow(view, new LatLng(Double.valueOf(data.getLat()), Double.valueOf(data.getLng())), -70);
            mBaiduMap.showInfoWindow(mInfoWindow);
        } catch (Exception e) {
            // Any parse or formatting failure is only logged, and no window is shown.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 接收定位更新事件
     */
    public void onEventMainThread(EventMain event) {
        // Only type "13" is handled, and its entity must be a LatngCustom or the cast throws; the
        // onEventMainThread name makes EventBus deliver on the main thread, where the map is
        // updated.
        if (event.getType().equals("13")) {
            location = (LatngCustom) event.getEntity();
            refreshMineMap();
        }
    }


    @Override
    protected void onDestroy() {
        // Turned off before the map view is destroyed.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
        // Stops location events from reaching an activity whose map has been destroyed.
        EventBus.getDefault().unregister(this);
        // Runs even if getTrackData never started the service.
        LFormat.stopService(this, TrackShowMnLineService.class);
    }

    /**
     * Replaces the own-position marker and fits the camera on the first call only. It runs after
     * drawing in getTrackData and on each location event, so whichever of these comes first does
     * the fitting.
     */
    private void refreshMineMap() {

        if (mineOverlay != null) {
            mineOverlay.remove();
        }
        if (location != null) {
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ico_dw_x);
            MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
            mineOverlay = mBaiduMap.addOverlay(option);
            if (isFirstShow) {
                mOverlayList.add(mineOverlay);
                points.add(point);
            }
        }
        // Fits the view once, even when location is null: zoomToSpan over the markers, then
        // getLvCenter with the largest distance among points.
        if (isFirstShow) {
            isFirstShow = false;
            LBaiduUtil.zoomToSpan(mBaiduMap, mOverlayList);
            double distance = LBaiduUtil.getMaxDistance(points);
            LBaiduUtil.getLvCenter(mBaiduMap, distance);
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("action", "api/track/map");
        // Sent as a string, so trackId 42 becomes "42".
        obj.put("trackId", "" + trackId);
        return obj;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    /**
     * The progress dialog is dismissed on failure, after any response, or if the request body
     * cannot be built.
     */
    private void getTrackData() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("查询轨迹====" + result);
                        TrackNewDataModel data = fromJosn(result, null, TrackNewDataModel.class);
                        // A non-200 code shows the server message. An empty record list shows 无数据,
                        // draws nothing, starts no service and skips refreshMineMap.
                        if (data.code == 200) {
                            if (data.getData().getTrackRecordList() != null && data.getData().getTrackRecordList().size() > 0) {
                                trackRecordList = data.getData().getTrackRecordList();
                                if (data.getData().getTrackMarkList() != null && data.getData().getTrackMarkList().size() > 0) {
                                    trackMarkDataList = data.getData().getTrackMarkList();
                                }
                                // A single record gets only a start marker, since a line needs two
                                // points; its point joins both fit lists.
                                if (trackRecordList.size() == 1) {
                                    LatLng point = new LatLng(Double.valueOf(trackRecordList.get(0).getLat()), Double.valueOf(trackRecordList.get(0).getLng()));
                                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.img_start);
                                    MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
                                    Overlay overlay = mBaiduMap.addOverlay(option);
                                    mOverlayList.add(overlay);
                                    points.add(point);
                                } else {
                                    // With two or more records, mPoints feeds the polyline and the
                                    // end markers, and each point also goes into points so the fit
                                    // covers the whole line.
                                    List<LatLng> mPoints = new ArrayList<>();
                                    //绘制轨迹
                                    for (TrackNewDataModel.Data.TrackData temp : trackRecordList) {
                                        LatLng point = new LatLng(Double.valueOf(temp.getLat()), Double.valueOf(temp.getLng()));
                                        mPoints.add(point);
                                        points.add(point);
                                    }

                                    OverlayOptions options = new PolylineOptions().width(25).color(Color.parseColor("#17ab2f")).points(mPoints);
                                    mBaiduMap.addOverlay(options);
                                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.img_start);
                                    // With three records, the start marker sits at mPoints index 0
                                    // and the end marker at index 2.
                                    MarkerOptions option = new MarkerOptions().position(mPoints.get(0)).icon(bitmap);
                                    Overlay overlay = mBaiduMap.addOverlay(option);
                                    mOverlayList.add(overlay);

                                    BitmapDescriptor bitmap1 = BitmapDescriptorFactory.fromResource(R.drawable.img_end);
                                    MarkerOptions option1 = new MarkerOptions().position(mPoints.get(mPoints.size() - 1)).icon(bitmap1);
                                    Overlay overlay1 = mBaiduMap.addOverlay(option1);
                                    mOverlayList.add(overlay1);
                                }

                                if (trackMarkDataList != null && trackMarkDataList.size() > 0) {
                                    for (TrackNewDataModel.Data.TrackMarkData temp1 : trackMarkDataList) {
                                        // A mark with no name gets no marker and is left out of
                                        // the fit.
                                        if (!TextUtils.isEmpty(temp1.getMarkName())) {
                                            Bundle mBundle = new Bundle();
                                            // onMarkerClick parses this JSON back into a
                                            // TrackMarkData.
                                            mBundle.putString("record_info", gson.toJson(temp1));

                                            LatLng point2 = new LatLng(Double.valueOf(temp1.getLat()), Double.valueOf(temp1.getLng()));
                                            BitmapDescriptor bitmap2 = BitmapDescriptorFactory.fromResource(R.drawable.ico_bj_3x);
                                            MarkerOptions options2 = new MarkerOptions().position(point2).icon(bitmap2).extraInfo(mBundle);
                                            Overlay overlay2 = mBaiduMap.addOverlay(options2);
                                            mOverlayList.add(overlay2);
                                            points.add(point2);
                                        }

                                    }
                                }


                                //启动服务
                                LFormat.startService(TrailMapShowActivity.this, TrackShowMnLineService.class);

                                // Called only after every overlay is added, so a first fit from
                                // here covers the whole track and all marks.
                                refreshMineMap();
                            } else {
                                Toast.makeText(TrailMapShowActivity.this, "无数据!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TrailMapShowActivity.this, data.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Failures while parsing or drawing, such as a coordinate that cannot be
                        // parsed, are only logged; the dialog below is still dismissed.
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }
}
