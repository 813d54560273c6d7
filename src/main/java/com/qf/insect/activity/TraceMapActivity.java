/*
 * Records and shows a walking survey track. It starts the trace client's gathering and asks the
 * server every nine seconds for the processed points since the start time. Each finished poll
 * copies the points into the current track record, which sits at index 0 of the saved user track
 * list and is written back through LUserUtil. refreshMap then redraws that saved copy, with
 * user-added text marks, on the map. Closing runs in a fixed order: stop the timer, stop
 * gathering, then stop the trace. Only a stop-trace success code finishes the activity, with a
 * result that depends on closeType.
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
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.track.AddPointResponse;
import com.baidu.trace.api.track.AddPointsResponse;
import com.baidu.trace.api.track.ClearCacheTrackResponse;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.QueryCacheTrackResponse;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.ProtocolType;
import com.baidu.trace.model.PushMessage;
import com.baidu.trace.model.TransportMode;
import com.google.gson.Gson;
import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.model.RecordInfo;
import com.qf.insect.model.TrackRecordInfo;
import com.qf.insect.model.UserTrackInfo;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.utils.LBaiduUtil;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.weight.CustomDialogView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 地图轨迹展示
 */

public class TraceMapActivity extends BaseFragmentActivity implements View.OnClickListener ,CustomDialogView.OnEdTextClickListener,BaiduMap.OnMarkerClickListener{
    /**
     * Set by ButterKnife.inject in findViewById, so it is null before that call and must not be
     * used earlier.
     */
    @InjectView(R.id.mmap)
    MapView mMapView ;
    @InjectView(R.id.tv_mark)
    TextView  tvMark;
    /**
     * Taken from mMapView once in findViewById; all overlays, camera moves and the marker listener
     * go through it.
     */
    private BaiduMap mBaiduMap ;

    // 轨迹服务ID
    private  long serviceId = 216533;
    // 设备标识
    private String entityName ;

    /**
     * Each answer holds at most this many points; a longer walk is read page by page.
     */
    private static final int PAGE_SIZE = 1000;
    // The page asked for next: 1 unless a poll is still reading the later pages of a long walk.
    private int pageIndex = 1;

    // 历史轨迹请求实例
    private HistoryTrackRequest historyTrackRequest;

    // 轨迹监听器(用于接收历史轨迹查询回调)
    private OnTrackListener mTrackListener ;
    // 轨迹客户端
    private LBSTraceClient mTraceClient ;
    // Trace代表一个轨迹，轨迹服务的最基本单元
    private Trace mTrace ;
    // 轨迹服务监听器(用于接收轨迹服务回调)
    private OnTraceListener mTraceListener;
    /**
     * Drives the nine-second polling; queryStart creates it when it is null, and queryStop cancels
     * it and clears it.
     */
    private Timer timer;
    /**
     * True until the first drawing with two or more points has fitted the camera; after that,
     * redraws leave the camera where it is.
     */
    private boolean isFirstLeve = true;


    //******************************************************************
    private int beginTime;
    /**
     * Radius threshold given to the processing options of every history query, read from the
     * "radius" extra; 0 when the extra is missing.
     */
    private int radius;
    /**
     * Set by dataInit; while it is 0, the next finished poll adds trackRecordInfo to the list as a
     * new record and then sets it to 1, after which polls overwrite index 0.
     */
    private int status = -1;//0是重新开始 1继续开始


