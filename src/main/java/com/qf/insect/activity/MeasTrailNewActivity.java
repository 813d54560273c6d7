/*
 * Lists the track records held in the stored user track from LUserUtil, uploads one record at a
 * time to "api/track/add", and drops it from storage once the server accepts it. The "type" extra
 * picks whether the online or the offline track service is started before the map screen
 * TrailMapNewActivity opens for a result. That result either reloads the list from storage or
 * closes this screen too. trackRecordList backs the adapter, so every change clears and refills it
 * in place and then calls notifyDataSetChanged.
 */
package com.qf.insect.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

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
import com.qf.insect.service.TrackOnLineService;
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

public class MeasTrailNewActivity extends BaseFragmentActivity implements View.OnClickListener, MeasTrailOffAdapter.OnUpointClickener {
    @InjectView(R.id.tv_hint)
    TextView tvHint;
    @InjectView(R.id.tv_record)
    TextView tvRecord;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;


    /**
     * Read from the intent extra "type": "0" starts TrackOnLineService, and any other value starts
     * TrackOfflineService.
     */
    private String type;

    /**
     * Request code used when opening TrailMapNewActivity; onActivityResult reloads the list on
     * REFRESH_RESULT_CODE and finishes this screen on FINISH_RESULT_CODE.
     */
    public final static int REFRESH_REQUEST_CODE = 89;
    public final static int REFRESH_RESULT_CODE = 899;
    public final static int FINISH_RESULT_CODE = 8999;


    private MeasTrailOffAdapter mMeasTrailOffAdapter;

