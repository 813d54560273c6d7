/*
 * Lists the tracks stored on the device and uploads them one at a time. findViewById reads the
 * saved trace through LUserUtil into trackRecordList, which the adapter shares, and may reopen
 * TraceMapActivity at once. The record button opens TraceMapActivity for a new track. Each upload
 * builds an "api/track/add" request from the stored track at the chosen position, and a 200 reply
 * removes that track both from storage and from the shown list. Results that TraceMapActivity
 * returns under REFRESH_REQUEST_CODE either reload the list from storage or close this screen as
 * well.
 */
package com.qf.insect.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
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
 * 轨迹记录
 */
public class MeasTraceActivity extends BaseFragmentActivity implements View.OnClickListener, MeasTrailOffAdapter.OnUpointClickener {
    /**
     * Request code for every TraceMapActivity launch here; onActivityResult acts only on results
     * carrying it.
     */
    public static final int REFRESH_REQUEST_CODE = 89;
    /**
     * Result code on which onActivityResult rebuilds the shown list from the stored trace.
     */
    public static final int REFRESH_RESULT_CODE = 899;
    /**
     * Result code on which onActivityResult finishes this screen too.
     */
    public static final int FINISH_RESULT_CODE = 8999;

    @InjectView(R.id.tv_hint)
    TextView tvHint;
    @InjectView(R.id.tv_record)
    TextView tvRecord;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    private MeasTrailOffAdapter mMeasTrailOffAdapter;
    /**
     * The adapter is given this same list instance, so later updates clear and refill it instead
     * of assigning a new list; a new list would leave the adapter showing the old one.
     */
    private List<TrackRecordInfo> trackRecordList;
    private String type;
    /**
     * Read from the "radius" intent extra, 0 when absent, and passed unchanged to
     * TraceMapActivity.
     */
    private int radius;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_meas_trace);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("勘察轨迹");
        setRightBtn(R.drawable.img_ul, this);
        setRightBtn2(R.drawable.ask, this);
        if (getIntent() != null) {
            radius = getIntent().getIntExtra("radius", 0);
        }

        // With no saved trace the list starts empty, so the adapter and the item decoration still
        // have a list to work with.
        if (LUserUtil.getInstance().getUserTrace(MeasTraceActivity.this) != null) {
            trackRecordList = LUserUtil.getInstance().getUserTrace(MeasTraceActivity.this).getTrackRecordInfoList();
        } else {
            trackRecordList = new ArrayList<>();
        }
        mMeasTrailOffAdapter = new MeasTrailOffAdapter(this, trackRecordList);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(MeasTraceActivity.this, MyLinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            // 除最后一项外，每项底部留出间距
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item gets the y15 dimension as bottom spacing and the last position gets
                // none; with three tracks, positions 0 and 1 get the gap and position 2 gets 0.
                outRect.bottom = (int) getResources().getDimension(R.dimen.y15);
                if (parent.getChildLayoutPosition(view) == trackRecordList.size() - 1) {
                    outRect.bottom = 0;
                }
            }
        });
        recyclerview.setAdapter(mMeasTrailOffAdapter);
        mMeasTrailOffAdapter.setOnUpointClickener(this);
        System.out.println("[][]====" + new LMyUser(MeasTraceActivity.this, "my_trace").getData());
        // When the saved trace reports status 1, TraceMapActivity opens straight away with the
        // first track's beginTime as startMillis instead of the current time the record button
        // uses; this needs the stored track list to hold at least one entry.
        if (LUserUtil.getInstance().getUserTrace(MeasTraceActivity.this) != null) {
            if (LUserUtil.getInstance().getUserTrace(MeasTraceActivity.this).getStatus() == 1) {
                Map<String, Object> map = new HashMap<>();
                int startMillis = (int) LUserUtil.getInstance().getUserTrace(MeasTraceActivity.this).getTrackRecordInfoList().get(0).getBeginTime();
                map.put("startMillis", startMillis);
                map.put("radius", radius);
                startActivityForResult(REFRESH_REQUEST_CODE, TraceMapActivity.class, false, map);
            }
        }
    }

    @Override
    public void setListener() {
        tvRecord.setOnClickListener(this);
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void onUpoint(int position) {
        // Adapter callback for a track's upload action; the position is used as an index into the
        // stored track list.
        upLoad(position);
    }

    @Override
    public void onClick(View v) {
        // The back and both right title buttons are registered in findViewById, and tv_record in
        // setListener.
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.layout_right:
                jumpActivity(MeasTrailUpLoadActivity.class);
                break;
            case R.id.layout_right2:
                // Shows guidance for keeping tracking alive in the background: turn off power
                // saving, allow background running and keep the screen on. Its only button
                // dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(MeasTraceActivity.this);
                builder.setTitle("提示");
                builder.setMessage("为了保证轨迹的正常运行，请参考如下设置：\n" +
                        "1.关闭省电模式\n" +
                        "若手机开启了省电模式、各手机厂商定制的优化模式（如小米手机的神隐模式）、第三方安全应用的省电模式（如360手机卫士），则进程可能会被杀死。 " +
                        "处理策略为，用户在手机端关闭省电模式。\n" +
                        "2.设置APP允许后台运行\n" +
                        "出于功耗和性能问题，当前Android允许禁止APP后台运行，即所谓的黑白名单。被禁止的APP是无法在后台运行，需要设置应用的允许后台运行。设置项大多手机都在设置功能的隐私和安全中提供。\n" +
                        "3.保持屏幕常亮\n" +
                        "手机（设备）在 锁屏状态下，Android系统会先进入浅休眠，然后深度休眠，最后APP会被挂起，导致轨迹功能无法运行。设置手机（设备）保持屏幕常亮，可以防止休眠，保证APP运行。");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        paramDialogInterface.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.tv_record:

                Map<String, Object> map = new HashMap<>();
                // Despite the key name, the value is whole seconds: a clock of 12,345,678 ms gives
                // 12,345.
                int startMillis = (int) (System.currentTimeMillis() / 1000);
                map.put("startMillis", startMillis);
                map.put("radius", radius);
                startActivityForResult(REFRESH_REQUEST_CODE, TraceMapActivity.class, false, map);
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    /**
     * Builds the upload request for one stored track, or one holding only the action when no trace
     * is saved. Times are multiplied by 1000 before sending. beginTime and endTime go out as
     * strings, so a beginTime of 12,345 becomes "12345000". Each point's addTime is scaled the
     * same way before gson serialises the points.
     */
    public JSONObject getItemJSONObject(int position) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("action", "api/track/add");
        if (LUserUtil.getInstance().getUserTrace(MeasTraceActivity.this) != null) {
            TrackRecordInfo trackRecordInfo = LUserUtil.getInstance().getUserTrace(MeasTraceActivity.this).getTrackRecordInfoList().get(position);
            List<RecordInfo> recordInfoList = trackRecordInfo.getRecordInfoList();
            for (RecordInfo recordInfo : recordInfoList) {
                recordInfo.setAddTime(recordInfo.getAddTime() * 1000L);
            }
            json.put("beginTime", trackRecordInfo.getBeginTime() * 1000L + "");
            json.put("endTime", trackRecordInfo.getEndTime() * 1000L + "");
            json.put("recordList", gson.toJson(recordInfoList));
            // Distance and area are sent as the track already holds them, with no scaling.
            json.put("kilometre", trackRecordInfo.getDiSumLatng());
            json.put("area", trackRecordInfo.getAreaLatng());
            List<RecordInfo> markRecordInfoList = trackRecordInfo.getMarkInfoList();
            // markList is added only when the track has at least one mark; otherwise the key is
            // left out of the request.
            if ((markRecordInfoList != null && markRecordInfoList.size() > 0)) {
                for (RecordInfo markRecordInfo : markRecordInfoList) {
                    markRecordInfo.setAddTime(markRecordInfo.getAddTime() * 1000L);
                }
                json.put("markList", gson.toJson(markRecordInfoList));
            }
        }
        System.out.println("mjson===" + gson.toJson(json));
        return json;
    }


    private void upLoad(final int position) {
        // The progress dialog is dismissed on every path: request failure, the end of onResponse,
        // and a JSON error while building the request.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getItemJSONObject(position), new CallResultback() {
                @Override
                public void onFailure(int error) {
                    onBaseFailure(error);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("上传轨迹====" + response);
                        BaseModel model = fromJosn(response, null, BaseModel.class);
                        // Only code 200 changes local data; any other code shows the server's
                        // message and leaves the track stored, so it can be uploaded again.
                        if (model.code == 200) {
                            if (LUserUtil.getInstance().getUserTrace(MeasTraceActivity.this) != null) {
                                List<TrackRecordInfo> trackRecordInfoList = LUserUtil.getInstance().getUserTrace(MeasTraceActivity.this).getTrackRecordInfoList();
                                // The uploaded track is removed by position. When tracks remain,
                                // the shortened list is saved back and copied into the shown list;
                                // when none remain, the saved trace is cleared and the shown list
                                // emptied.
                                trackRecordInfoList.remove(position);
                                if (trackRecordInfoList.size() > 0) {
                                    UserTrackInfo userTrackInfo = LUserUtil.getInstance().getUserTrace(MeasTraceActivity.this);
                                    userTrackInfo.setTrackRecordInfoList(trackRecordInfoList);
                                    LUserUtil.getInstance().addUserTrace(MeasTraceActivity.this, userTrackInfo);
                                    trackRecordList.clear();
                                    trackRecordList.addAll(LUserUtil.getInstance().getUserTrace(MeasTraceActivity.this).getTrackRecordInfoList());
                                } else {
                                    LUserUtil.getInstance().clearMyTrace(MeasTraceActivity.this);
                                    trackRecordList.clear();
                                }
                            } else {
                                trackRecordList.clear();
                            }
                            mMeasTrailOffAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(MeasTraceActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception while parsing the reply or updating storage ends in the
                        // upload-failed message instead of a crash.
                        e.printStackTrace();
                        Toast.makeText(MeasTraceActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                    customProDialog.dismiss();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes with result code 333 instead of the default back handling.
            setResult(333);
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REFRESH_REQUEST_CODE) {
            if (resultCode == REFRESH_RESULT_CODE) {
                // The shown list is emptied first, so a missing or empty stored trace leaves it
                // empty rather than stale.
                trackRecordList.clear();
                if (LUserUtil.getInstance().getUserTrace(MeasTraceActivity.this) != null) {
                    if (LUserUtil.getInstance().getUserTrace(MeasTraceActivity.this).getTrackRecordInfoList() != null && LUserUtil.getInstance().getUserTrace(MeasTraceActivity.this).getTrackRecordInfoList().size() > 0) {
                        trackRecordList.addAll(LUserUtil.getInstance().getUserTrace(MeasTraceActivity.this).getTrackRecordInfoList());
                    }
                }
                mMeasTrailOffAdapter.notifyDataSetChanged();
            } else if (resultCode == FINISH_RESULT_CODE) {
                finishActivity();
            }
        }
    }
}