    /**
     * The saved list of track records, sorted newest first by beginTime; index 0 is treated as the
     * record being walked now.
     */
    private List<TrackRecordInfo> trackRecordInfoList;
    /**
     * The record being filled: a new one for a fresh walk, or the saved index-0 record when a walk
     * continues.
     */
    private TrackRecordInfo trackRecordInfo;
    /**
     * recordInfoList holds the polled points of trackRecordInfo; recordInfoShowList is what
     * refreshMap last read back from storage.
     */
    private List<RecordInfo> recordInfoList,recordInfoShowList;
    /**
     * markInfoList holds the user's marks for trackRecordInfo; markInfoShowList is the stored copy
     * that refreshMap draws.
     */
    private List<RecordInfo> markInfoList,markInfoShowList;
    /**
     * In-memory copy of the whole user track; every finished poll and every new mark writes it
     * back through LUserUtil.addUserTrace.
     */
    private UserTrackInfo userTrackInfo;
    /**
     * Read by the stop-trace callback: 0, set only when the end text finishes an open recording,
     * gives REFRESH_RESULT_CODE; any other value gives FINISH_RESULT_CODE.
     */
    private int closeType = -1;//0停止后的调用接口，默认是-1
    /**
     * Time in seconds when the mark button was pressed, so the mark gets the press time rather
     * than the time its text is confirmed.
     */
    private long addtime;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_trace_map);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    /**
     * Runs the setup in order: views, intent extras, device name, camera, stored data, then the
     * trace client. dataInit must come after beginTime and entityName are read, because a new
     * record copies both.
     */
    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("勘察轨迹");
        setRightText("结束",this);
        // Missing extras leave beginTime and radius at 0, so queries would then start from time 0
        // and use a radius of 0.
        if (getIntent() != null){
            beginTime = getIntent().getIntExtra("startMillis", 0);
            radius = getIntent().getIntExtra("radius",0);
        }
        // The same entity name is used for gathering and for every history query, which ties the
        // queried points to this device.
        entityName = LFormat.getNewImei(TraceMapActivity.this);

        mBaiduMap = mMapView.getMap();
        // A latitude of 0 is taken as no location yet, in which case the map keeps its default
        // view.
        if (LBaiduLocUtil.getInstance().getLat() != 0){
            LatLng lng = new LatLng(LBaiduLocUtil.getInstance().getLat(), LBaiduLocUtil.getInstance().getLng());
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(lng));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(19f).build()));
        }

        // Loads or creates the records before tracing starts, since the history callback writes
        // into them.
        dataInit();

        // The trace uses the fixed service id and this device's entity name; every history query
        // sends the same pair.
        mTrace = new Trace(serviceId, entityName, false);
        mTraceClient = new LBSTraceClient(this.getApplicationContext());

        mTraceListener = new OnTraceListener() {
            @Override
            public void onBindServiceCallback(int i, String s) {
            }

            // Gathering and polling start whatever the error code; only the codes 10003 and 10004
            // also show a network message.
            @Override
            public void onStartTraceCallback(int errorNo, String s) {
                System.out.println("开启服务回调======="+ errorNo + ",msg==" + s);
                if (errorNo != 0) {
                    if (errorNo == 10003 || errorNo == 10004) {
                        Toast.makeText(TraceMapActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
                    }
                }
                mTraceClient.startGather(this);
                queryStart();

            }

            @Override
            public void onStopTraceCallback(int errorNo, String s) {
                System.out.println("onStopTraceCallback=======" + errorNo + ",msg==" + s);
                // Only these codes count as stopped, and only then does the activity set a result
                // and finish. Any other code closes the dialog so the user can try again.
                if (errorNo == 0 || errorNo ==  11002 || errorNo == 11003 || errorNo ==  11004){
                    customProDialog.dismiss();
                    if (closeType == 0){
                        setResult(MeasTraceActivity.REFRESH_RESULT_CODE);
                    }else {
                        setResult(MeasTraceActivity.FINISH_RESULT_CODE);
                    }
                    finishActivity();
                } else {
                    customProDialog.dismiss();
                    Toast.makeText(TraceMapActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStartGatherCallback(int i, String s) {
                System.out.println("onStartGatherCallback=======" + i + ",msg==" + s);
            }

            // A code of 0 or 13003 goes on to stop the trace; any other code runs closeTrace
            // again, which calls stopGather once more, so closing is retried until gathering
            // stops.
            @Override
            public void onStopGatherCallback(int errorNo, String msg) {
                System.out.println("onStopGatherCallback=======" + errorNo + ",msg==" + msg);
                if ((errorNo == 0) || (errorNo == 13003)){
                    mTraceClient.stopTrace(mTrace, mTraceListener);
                }else {
                    closeTrace();
                }
            }

            @Override
            public void onPushCallback(byte msgNo, PushMessage message) {

            }

            @Override
            public void onInitBOSCallback(int i, String s) {

            }
    };
        // 设置定位和打包周期
        mTraceClient.setInterval(3,9);
        // 设置http协议
        mTraceClient.setProtocolType(ProtocolType.HTTP) ;
        // The result arrives in onStartTraceCallback, which is where gathering and polling begin.
        mTraceClient.startTrace(mTrace, mTraceListener);

        // 初始化轨迹监听器
        mTrackListener = new OnTrackListener() {

            // 查询历史轨迹回调接口
            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                System.out.println("轨迹查新========");
                List<TrackPoint> trackPoints = response.getTrackPoints();
                // An empty answer resets paging so the timer can poll again; the stored record and
                // the map stay as they were.
                if (null == trackPoints  || trackPoints.size() == 0){
                    pageIndex = 1;
                    return;
                }
                // Every query covers beginTime to now, so the list is rebuilt whole instead of
                // appended to: emptied with the first page, filled by every page.
                if (pageIndex == 1) {
                    recordInfoList.clear();
                }

                // Each point is copied with its location time and its coordinates as text, the
                // form in which RecordInfo holds them.
                for (TrackPoint trackPoint:trackPoints){
                    RecordInfo recordInfo = new RecordInfo();
                    recordInfo.setAddTime(trackPoint.getLocTime());
                    recordInfo.setLat(""+trackPoint.getLocation().latitude);
                    recordInfo.setLng(""+trackPoint.getLocation().longitude);
                    recordInfoList.add(recordInfo);
                }
                // Points beyond this page are asked for before the list is kept.
                if (response.getTotal() > pageIndex * PAGE_SIZE) {
                    // Example: with a total of 2300, page 1 leads to page 2 (2300 > 1000), page 2
                    // leads to page 3 (2300 > 2000), and page 3 ends the read, since 2300 is not
                    // above 3000.
                    pageIndex++;
                    queryHistory();
                    return;
                }
                // Paging is reset only once the last page has arrived, which is what lets the
                // timer start its next poll.
                pageIndex = 1;
                // Points are put in location-time order so the polyline follows the walk.
                Collections.sort(recordInfoList,new RecordComparator());
                trackRecordInfo.setRecordInfoList(recordInfoList);
                trackRecordInfo.setMarkInfoList(markInfoList);
                // A new record is added once, on the first complete poll; later polls replace
                // index 0 instead of adding again.
                if (status == 0){
                    trackRecordInfoList.add(trackRecordInfo);
                    status = 1;
                }else {
                    trackRecordInfoList.set(0,trackRecordInfo);
                }
                // Sorting newest first by beginTime moves a just-added record to index 0, the slot
                // that set(0, ...) and refreshMap use.
                Collections.sort(trackRecordInfoList,new TrackRecordComparator());
                userTrackInfo.setTrackRecordInfoList(trackRecordInfoList);
                // The whole user track is written back after each complete poll, so the saved copy
                // holds the points of the last finished query.
                LUserUtil.getInstance().addUserTrace(TraceMapActivity.this,userTrackInfo);
                System.out.println("轨迹========"+new Gson().toJson(LUserUtil.getInstance().getUserTrace(TraceMapActivity.this)));
                System.out.println("轨迹=====个数==="+LUserUtil.getInstance().getUserTrace(TraceMapActivity.this).getTrackRecordInfoList().get(0).getRecordInfoList().size());
                // refreshMap draws from the saved copy just written, not from these fields.
                refreshMap();
            }

            // 查询缓存轨迹回调接口
            @Override
            public void onQueryCacheTrackCallback(QueryCacheTrackResponse response) {

            }

            // 清除缓存轨迹回调接口
            @Override
            public void onClearCacheTrackCallback(ClearCacheTrackResponse response) {

            }

            // 增加点回调接口
            @Override
            public void onAddPointCallback(AddPointResponse response) {

            }

            /**
             * 同时增加多个点回调接口
             */
            @Override
            public void onAddPointsCallback(AddPointsResponse addPointsResponse) {

            }

            /**
             * 行驶里程回调接口
             */
            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {
            }
        };
    }

    /**
     * @Title: queryStart
     * @Description: 开始轨迹查询返回
     *
     */
    private void queryStart(){
        // An existing timer is reused, so a second call adds a second task to the same timer.
        if (timer == null){
            timer = new Timer();
        }
        // Polls at once and then every nine seconds, on the timer's background thread.
        timer.schedule(new TimerTask() {
            public void run() {
                // No new poll while the later pages of the last one are still being read.
                if (pageIndex == 1) {
                    queryHistory();
                }
            }
        }, 0, 9*1000);
    }
    /**
     * @Title: queryStop
     * @Description: 销毁
     *
     */
    private void queryStop(){
        // Cancelling stops later runs, and clearing the field lets queryStart build a new timer,
        // since a cancelled Timer accepts no new tasks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // 轨迹查询
    private void queryHistory() {
        // 设置轨迹查询请求
        this.historyTrackRequest = new HistoryTrackRequest();
        // 设置轨迹查询覆盖物为服务端轨迹时所需的请求参数
        historyTrackRequest.setServiceId(serviceId);
        // 设置轨迹查询覆盖物为实时点所需的请求参数
        historyTrackRequest.setEntityName(entityName);

        // Each request spans beginTime to the current time in seconds, so every poll returns the
        // whole walk so far, not only the new points.
        int startTime = beginTime;
        int endTime =  (int) (System.currentTimeMillis() / 1000);
        // 设置轨迹查询起止时间
        historyTrackRequest.setStartTime(startTime);
        historyTrackRequest.setEndTime(endTime);
        // 设置需要纠偏
        historyTrackRequest.setProcessed(true);
        // 设置分页
        historyTrackRequest.setPageIndex(pageIndex);
        // The page number comes from pageIndex, which the callback advances while more points
        // remain.
        historyTrackRequest.setPageSize(PAGE_SIZE);
        // 设置纠偏选项
        ProcessOption processOption = new ProcessOption();
        // Points are denoised and thinned but not matched to roads; they are filtered by the
        // radius extra and treated as a walk.
        processOption.setNeedDenoise(true);
        processOption.setNeedVacuate(true);
        processOption.setNeedMapMatch(false);
        processOption.setRadiusThreshold(radius);
        processOption.setTransportMode(TransportMode.walking);
        historyTrackRequest.setProcessOption(processOption);
        // 设置里程填充方式为步行
        historyTrackRequest.setSupplementMode(SupplementMode.walking);

        // The answer arrives in mTrackListener.onHistoryTrackCallback.
        mTraceClient.queryHistoryTrack(historyTrackRequest, mTrackListener);
    }




    /**
     * Tapping the mark text opens the mark dialog through onClick; tapping a marker opens its info
     * window through onMarkerClick.
     */
    @Override
    public void setListener() {
        tvMark.setOnClickListener(this);
        mBaiduMap.setOnMarkerClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button, the back key and the end text all close through closeTrace; they differ
        // only in closeType and in what the end text saves first.
        switch (v.getId()){
            case R.id.layout_back:

                closeType = -1;
                closeTrace();
                break;
            case R.id.tv_right:
                // With no saved track there is no recording to finish, so the screen just closes.
                if (LUserUtil.getInstance().getUserTrace(this) == null){
                    closeType = -1;
                    closeTrace();
                    return;
                }
                UserTrackInfo userTrackInfo = LUserUtil.getInstance().getUserTrace(this);
                // A saved status of 1 means a recording is open; setting it to 0 makes dataInit
                // start a new record on the next visit and blocks further marks.
                if (userTrackInfo.getStatus() == 1){
                    System.out.println("执行了=====");

                    userTrackInfo.setStatus(0);
                    List<LatLng> latLngs = new ArrayList<>();
                    // The points of the index-0 record are turned into coordinates to measure the
                    // track's length and area.
                    for (RecordInfo recordInfo:userTrackInfo.getTrackRecordInfoList().get(0).getRecordInfoList()){
                        latLngs.add(new LatLng(Double.valueOf(recordInfo.getLat()),Double.valueOf(recordInfo.getLng())));
                    }
                    // One point or none gives a length of 0 and an area of "0"; otherwise the area
                    // is stored as text with two decimals, so 152.367 becomes "152.37".
                    userTrackInfo.getTrackRecordInfoList().get(0).setDiSumLatng(latLngs.size() <= 1?0:LFormat.getBDiSum(latLngs));
                    userTrackInfo.getTrackRecordInfoList().get(0).setAreaLatng(latLngs.size() <= 1?"0":String.format("%.2f",LFormat.getBDArea(latLngs)));
                    userTrackInfo.getTrackRecordInfoList().get(0).setEndTime(System.currentTimeMillis()/1000);
                    System.out.println("setEndTime====="+userTrackInfo.getTrackRecordInfoList().get(0).getEndTime());
                    LUserUtil.getInstance().addUserTrace(this,userTrackInfo);

                    // closeType 0 makes the stop-trace callback return REFRESH_RESULT_CODE.
                    closeType = 0;
                    closeTrace();

                }else {
                    closeType = -1;
                    closeTrace();
                }
                break;
            case R.id.tv_mark:
                // Marks are refused when nothing is saved, when the saved list is null or empty,
                // or when the saved track is finished (status 0).
                if (LUserUtil.getInstance().getUserTrace(this) == null){
                    Toast.makeText(this,"暂无标点!",Toast.LENGTH_SHORT).show();
                    return;
                }
                List<TrackRecordInfo> trackRecordInfoList = LUserUtil.getInstance().getUserTrace(this).getTrackRecordInfoList();
                if (trackRecordInfoList == null){
                    Toast.makeText(this,"暂无标点!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (trackRecordInfoList.size() == 0){
                    Toast.makeText(this,"暂无标点!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (LUserUtil.getInstance().getUserTrace(this).getStatus() == 0){
                    Toast.makeText(this,"暂无标点!",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The press time is stored now and becomes the mark's time in onEdTextClick.
                addtime = System.currentTimeMillis() / 1000;
                customDialogView.showDialogView("标记内容", "取消", "确定",this);
                break;
        }
    }

    /**
     *@Description: 对话框接口事件
     **/
    @Override
    public void onEdTextClick(String edText) {
        // Empty text creates no mark.
        if (TextUtils.isEmpty(edText)){
            Toast.makeText(this,"请输入标记内容!",Toast.LENGTH_SHORT).show();
            return;
        }
        // The mark is placed at the last polled point of the in-memory index-0 record, so at least
        // one point must have arrived before a mark can be added.
        List<RecordInfo>  recordInfos =  userTrackInfo.getTrackRecordInfoList().get(0).getRecordInfoList();
        RecordInfo recordInfo = new RecordInfo();
        recordInfo.setAddTime(addtime);
        recordInfo.setLat(recordInfos.get(recordInfos.size()-1).getLat());
        recordInfo.setLng(recordInfos.get(recordInfos.size()-1).getLng());
        recordInfo.setMarkName(edText);
        // The mark goes into the record's mark list, which is saved again before the map is
        // redrawn.
        markInfoList.add(recordInfo);
        trackRecordInfo.setMarkInfoList(markInfoList);
        trackRecordInfoList.set(0,trackRecordInfo);
        userTrackInfo.setTrackRecordInfoList(trackRecordInfoList);

        LUserUtil.getInstance().addUserTrace(this,userTrackInfo);

        refreshMap();
    }

    /**
     *@Description: 点击地图上覆盖物事件
     **/
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only mark markers carry extra info; the start and end markers have none, so tapping them
        // shows no info window.
        Bundle bundle = marker.getExtraInfo();
        if (bundle == null){
            return false;
        }
        try {
            // refreshMap stored the mark as JSON under "record_info"; it is read back here through
            // fromJosn.
            RecordInfo recordInfoBd = fromJosn(bundle.getString("record_info"), null, RecordInfo.class);
            TextView textView = new TextView(this);
            textView.setMaxWidth((int) getResources().getDimension(R.dimen.x350));
            textView.setBackgroundResource(R.drawable.bg_text);
            // Shows the mark's time, unless it is 0, and then its name; the time is in seconds and
            // is multiplied by 1000 for formatting, so 1000 is passed as "1000000".
            textView.setText((recordInfoBd.getAddTime() != 0?LFormat.stampToHourM(""+recordInfoBd.getAddTime()*1000L)+"\n":"")+recordInfoBd.getMarkName());
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.y50));
            // The window is anchored at the mark's coordinates with a vertical offset of -70.
            InfoWindow mInfoWindow = new InfoWindow(textView, new LatLng(Double.valueOf(recordInfoBd.getLat()),Double.valueOf(recordInfoBd.getLng())), -70);
            mBaiduMap.showInfoWindow(mInfoWindow);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }
    /**
     *@Description: 刷新地图
     **/
    private void refreshMap(){
        // Reads the saved user track rather than the fields, so the map shows what was last
        // stored; that track must exist and hold at least one record.
        TrackRecordInfo trackRecordInfo = LUserUtil.getInstance().getUserTrace(this).getTrackRecordInfoList().get(0);
        recordInfoShowList = trackRecordInfo.getRecordInfoList();
        markInfoShowList = trackRecordInfo.getMarkInfoList();
        // With no points yet, the earlier overlays are left in place, since the clear comes only
        // after this check.
        if (recordInfoShowList.size() == 0){
           return;
        }
        // Every refresh removes all overlays and draws everything again.
        mBaiduMap.clear();
        // A polyline needs at least two points, so a single point gets the start marker, its marks
        // and a fixed zoom of 20.
        if (recordInfoShowList.size() == 1){
            //开始点
            LatLng start = new LatLng(Double.valueOf(recordInfoShowList.get(0).getLat()), Double.valueOf(recordInfoShowList.get(0).getLng()));
            BitmapDescriptor bitmapDesc = BitmapDescriptorFactory.fromResource(R.drawable.img_start);
            OverlayOptions options = new MarkerOptions().position(start).icon(bitmapDesc);
            mBaiduMap.addOverlay(options);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(start));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(20f).build()));

            // Marks with an empty name are skipped; each drawn mark carries its JSON under
            // "record_info" for onMarkerClick.
            for (RecordInfo  recordInfo:markInfoShowList){
                if (!TextUtils.isEmpty(recordInfo.getMarkName())){
                    Bundle bundle = new Bundle();
                    bundle.putString("record_info",gson.toJson(recordInfo));
                    LatLng latLng = new LatLng(Double.valueOf(recordInfo.getLat()), Double.valueOf(recordInfo.getLng()));
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ico_bj_3x);
                    OverlayOptions sqOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor).extraInfo(bundle);
                    mBaiduMap.addOverlay(sqOptions);
                }
            }
            return;
        }
        // overlayList gathers the start, end and mark markers, but not the polyline, as the set
        // that the first zoom fits.
        List<Overlay> overlayList = new ArrayList<>();
        List<LatLng> latLngList = new ArrayList<>();
        for (RecordInfo recordInfo:recordInfoShowList){
            latLngList.add(new LatLng(Double.valueOf(recordInfo.getLat()), Double.valueOf(recordInfo.getLng())));
        }
        //绘制折线
        OverlayOptions oo = new PolylineOptions().width(25).color(Color.parseColor("#17ab2f")).points(latLngList);
        mBaiduMap.addOverlay(oo);
        //开始点
        BitmapDescriptor bdStart = BitmapDescriptorFactory.fromResource(R.drawable.img_start);
        OverlayOptions overlayOptions = new MarkerOptions().position(latLngList.get(0)).icon(bdStart);
        overlayList.add(mBaiduMap.addOverlay(overlayOptions));
        //结束点
        BitmapDescriptor bdEnd = BitmapDescriptorFactory.fromResource(R.drawable.img_end);
        // The end marker sits on the last point, which is the newest point after the sort by
        // location time.
        OverlayOptions etOptions = new MarkerOptions().position(latLngList.get(latLngList.size()-1)).icon(bdEnd);
        overlayList.add(mBaiduMap.addOverlay(etOptions));
        //标注点
        for (RecordInfo recordInfo:markInfoShowList){
            if (!TextUtils.isEmpty(recordInfo.getMarkName())){
                Bundle bundle = new Bundle();
                bundle.putString("record_info", gson.toJson(recordInfo));
                LatLng latLng = new LatLng(Double.valueOf(recordInfo.getLat()), Double.valueOf(recordInfo.getLng()));
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ico_bj_3x);
                OverlayOptions sqOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor).extraInfo(bundle);
                overlayList.add(mBaiduMap.addOverlay(sqOptions));

            }
        }
        // The camera is fitted only once, at the first drawing with two or more points, so later
        // polls do not pull the view back.
        if (isFirstLeve) {
            isFirstLeve = false;
            LBaiduUtil.zoomToSpan(mBaiduMap,overlayList);
            LBaiduUtil.getLvCenter(mBaiduMap,LBaiduUtil.getMaxDistance(latLngList));
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and goes through closeTrace, so the activity finishes only from
        // the stop-trace callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeType = -1;
            closeTrace();
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer first so that no poll fires after the map view is destroyed.
        queryStop();
        mMapView.onDestroy();
        super.onDestroy();
    }
    /**
     *@Description: 关闭服务
     **/
    private void closeTrace() {
        // The dialog cannot be cancelled, so the user stays on this screen until the stop
        // callbacks end it or report a failure.
        customProDialog.showProDialog("正在加载");
        customProDialog.setCancelable(false);
        queryStop();
        // Gathering is stopped first; its callback then stops the trace.
        mTraceClient.stopGather(mTraceListener);
    }

    
    /**
     *@Description: 数据初始化
     **/
    private void dataInit(){
        // Three cases: no saved track gives a new user track and record (status 0); a finished
        // saved track gives a new record for the saved list (status 0); an open saved track
        // continues its index-0 record (status 1).
        if (LUserUtil.getInstance().getUserTrace(this) == null){
            status = 0;
            userTrackInfo = new UserTrackInfo();
            // The uid comes from the stored logged-in user, so a user must be stored before this
            // screen opens.
            userTrackInfo.setUid(LUserUtil.getInstance().getUser(this).getData().getUser().getId());
            userTrackInfo.setStatus(1);
            trackRecordInfoList = new ArrayList<>();
            trackRecordInfo = new TrackRecordInfo();
            trackRecordInfo.setBeginTime(beginTime);
            trackRecordInfo.setEntityName(entityName);
            recordInfoList = new ArrayList<>();
            markInfoList = new ArrayList<>();
        }else {
            userTrackInfo = LUserUtil.getInstance().getUserTrace(this);
            if (userTrackInfo.getStatus() == 0){
                status = 0;
                userTrackInfo.setStatus(1);
                trackRecordInfoList = userTrackInfo.getTrackRecordInfoList();
                trackRecordInfo = new TrackRecordInfo();
                trackRecordInfo.setBeginTime(beginTime);
                trackRecordInfo.setEntityName(entityName);
                recordInfoList = new ArrayList<>();
                markInfoList = new ArrayList<>();
            }else {
                status = 1;
                trackRecordInfoList = userTrackInfo.getTrackRecordInfoList();
                // Continuing reuses the saved lists themselves, so new points and marks land in
                // the record already stored.
                trackRecordInfo = trackRecordInfoList.get(0);
                recordInfoList = trackRecordInfo.getRecordInfoList();
                markInfoList = trackRecordInfo.getMarkInfoList();
            }
        }
    }
    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    /**
     * Orders points by the decimal text of addTime, which matches time order only when both values
     * have the same number of digits.
     */
    public class RecordComparator implements Comparator<RecordInfo> {

        @Override
        public int compare(RecordInfo lhs, RecordInfo rhs) {

            return (""+lhs.getAddTime()).compareTo(""+rhs.getAddTime());
        }
    }
    /**
     * Orders records newest first by the decimal text of beginTime, which puts the latest record
     * at index 0 when the values have the same number of digits.
     */
    public class TrackRecordComparator implements Comparator<TrackRecordInfo> {

        @Override
        public int compare(TrackRecordInfo lhs, TrackRecordInfo rhs) {

            return (""+rhs.getBeginTime()).compareTo(""+lhs.getBeginTime());
        }
    }
}
