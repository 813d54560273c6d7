/*
 * Shows the tracks already uploaded to the server and lets the user open or delete one.
 * findViewById wires the adapter to trackList and calls getTrackIndex, which posts action
 * api/track/index and replaces trackList in place with the returned tracks. Tapping a row opens
 * TrailMapShowActivity with that track's id; the delete callback posts api/track/delete and, on
 * code 200, calls getTrackIndex again to refresh. getTrackData posts api/track/map and, when
 * records come back, starts TrackShowMnLineService and opens TrailMapShowActivity with the record
 * and mark lists.
 */
package com.qf.insect.activity;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.MeasTrailAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.TrackIndexModel;
import com.qf.insect.model.TrackNewDataModel;
import com.qf.insect.service.TrackShowMnLineService;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.MyLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：已上传列表
 */

public class MeasTrailUpLoadActivity extends BaseFragmentActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, MeasTrailAdapter.OnDelTrailClickener {
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    private MeasTrailAdapter mMeasTrailAdapter;
    /**
     * Same list object given to the adapter; getTrackIndex clears and refills it, and row
     * positions index into it for the id to open or delete.
     */
    private List<TrackIndexModel.Data.TrackIndex> trackList;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_meas_upload_trail);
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
        setViewTitle("已上传列表");
        trackList = new ArrayList<>();
        mMeasTrailAdapter = new MeasTrailAdapter(this, trackList);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Bottom gap of y15 under each row but the last; with 2 tracks only position 0
                // gets the gap.
                outRect.bottom = (int) getResources().getDimension(R.dimen.y15);
                int t = parent.getChildLayoutPosition(view);
                if (t == trackList.size() - 1) {
                    outRect.bottom = 0;
                }
            }
        });
        recyclerview.setAdapter(mMeasTrailAdapter);
        // Called without a dialog shown first; its callback still dismisses customProDialog when
        // the response arrives.
        getTrackIndex();//获取勘察列表
    }

    @Override
    public void setListener() {
        mMeasTrailAdapter.setOnItemClickListener(this);
        mMeasTrailAdapter.setOnDelTrailClickener(this);
    }

    @Override
    public void onDelTrail(int position) {
        // Turns the row position into the server's track id, which is what the delete request
        // needs.
        getDelTrail(trackList.get(position).getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:// 返回
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter adapter, int position) {
        Map<String, Object> objectMap = new HashMap<>();
        // Only the id is passed; the map screen receives trackId rather than the track data.
        objectMap.put("trackId", trackList.get(position).getId());
        jumpActivity(TrailMapShowActivity.class, false, objectMap);
    }


    /**
     * 删除轨迹
     *
     * @param trackId 勘察id
     */
    public JSONObject getDelTrailJSONObject(int trackId) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/track/delete");
        // trackId is sent as its decimal string, so 42 goes out as "42".
        jsonObject.put("trackId", trackId + "");
        return jsonObject;
    }

    private void getDelTrail(int trackId) {
        customProDialog.showProDialog("正在加载");
        try {
            this.getDataTokenTask(getDelTrailJSONObject(trackId), new CallResultback() {
                public void onResponse(String result) {
                    try {
                        System.out.println("删除轨迹====" + result);
                        BaseModel model = fromJosn(result, null, BaseModel.class);
                        if (model.code == 200) {
                            // The dialog is left showing here; getTrackIndex's callback dismisses
                            // it once the refreshed list arrives, so it covers both requests.
                            getTrackIndex();//删除成功刷新列表
                        } else {
                            // On any other code the list is left unchanged and the server's
                            // message is shown.
                            Toast.makeText(MeasTrailUpLoadActivity.this, model.message, Toast.LENGTH_SHORT).show();
                            customProDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        customProDialog.dismiss();
                    }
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
     * 地图轨迹
     *
     * @param trackId 勘察id
     */
    public JSONObject getTrDataJSONObject(int trackId) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/track/map");
        jsonObject.put("trackId", trackId + "");
        return jsonObject;
    }

    private void getTrackData(int trackId) {
        customProDialog.showProDialog("正在加载");
        try {
            this.getDataTokenTask(getTrDataJSONObject(trackId), new CallResultback() {
                public void onResponse(String result) {
                    try {
                        System.out.println("查询轨迹====" + result);
                        TrackNewDataModel model = fromJosn(result, null, TrackNewDataModel.class);
                        if (model.code == 200) {
                            // Navigation happens only when at least one record comes back; marks
                            // are optional, and their key is left out of the map when there are
                            // none.
                            if (model.getData().getTrackRecordList() != null && model.getData().getTrackRecordList().size() > 0) {
                                Map<String, Object> objectMap = new HashMap<>();
                                // The cast succeeds only if the returned list is Serializable; a
                                // ClassCastException falls into the catch below, which just prints
                                // it before the dialog is dismissed.
                                objectMap.put("trackList", (Serializable) model.getData().getTrackRecordList());
                                if (model.getData().getTrackMarkList() != null && model.getData().getTrackMarkList().size() > 0) {
                                    objectMap.put("trackMarkList", (Serializable) model.getData().getTrackMarkList());
                                }

                                // The service is started before the map screen opens.
                                LFormat.startService(MeasTrailUpLoadActivity.this, TrackShowMnLineService.class);
                                jumpActivity(TrailMapShowActivity.class, false, objectMap);
                            } else {
                                Toast.makeText(MeasTrailUpLoadActivity.this, "无数据!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MeasTrailUpLoadActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        // A parse error is only printed; no message is shown before the dialog
                        // closes.
                        ex.printStackTrace();
                    }
                    customProDialog.dismiss();
                }

                @Override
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
     * 获取列表
     */
    public JSONObject getTrackIndexJSONObject() throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/track/index");
        return jsonObject;
    }

    /**
     * Fetches the full list each time, and the response replaces trackList wholesale, so one call
     * picks up both deletions and new uploads.
     */
    private void getTrackIndex() {
        try {
            this.getDataTokenTask(getTrackIndexJSONObject(), new CallResultback() {
                public void onResponse(String result) {
                    try {
                        System.out.println("列表查询====" + result);
                        TrackIndexModel model = fromJosn(result, null, TrackIndexModel.class);
                        if (model.code == 200) {
                            // A missing or empty track list clears trackList, so deleting the only
                            // remaining track leaves the screen empty instead of showing the stale
                            // row.
                            if (model.getData() != null && model.getData().getTrackList() != null && model.getData().getTrackList().size() > 0) {
                                trackList.clear();
                                trackList.addAll(model.getData().getTrackList());
                                mMeasTrailAdapter.notifyDataSetChanged();
                            } else {
                                trackList.clear();
                                mMeasTrailAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On a non-200 code the current rows stay as they were and only the
                            // message is shown.
                            Toast.makeText(MeasTrailUpLoadActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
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
}