    /**
     * The adapter is built around this list, so later code refills it with clear/addAll and never
     * assigns a new list.
     */
    private List<TrackRecordInfo> trackRecordList;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_meas_trail);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Injection must run before the lines below touch tvHint, tvRecord or recyclerview.
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("勘查轨迹");
        // The two right buttons are told apart in onClick: layout_right opens the upload screen
        // and layout_right2 shows the help dialog.
        setRightBtn(R.drawable.img_ul, this);
        setRightBtn2(R.drawable.ask, this);


        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
        }

        // Without a stored track an empty list is used, so the adapter and the item decoration
        // always get a list.
        if (null != LUserUtil.getInstance().getUserTrack(this)) {
            trackRecordList = LUserUtil.getInstance().getUserTrack(this).getTrackRecordInfoList();
        } else {
            trackRecordList = new ArrayList<>();
        }

        mMeasTrailOffAdapter = new MeasTrailOffAdapter(this, trackRecordList);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        // Every row gets a y15 bottom gap except the last; with 3 records, positions 0 and 1 get
        // the gap and position 2 gets 0.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = (int) getResources().getDimension(R.dimen.y15);
                if (parent.getChildLayoutPosition(view) == trackRecordList.size() - 1)
                    outRect.bottom = 0;
            }
        });
        recyclerview.setAdapter(mMeasTrailOffAdapter);
        mMeasTrailOffAdapter.setOnUpointClickener(this);

        System.out.println("[][]====" + new LMyUser(this, "my_teack").getData());
        // When the stored track's status is 1, the service starts again with status 1 and the map
        // screen opens at once, without waiting for a tap on tv_record.
        if (null != LUserUtil.getInstance().getUserTrack(this) && LUserUtil.getInstance().getUserTrack(this).getStatus() == 1) {
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("status", 1);
            if ((type).equals("0")) {
                LFormat.startService(this, TrackOnLineService.class, objectMap);
            } else {
                LFormat.startService(this, TrackOfflineService.class, objectMap);
            }
            startActivityForResult(REFRESH_REQUEST_CODE, TrailMapNewActivity.class);
        }
    }

    @Override
    public void setListener() {
        tvRecord.setOnClickListener(this);
    }

    /**
     * Adapter callback for a row's upload action; the position is used as an index into both
     * trackRecordList and the stored list.
     */
    @Override
    public void onUpoint(int position) {
        upLoad(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.tv_record:
                // The service receives status 0 when nothing is stored, otherwise the stored
                // track's status.
                Map<String, Object> objectMap = new HashMap<>();
                objectMap.put("status", (null == LUserUtil.getInstance().getUserTrack(this)) ? 0 : LUserUtil.getInstance().getUserTrack(this).getStatus());
                if ((type).equals("0")) {
                    LFormat.startService(this, TrackOnLineService.class, objectMap);
                } else {
                    LFormat.startService(this, TrackOfflineService.class, objectMap);
                }
                startActivityForResult(REFRESH_REQUEST_CODE, TrailMapNewActivity.class);
                break;
            case R.id.layout_right:
                jumpActivity(MeasTrailUpLoadActivity.class);
                break;
            case R.id.layout_right2:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("提示");
                // Help text about location mode, power saving, allowing background running and
                // keeping the screen on; OK only dismisses it.
                dialog.setMessage("为了保证轨迹的正常运行，请参考如下设置：\n" +
                        "1.当您在手机网络信号较强的条件时，推荐您使用网络+GPS定位模式来获取位置信息，" +
                        "当您在手机网络信号较差的条件时，推荐您使用仅设备GPS定位模式来获取位置信息。\n" +
                        "2.关闭省电模式\n" +
                        "若手机开启了省电模式、各手机厂商定制的优化模式（如小米手机的神隐模式）、第三方安全应用的省电模式（如360手机卫士），则进程可能会被杀死。 处理策略为，用户在手机端关闭省电模式。\n" +
                        "3.设置APP允许后台运行\n" +
                        "出于功耗和性能问题，当前Android允许禁止APP后台运行，即所谓的黑白名单。被禁止的APP是无法在后台运行，需要设置应用的允许后台运行。设置项大多手机都在设置功能的隐私和安全中提供。\n" +
                        "4.保持屏幕常亮\n" +
                        "手机（设备）在 锁屏状态下，Android系统会先进入浅休眠，然后深度休眠，最后APP会被挂起，导致轨迹功能无法运行。设置手机（设备）保持屏幕常亮，可以防止休眠，保证APP运行。");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }


    /**
     * Builds the upload request for one stored record: begin and end times as strings, all points
     * as Gson JSON, distance as "kilometre" and "area". If no track is stored, only "action" is
     * set.
     */
    public JSONObject getItemJSONObject(int position) throws JSONException {
        JSONObject mJSONObject = new JSONObject();
        mJSONObject.put("action", "api/track/add");
        if (null != LUserUtil.getInstance().getUserTrack(this)) {
            // Indexes the stored list directly, so it relies on position lining up with the
            // adapter list, which is filled from the same stored track.
            TrackRecordInfo trackRecordInfo = LUserUtil.getInstance().getUserTrack(this).getTrackRecordInfoList().get(position);
            mJSONObject.put("beginTime", trackRecordInfo.getBeginTime() + "");
            mJSONObject.put("endTime", trackRecordInfo.getEndTime() + "");
            mJSONObject.put("recordList", gson.toJson(trackRecordInfo.getRecordInfoList()));
            mJSONObject.put("kilometre", trackRecordInfo.getDiSumLatng());
            mJSONObject.put("area", trackRecordInfo.getAreaLatng());
            // Only points with a non-empty mark name go into markList; with 5 points of which 2
            // are named, markList holds those 2. When none are named the key is left out.
            List<RecordInfo> markList = new ArrayList<>();
            for (RecordInfo recordInfo : trackRecordInfo.getRecordInfoList()) {
                if (!TextUtils.isEmpty(recordInfo.getMarkName()))
                    markList.add(recordInfo);
            }
            if(markList.size()>0){
                mJSONObject.put("markList", gson.toJson(markList));
            }
        }
        System.out.println("mjson===" + gson.toJson(mJSONObject));
        return mJSONObject;
    }


    /**
     * Shows a progress dialog. The failure callback, the end of onResponse and the JSONException
     * branch each dismiss it.
     */
    private void upLoad(final int item) {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getItemJSONObject(item), new CallResultback() {
                @Override
                public void onFailure(int failurecode) {
                    onBaseFailure(failurecode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String paramString) {
                    try {
                        System.out.println("上传轨迹====" + paramString);
                        BaseModel mBaseModel = fromJosn(paramString, null, BaseModel.class);
                        // On code 200 the uploaded record is removed from storage, and the adapter
                        // list is refilled from whatever remains.
                        if (mBaseModel.code == 200) {
                            if (null != LUserUtil.getInstance().getUserTrack(MeasTrailNewActivity.this)) {
                                List<TrackRecordInfo> trackRecordInfoList1 = LUserUtil.getInstance().getUserTrack(MeasTrailNewActivity.this).getTrackRecordInfoList();
                                // item is an int, so this removes by index and not by object.
                                trackRecordInfoList1.remove(item);
                                if (trackRecordInfoList1.size() > 0) {
                                    UserTrackInfo mUserTrackInfo = LUserUtil.getInstance().getUserTrack(MeasTrailNewActivity.this);
                                    mUserTrackInfo.setTrackRecordInfoList(trackRecordInfoList1);
                                    // Saves the shortened list back; trackRecordList is then
                                    // reloaded from storage so the screen shows what was saved.
                                    LUserUtil.getInstance().addUserTrack(MeasTrailNewActivity.this, mUserTrackInfo);
                                    trackRecordList.clear();
                                    trackRecordList.addAll(LUserUtil.getInstance().getUserTrack(MeasTrailNewActivity.this).getTrackRecordInfoList());
                                } else {
                                    // Uploading the last record clears the stored track altogether
                                    // instead of saving an empty list.
                                    LUserUtil.getInstance().clearMyTrack(MeasTrailNewActivity.this);
                                    trackRecordList.clear();
                                }
                            } else {
                                trackRecordList.clear();
                            }

                            mMeasTrailOffAdapter.notifyDataSetChanged();
                        } else {
                            // Any other code shows the server's message and leaves both the stored
                            // list and the screen unchanged.
                            Toast.makeText(MeasTrailNewActivity.this, mBaseModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception mE) {
                        mE.printStackTrace();
                        Toast.makeText(MeasTrailNewActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after both the success branch and the catch block, so the dialog never
                    // stays open after a response.
                    customProDialog.dismiss();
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and reports result code 333 to the caller before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
            setResult(333);
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the map screen opened with REFRESH_REQUEST_CODE are handled; other
        // request codes are ignored.
        if (REFRESH_REQUEST_CODE == requestCode) {
            if (REFRESH_RESULT_CODE == resultCode) {
                // Cleared first so a stored track that is missing or empty leaves an empty list
                // rather than stale rows.
                trackRecordList.clear();
                if (null != LUserUtil.getInstance().getUserTrack(this) && LUserUtil.getInstance().getUserTrack(this).getTrackRecordInfoList() != null && LUserUtil.getInstance().getUserTrack(this).getTrackRecordInfoList().size() > 0)
                    trackRecordList.addAll(LUserUtil.getInstance().getUserTrack(this).getTrackRecordInfoList());
                mMeasTrailOffAdapter.notifyDataSetChanged();
            } else if (FINISH_RESULT_CODE == resultCode) {
                finishActivity();
            }
        }
    }
}
