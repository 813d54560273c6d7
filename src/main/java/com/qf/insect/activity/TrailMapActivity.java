/*
 * Shows a finished survey track on a Baidu map. The track points arrive as a serialized list in
 * the launching intent. findViewById draws them once as a green polyline with start and end
 * markers, then fits and centres the map around them. The lifecycle overrides pass resume, pause
 * and destroy on to the MapView, and the title back button finishes the activity.
 */
package com.qf.insect.activity;

import android.graphics.Color;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.model.TrackDataModel;
import com.qf.insect.utils.LBaiduUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：轨迹地图
 */
public class TrailMapActivity extends BaseFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.mmap)
    MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Filled only from the "trackList" intent extra. findViewById iterates it without a null
     * check, so the extra must be present.
     */
    private List<TrackDataModel.Data.TrackData> trackRecordList;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_trail_map);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("勘察轨迹");
        if (getIntent() != null) {
            trackRecordList = (List<TrackDataModel.Data.TrackData>) getIntent().getSerializableExtra("trackList");
        }
        mBaiduMap = mMapView.getMap();
        // Removes any earlier overlays so the track is drawn onto an empty map.
        mBaiduMap.clear();
        List<Overlay> overlayList = new ArrayList<>();
        List<LatLng> points = new ArrayList<>();
        for (TrackDataModel.Data.TrackData recordInfo : trackRecordList) {
            // Latitude and longitude are stored as strings and parsed with Double.valueOf, so a
            // non-numeric value throws NumberFormatException.
            points.add(new LatLng(Double.valueOf(recordInfo.getLat()), Double.valueOf(recordInfo.getLng())));
        }
        // A polyline needs at least two points, so a one-point track gets only the start and end
        // markers, both at the same place.
        if (points.size() >= 2) {
            PolylineOptions ooPolyline = new PolylineOptions().width(6).color(Color.parseColor("#17ab2f")).points(points);
            mBaiduMap.addOverlay(ooPolyline);
        }
        //构建Marker图标
        BitmapDescriptor startDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.img_start);
        // points.get(0) needs at least one track point; an empty list throws here.
        MarkerOptions options = new MarkerOptions().position(points.get(0)).icon(startDescriptor);
        overlayList.add(mBaiduMap.addOverlay(options));
        //构建Marker图标
        BitmapDescriptor endDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.img_end);
        MarkerOptions options2 = new MarkerOptions().position(points.get(points.size() - 1)).icon(endDescriptor);
        overlayList.add(mBaiduMap.addOverlay(options2));
        // overlayList holds only the two markers, not the polyline, so the first step fits the
        // view to the start and end points. The second step uses the largest distance between the
        // points.
        LBaiduUtil.zoomToSpan(mBaiduMap, overlayList);
        LBaiduUtil.getLvCenter(mBaiduMap, LBaiduUtil.getMaxDistance(points));
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;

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
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
