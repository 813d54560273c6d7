/*
 * Runs the offline survey screen: it lists the track records kept in local storage through
 * LUserUtil and lets the user start or stop recording and upload single records. Tapping tv_record
 * flips type between 1 and 2; starting launches TrackOfflineService, while stopping halts it,
 * computes distance, area and end time for the record at index 0, and saves the track back. Each
 * row's upload callback posts that record with action api/track/add and, on code 200, deletes it
 * from storage. trackRecordList is the list handed to the adapter, so every refresh refills it in
 * place from storage before notifyDataSetChanged. Both ways out return
 * MeasTrailActivity.resultCode.
 */
package com.qf.insect.activity;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.model.LatLng;
import com.qf.insect.R;
import com.qf.insect.adapter.MeasTrailOffAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.RecordInfo;
import com.qf.insect.model.TrackRecordInfo;
import com.qf.insect.model.UserTrackInfo;
import com.qf.insect.service.TrackOfflineService;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LMyUser;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：离线勘察
 */

public class MeasTrailOfflineActivity extends BaseFragmentActivity implements View.OnClickListener, MeasTrailOffAdapter.OnUpointClickener {

    @InjectView(R.id.tv_hint)
    TextView tvHint;//提示语
    @InjectView(R.id.tv_record)
    TextView tvRecord;//开始或者结束操作
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Set in findViewById from the stored track status and flipped on each tv_record click;
     * onClick reads it to decide whether the click starts or ends a recording.
     */
    private int type;// 1 是 开始；2是 结束；
    /**
     * Same list object passed to the adapter's constructor; it is cleared and refilled rather than
     * reassigned, so the adapter keeps seeing the current records.
     */
    private List<TrackRecordInfo> trackRecordList;
    private MeasTrailOffAdapter mMeasTrailOffAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_meas_trail);
        MyApplication.getInstance().addActivity(this);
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
    public void findViewById() {
        ButterKnife.inject(this);
        setLeftBtn(this);// 头部返回键
        setViewTitle("离线勘察");
        // Without a stored track the screen starts from a new empty list instead of reading
        // records.
        if (LUserUtil.getInstance().getUserTrack(this) != null) {
            trackRecordList = LUserUtil.getInstance().getUserTrack(this).getTrackRecordInfoList();
        } else {
            trackRecordList = new ArrayList<>();
        }
        mMeasTrailOffAdapter = new MeasTrailOffAdapter(this, trackRecordList);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row gets a bottom gap of the y15 dimension except the last one; with 3
                // records, positions 0 and 1 get the gap and position 2 gets 0.
                outRect.bottom = (int) getResources().getDimension(R.dimen.y15);
                int t = parent.getChildLayoutPosition(view);
                if (t == trackRecordList.size() - 1) {
                    outRect.bottom = 0;
                }
            }
        });
        recyclerview.setAdapter(mMeasTrailOffAdapter);
        mMeasTrailOffAdapter.setOnUpointClickener(this);

        // Prints the raw value stored under my_teack to standard output; nothing on screen depends
        // on it.
        System.out.println("[][]====" + new LMyUser(this, "my_teack").getData());
        // A stored status of 1 opens the screen already in the recording state and starts
        // TrackOfflineService with status 1, so the buttons match the stored track.
        if (LUserUtil.getInstance().getUserTrack(this) != null && LUserUtil.getInstance().getUserTrack(this).getStatus() == 1) {
            type = 2;
            tvRecord.setText("结束");
            tvHint.setText("正在记录中...");
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("status", 1);
            LFormat.startService(this, TrackOfflineService.class, objectMap);
        } else {
            type = 1;
            tvRecord.setText("开始");
            tvHint.setText("");
        }
    }

    @Override
    public void setListener() {
        tvRecord.setOnClickListener(this);
    }

    @Override
    public void onUpoint(int position) {
        // The adapter position is used directly as an index into the stored record list; this
        // lines up because trackRecordList is only ever filled from that list, in the same order.
        upLoad(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:// 返回
                // Reports the same result code as the hardware back key in onKeyDown, so both ways
                // out look alike to the caller.
                setResult(MeasTrailActivity.resultCode);
                finishActivity();
                break;
            case R.id.tv_record:
                if (type == 1) {//开始操作
                    type = 2;
                    tvRecord.setText("结束");
                    tvHint.setText("正在记录中...");
                    Map<String, Object> objectMap = new HashMap<>();
                    // Passes the stored status, or 0 when there is no stored track, to the
                    // service.
                    objectMap.put("status", LUserUtil.getInstance().getUserTrack(this) != null ? LUserUtil.getInstance().getUserTrack(this).getStatus() : 0);
                    LFormat.startService(this, TrackOfflineService.class, objectMap);
                } else {//结束操作
                    type = 1;
                    tvRecord.setText("开始");
                    tvHint.setText("");
                    // The service is stopped before the record is finalized below.
                    LFormat.stopService(this, TrackOfflineService.class);

                    // 离线勘察一条轨迹数据
                    if (LUserUtil.getInstance().getUserTrack(this) != null) {
                        // Only the record at index 0 is finalized, so get(0) requires the stored
                        // list to hold at least one record; status 0 is what findViewById checks
                        // to decide that no recording is running on the next open.
                        UserTrackInfo userTrackInfo = LUserUtil.getInstance().getUserTrack(this);
                        userTrackInfo.setStatus(0);
                        List<LatLng> recordDetailList = new ArrayList<>();
                        for (RecordInfo info : userTrackInfo.getTrackRecordInfoList().get(0).getRecordInfoList()) {
                            // Latitude and longitude are stored as strings and parsed with
                            // Double.valueOf, so each must be numeric or a NumberFormatException
                            // ends the click handler.
                            recordDetailList.add(new LatLng(Double.valueOf(info.getLat()), Double.valueOf(info.getLng())));
                        }
                        // Distance and area are both derived from the same point list, in stored
                        // order.
                        userTrackInfo.getTrackRecordInfoList().get(0).setDiSumLatng(LFormat.getBDiSum(recordDetailList));
                        //面积保留2位小数
                        userTrackInfo.getTrackRecordInfoList().get(0).setAreaLatng(String.format("%.2f", LFormat.getBDArea(recordDetailList)));
                        userTrackInfo.getTrackRecordInfoList().get(0).setEndTime(System.currentTimeMillis());
                        // Writes the whole track back with status 0 and the new totals.
                        LUserUtil.getInstance().addUserTrack(this, userTrackInfo);
                    }
                    if (LUserUtil.getInstance().getUserTrack(this) != null) {
                        // Reloads from storage so the list shows the saved distance, area and end
                        // time.
                        trackRecordList.clear();
                        trackRecordList.addAll(LUserUtil.getInstance().getUserTrack(this).getTrackRecordInfoList());
                        mMeasTrailOffAdapter.notifyDataSetChanged();
                    }
                    System.out.println("[结果11111]====" + new LMyUser(this, "my_teack").getData());
                }
                break;
        }
    }


    /**
     * Builds the upload body for one record; without a stored track only the action is sent. Times
     * go out as strings, and recordList is the record's points serialized by gson into a JSON
     * string nested inside the body.
     */
    public JSONObject getItemJSONObject(int position) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/track/add");

        if (LUserUtil.getInstance().getUserTrack(this) != null) {
            TrackRecordInfo recordInfo = LUserUtil.getInstance().getUserTrack(this).getTrackRecordInfoList().get(position);

            jsonObject.put("beginTime", recordInfo.getBeginTime() + "");
            jsonObject.put("endTime", recordInfo.getEndTime() + "");
            jsonObject.put("recordList", gson.toJson(recordInfo.getRecordInfoList()));
            jsonObject.put("kilometre", recordInfo.getDiSumLatng());
            jsonObject.put("area", recordInfo.getAreaLatng());
        }
        System.out.println("mjson===" + gson.toJson(jsonObject));
        return jsonObject;
    }

    private void upLoad(final int item) {
        // The progress dialog shown here is dismissed on every path below: after onResponse
        // finishes, in onFailure, and when building the body throws.
        customProDialog.showProDialog("正在加载");
        try {
            this.getDataTokenTask(getItemJSONObject(item), new CallResultback() {
                public void onResponse(String result) {
                    try {
                        System.out.println("上传轨迹====" + result);
                        BaseModel model = fromJosn(result, null, BaseModel.class);
                        if (model.code == 200) {
                            if (LUserUtil.getInstance().getUserTrack(MeasTrailOfflineActivity.this) != null) {
                                List<TrackRecordInfo> recordInfo = LUserUtil.getInstance().getUserTrack(MeasTrailOfflineActivity.this).getTrackRecordInfoList();
                                // item is an int, so this is List.remove(int), deleting by
                                // position, which matches the index sent by getItemJSONObject.
                                recordInfo.remove(item);
                                if (recordInfo.size() > 0) {
                                    UserTrackInfo info = LUserUtil.getInstance().getUserTrack(MeasTrailOfflineActivity.this);
                                    info.setTrackRecordInfoList(recordInfo);
                                    // The shortened list is saved back through addUserTrack before
                                    // the view list is refilled from storage.
                                    LUserUtil.getInstance().addUserTrack(MeasTrailOfflineActivity.this, info);
                                    trackRecordList.clear();
                                    trackRecordList.addAll(LUserUtil.getInstance().getUserTrack(MeasTrailOfflineActivity.this).getTrackRecordInfoList());
                                } else {
                                    // Uploading the last record clears the whole stored track
                                    // instead of saving an empty record list.
                                    LUserUtil.getInstance().clearMyTrack(MeasTrailOfflineActivity.this);//清空我的轨迹
                                    trackRecordList.clear();
                                }
                            }else{
                                trackRecordList.clear();
                            }
                            mMeasTrailOffAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(MeasTrailOfflineActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Any exception while parsing or saving shows 上传失败 and rebuilds the view
                        // list from whatever storage now holds.
                        Toast.makeText(MeasTrailOfflineActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        trackRecordList.clear();
                        if (LUserUtil.getInstance().getUserTrack(MeasTrailOfflineActivity.this) != null) {
                            trackRecordList.addAll(LUserUtil.getInstance().getUserTrack(MeasTrailOfflineActivity.this).getTrackRecordInfoList());
                        }
                        mMeasTrailOffAdapter.notifyDataSetChanged();
                    }
                    customProDialog.dismiss();
                }

                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            this.customProDialog.dismiss();
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key so super.onKeyDown does not handle it as well;
            // other keys fall through to super.
            case KeyEvent.KEYCODE_BACK:
                setResult(MeasTrailActivity.resultCode);
                finishActivity();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
