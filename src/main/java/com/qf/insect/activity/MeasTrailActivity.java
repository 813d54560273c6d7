/*
 * Shows the user's survey tracks and lets them start and end track recording through
 * token-authenticated server calls made with getDataTokenTask. Setup queries the recording status
 * first: that sets type to 1 (idle) or 2 (recording), starts TrackService when a track is already
 * open, and then loads the track list. The record button sends begin when idle. While recording it
 * first fetches the open track's points, computes distance and area, and only then sends end.
 * Tapping a row opens that track on a map, and deleting a row reloads the list. A progress dialog
 * opened at the start of a chain is dismissed by its last step, which is often getTrackIndex.
 */
package com.qf.insect.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.model.LatLng;
import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.MeasTrailAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.TrackBeginModel;
import com.qf.insect.model.TrackDataModel;
import com.qf.insect.model.TrackIndexModel;
import com.qf.insect.model.TrackStatusModel;
import com.qf.insect.service.TrackService;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.MyLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MeasTrailActivity extends BaseFragmentActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener,
        MeasTrailAdapter.OnDelTrailClickener {
    /**
     * These injected views are null until ButterKnife.inject in findViewById assigns them, so no
     * view may be touched before that call.
     */
    @InjectView(R.id.tv_hint)
    TextView tvHint;
    @InjectView(R.id.tv_record)
    TextView tvRecord;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * This is the list instance given to the adapter and read by the item decoration.
     * getTrackIndex refills it in place with clear and addAll and then notifies the adapter,
     * rather than assigning a new list.
     */
    private List<TrackIndexModel.Data.TrackIndex> trackList;
    private MeasTrailAdapter mMeasTrailAdapter;
    /**
     * The sampling period from the status response, passed to TrackService under the key "period"
     * whenever the service is started.
     */
    private int period;
    /**
     * The id of the open track. It is set from the status or begin response and reset to 0 after a
     * successful end.
     */
    private int currentTrackId;
    /**
     * Computed by getTrackListData from the track's points just before the end request, then sent
     * as "kilometre".
     */
    private double currentTrackDistance;
    /**
     * Also computed just before the end request, then sent as "area" with two decimals.
     */
    private double currentArea;
    /**
     * Holds the record button state: 0 until a status response succeeds (clicks ignored), 1 idle
     * (next click begins), 2 recording (next click ends).
     */
    private int type = 0;
    /**
     * The offline screen is started with requCode, and onActivityResult reloads the list only when
     * it returns with resultCode as well.
     */
    public static final int requCode = 222;
    public static final int resultCode = 333;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_meas_trail);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Binding has to come first, because every later line in this method uses the injected
        // views.
        ButterKnife.inject(this);
        setLeftBtn(this);
        setRightText("离线", this);
        setViewTitle("勘察轨迹");
        trackList = new ArrayList<>();
        mMeasTrailAdapter = new MeasTrailAdapter(MeasTrailActivity.this, trackList);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(MeasTrailActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        // Gives each row a bottom gap of the y15 dimension, except the last position. For example,
        // with 3 tracks, positions 0 and 1 get the gap and position 2 gets 0, so no space is left
        // below the list.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = (int) getResources().getDimension(R.dimen.y15);
                if (parent.getChildLayoutPosition(view) == trackList.size() - 1) {
                    outRect.bottom = 0;
                }
            }
        });
        recyclerview.setAdapter(mMeasTrailAdapter);
        // Starts the load chain. The track list is only fetched from inside the status response.
        getTrackStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setListener() {
        mMeasTrailAdapter.setOnItemClickListener(this);
        mMeasTrailAdapter.setOnDelTrailClickener(this);
        tvRecord.setOnClickListener(this);
    }

    @Override
    public void onDelTrail(int position) {
        // The adapter position indexes trackList, and the server deletes by that entry's id.
        getDelTrail(trackList.get(position).getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back://返回
                finishActivity();
                break;
            case R.id.tv_record://记录
                switch (type) {
                    // Status not loaded yet or it failed, so the button does nothing.
                    case 0:
                        return;
                    // Ending needs distance and area first, so the points are fetched here, and
                    // that callback then calls getRecord.
                    case 2:
                        getTrackListData(currentTrackId);
                        break;
                    default:
                        getRecord(type);
                        break;
                }
                break;
            case R.id.tv_right://离线
                // Offline recording needs GPS. Without it a dialog offers to open the system
                // location settings.
                if (!LFormat.isOpenGPS(MeasTrailActivity.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("要使用定位功能，请开启GPS！");
                    builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //转到手机设置界面，用户设置GPS
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Request code 0 does not match requCode, so returning from settings
                            // triggers no reload.
                            startActivityForResult(intent, 0); //设置完成后返回到原来的界面
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    // When the offline screen finishes with resultCode, onActivityResult refreshes
                    // the list.
                    startActivityForResult(MeasTrailActivity.requCode, MeasTrailOfflineActivity.class);
                }
                break;
        }
    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter adapter, int position) {
        // Loads the tapped track's points and opens them on a map.
        getTrackData(trackList.get(position).getId());
    }

    /**
     * The delete payload: the action plus the track id sent as a string.
     */
    public JSONObject getDelTrailJSONObject(int trackId) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("action", "api/track/delete");
        obj.put("trackId", trackId + "");
        return obj;
    }

    private void getDelTrail(final int trackId) {
        // On success this dialog stays open until getTrackIndex dismisses it.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getDelTrailJSONObject(trackId), new CallResultback() {
                @Override
                public void onFailure(int error) {
                    onBaseFailure(error);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("删除轨迹====" + result);
                        BaseModel baseModel = fromJosn(result, null, BaseModel.class);
                        // A successful delete reloads the list, which also closes the progress
                        // dialog.
                        if (baseModel.code == 200) {
                            getTrackIndex();
                        } else {
                            Toast.makeText(MeasTrailActivity.this, baseModel.message, Toast.LENGTH_SHORT).show();
                            customProDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        customProDialog.dismiss();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    /**
     * Builds the same map request as getLatListJSONObject: the action and the track id as a
     * string.
     */
    public JSONObject getTrDataJSONObject(int trackId) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("action", "api/track/map");
        obj.put("trackId", trackId + "");
        return obj;
    }

    private void getTrackData(int trackId) {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getTrDataJSONObject(trackId), new CallResultback() {

                @Override
                public void onFailure(int error) {
                    onBaseFailure(error);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("查询轨迹====" + result);
                        TrackDataModel model = fromJosn(result, null, TrackDataModel.class);
                        if (model.code == 200) {
                            // A line needs at least two points, so a list with zero or one point
                            // only shows a toast.
                            if (model.getData().getTrackRecordList() != null && model.getData().getTrackRecordList().size() > 1) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                // If the returned list does not implement Serializable, this cast
                                // throws and the catch below absorbs it.
                                map.put("trackList", (Serializable) model.getData().getTrackRecordList());
                                jumpActivity(TrailMapActivity.class, false, map);
                            } else {
                                Toast.makeText(MeasTrailActivity.this, "无数据!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MeasTrailActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached on every path of onResponse, including after an exception, so the
                    // dialog always closes here.
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        // The status request carries only the action. Both status and type come from the response.
        JSONObject obj = new JSONObject();
        obj.put("action", "api/track/status");
        return obj;
    }

    private void getTrackStatus() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {

                @Override
                public void onFailure(int error) {
                    onBaseFailure(error);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("状态查询====" + result);
                        TrackStatusModel model = fromJosn(result, null, TrackStatusModel.class);
                        // On success the period is kept and the record button is shown, whichever
                        // branch follows.
                        if (model.code == 200) {
                            period = model.getData().getPeriod();
                            tvRecord.setVisibility(View.VISIBLE);
                            // No open track means nothing is being recorded, so the button offers
                            // to start.
                            if (model.getData().getTrack() == null) {
                                tvRecord.setText("开始");
                                tvHint.setText("");
                                type = 1;
                            } else {
                                // An open track puts the screen in recording state and starts
                                // TrackService with the same period and trackId keys that a
                                // successful begin uses.
                                currentTrackId = model.getData().getTrack().getId();
                                tvRecord.setText("结束");
                                tvHint.setText("正在记录中...");
                                type = 2;
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("period", period);
                                map.put("trackId", currentTrackId);
                                LFormat.startService(MeasTrailActivity.this, TrackService.class, map);
                            }
                            // The list loads in both branches, and getTrackIndex closes the
                            // dialog.
                            getTrackIndex();
                        } else {
                            Toast.makeText(MeasTrailActivity.this, model.message, Toast.LENGTH_SHORT).show();
                            // The button is hidden and type stays 0, so recording cannot be
                            // toggled until a later status query succeeds.
                            tvRecord.setVisibility(View.GONE);
                            customProDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        customProDialog.dismiss();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    public JSONObject getTrackIndexJSONObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("action", "api/track/index");
        return obj;
    }

    /**
     * This shows no dialog of its own. Callers that opened one rely on both callbacks here to
     * dismiss it.
     */
    private void getTrackIndex() {
        try {
            getDataTokenTask(getTrackIndexJSONObject(), new CallResultback() {

                @Override
                public void onFailure(int error) {
                    onBaseFailure(error);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("列表查询====" + result);
                        TrackIndexModel model = fromJosn(result, null, TrackIndexModel.class);
                        if (model.code == 200) {
                            // A missing or empty list from the server clears the shown rows. A
                            // non-200 code leaves the current rows in place.
                            if (model.getData() != null && model.getData().getTrackList() != null && model.getData().getTrackList().size() > 0) {
                                trackList.clear();
                                trackList.addAll(model.getData().getTrackList());
                                mMeasTrailAdapter.notifyDataSetChanged();
                            } else {
                                trackList.clear();
                                mMeasTrailAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(MeasTrailActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Closes the dialog whatever the response was, including after an exception.
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    /**
     * Type 1 builds a begin request. Type 2 builds an end request with the id, distance and area.
     * Any other value returns an object with no action.
     */
    public JSONObject getRecordJSONObject(int type) throws JSONException {
        JSONObject obj = new JSONObject();
        if (type == 1) {
            obj.put("action", "api/track/begin");
        } else if (type == 2) {
            obj.put("action", "api/track/end");
            obj.put("trackId", currentTrackId + "");
            obj.put("kilometre", currentTrackDistance);
            // Area is sent as a string with two decimals. For example, 1234.567 becomes "1234.57",
            // while kilometre is sent as the raw double.
            obj.put("area", String.format("%.2f", currentArea));
        }
        return obj;
    }

    private void getRecord(final int type) {
        customProDialog.showProDialog("正在加载");
        try {
            // The request is built from the field this.type, and the response branch uses the
            // parameter. Both callers pass the field, so the two agree.
            getDataTokenTask(getRecordJSONObject(this.type), new CallResultback() {

                @Override
                public void onFailure(int error) {
                    onBaseFailure(error);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("startend====" + result);
                        if (type == 1) {
                            // A successful begin response carries the new track id, which the end
                            // request will need later.
                            TrackBeginModel model = fromJosn(result, null, TrackBeginModel.class);
                            if (model.code == 200) {
                                currentTrackId = model.getData().getTrackId();
                                tvRecord.setText("结束");
                                tvHint.setText("正在记录中...");
                                // Switches to recording state and starts the service, just as the
                                // status query does for an already open track.
                                MeasTrailActivity.this.type = 2;
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("period", period);
                                map.put("trackId", currentTrackId);
                                LFormat.startService(MeasTrailActivity.this, TrackService.class, map);
                            } else {
                                Toast.makeText(MeasTrailActivity.this, model.message, Toast.LENGTH_SHORT).show();
                            }
                            // Closes the dialog after both begin outcomes. The end path instead
                            // hands dismissal to getTrackIndex.
                            customProDialog.dismiss();
                        } else if (type == 2) {
                            BaseModel model = fromJosn(result, null, BaseModel.class);
                            if (model.code == 200) {
                                // Clears the open track, returns to idle, stops the service and
                                // reloads the list so the finished track appears.
                                currentTrackId = 0;
                                tvRecord.setText("开始");
                                tvHint.setText("");
                                MeasTrailActivity.this.type = 1;
                                LFormat.stopService(MeasTrailActivity.this, TrackService.class);
                                getTrackIndex();
                            } else {
                                Toast.makeText(MeasTrailActivity.this, model.message, Toast.LENGTH_SHORT).show();
                                customProDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        customProDialog.dismiss();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    /**
     * Builds the same payload as getTrDataJSONObject: the map action and the track id as a string.
     */
    public JSONObject getLatListJSONObject(int trackId) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("action", "api/track/map");
        obj.put("trackId", trackId + "");
        return obj;
    }

    //查询轨迹
    private void getTrackListData(int trackId) {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getLatListJSONObject(trackId), new CallResultback() {

                @Override
                public void onFailure(int error) {
                    onBaseFailure(error);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("查询轨迹====" + result);
                        TrackDataModel model = fromJosn(result, null, TrackDataModel.class);
                        if (model.code == 200) {
                            // With fewer than two points, distance and area are set to 0 and the
                            // end request is still sent.
                            if (model.getData().getTrackRecordList() != null && model.getData().getTrackRecordList().size() > 1) {
                                List<LatLng> latList = new ArrayList<LatLng>();
                                for (final TrackDataModel.Data.TrackData trackData : model.getData().getTrackRecordList()) {
                                    // Each lat and lng is converted with Double.valueOf. A
                                    // malformed value throws, the catch below closes the dialog,
                                    // and no end request is sent.
                                    latList.add(new LatLng(Double.valueOf(trackData.getLat()), Double.valueOf(trackData.getLng())));
                                }
                                // Distance and area are computed with the LFormat helpers and
                                // stored in the fields that getRecordJSONObject reads.
                                currentTrackDistance = LFormat.getBDiSum(latList);
                                currentArea = LFormat.getBDArea(latList);
                            } else {
                                currentTrackDistance = 0;
                                currentArea = 0;
                            }
                            // This is only reached from the case where type is 2, so this sends
                            // the end request.
                            getRecord(type);
                        } else {
                            // If the points cannot be fetched, the track is not ended and stays in
                            // recording state.
                            Toast.makeText(MeasTrailActivity.this, "上传失败!", Toast.LENGTH_SHORT).show();
                            customProDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        customProDialog.dismiss();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the offline screen with the matching result code refreshes the list.
        if (requestCode == MeasTrailActivity.requCode && resultCode == MeasTrailActivity.resultCode) {
            getTrackIndex();
        }
    }
}
