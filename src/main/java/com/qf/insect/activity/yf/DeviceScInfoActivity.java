/*
 * Shows one insect-killing lamp, chosen by the "imei" intent extra, and lets the user change its
 * timer mode and its power switch. findViewById inflates two popups and calls getDevice, which
 * fills the header text and a two-column status grid from the detail action. Tapping the timer row
 * or the switch row fetches the stored settings through getDeviceSetInfo, copies them into the
 * shared fields ts, hours, begin, end and ds, and slides up a bottom panel. Popup rows and radio
 * rows then edit those fields, and the save buttons send them with getDeviceHourSet or
 * getDeviceOnfSet. Every request shows customProDialog and dismisses it on failure, on response,
 * and when the request JSON cannot be built.
 */
package com.qf.insect.activity.yf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.codingending.popuplayout.PopupLayout;
import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.DeviceHourAdapter;
import com.qf.insect.adapter.DeviceHourEndAdapter;
import com.qf.insect.adapter.DeviceHourStartAdapter;
import com.qf.insect.adapter.DeviceInfoGridAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.yf.DeviceDetail;
import com.qf.insect.model.yf.DeviceDetailModel;
import com.qf.insect.model.yf.DeviceHour;
import com.qf.insect.model.yf.DeviceInfoItem;
import com.qf.insect.model.yf.DeviceSetInfo;
import com.qf.insect.model.yf.DeviceSetInfoModel;
import com.qf.insect.utils.MyGridLayoutManager;
import com.qf.insect.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 杀虫灯设备
 */
public class DeviceScInfoActivity extends BaseFragmentActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * The injected fields stay null until ButterKnife.inject runs in findViewById. Nothing may
     * touch them before that call.
     */
    @InjectView(R.id.tv_device_imei)
    TextView tvDeviceImei;
    @InjectView(R.id.tv_device_name)
    TextView tvDeviceName;
    @InjectView(R.id.tv_report_time)
    TextView tvReportTime;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.tv_fixed_time)
    TextView tvFixedTime;
    @InjectView(R.id.layout_fixed_time)
    RelativeLayout layoutFixedTime;
    @InjectView(R.id.tv_device_onf)
    TextView tvDeviceOnf;
    @InjectView(R.id.layout_device_onf)
    RelativeLayout layoutDeviceOnf;
    @InjectView(R.id.layout_new_state)
    RelativeLayout layoutNewState;
    @InjectView(R.id.tv_make_sure)
    TextView tvMakeSure;
    @InjectView(R.id.tv_cancle)
    TextView tvCancle;
    @InjectView(R.id.tv_fixed_time_chos)
    TextView tvFixedTimeChos;
    @InjectView(R.id.tv_time_chos)
    TextView tvTimeChos;
    @InjectView(R.id.layout_bottom_black)
    RelativeLayout layoutBottomBlack;
    @InjectView(R.id.tv_time_chos_hint)
    TextView tvTimeChosHint;
    @InjectView(R.id.tv_time_start)
    TextView tvTimeStart;
    @InjectView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @InjectView(R.id.layout_begin_end)
    LinearLayout layoutBeginEnd;
    @InjectView(R.id.tv_make_sure_onoff)
    TextView tvMakeSureOnoff;
    @InjectView(R.id.tv_cancle_onoff)
    TextView tvCancleOnoff;
    @InjectView(R.id.iv_on)
    ImageView ivOn;
    @InjectView(R.id.layout_on)
    RelativeLayout layoutOn;
    @InjectView(R.id.iv_off)
    ImageView ivOff;
    @InjectView(R.id.layout_off)
    RelativeLayout layoutOff;
    @InjectView(R.id.layout_bottom_onoff)
    LinearLayout layoutBottomOnoff;
    @InjectView(R.id.layout_bottom_dia)
    LinearLayout layoutBottomDia;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;


    //设备默认参数
    private String imei;
    /**
     * Replaced with a new adapter on every setRecyclerList call, so it always reflects the latest
     * detail response.
     */
    private DeviceInfoGridAdapter mDeviceInfoGridAdapter;

    //    弹出视图
    private PopupLayout popupLayoutTim;//定时类型
    /**
     * One popup serves three pickers: duration, start hour and end hour. Whichever dataRec*Init
     * method ran last decides which list it shows.
     */
    private PopupLayout popupLayoutHour;//定时时间
    private View timView;//类型选择
    /**
     * Inflated with a null parent in findViewById. It holds recyclerviewHour, whose adapter is
     * swapped per picker.
     */
    private View hourTime;//小时选择

    private RelativeLayout layoutLight;//光控
    private RelativeLayout layoutTime;//时控
    private ImageView ivLight;//光控
    private ImageView ivTime;//时控

    /**
     * The only list inside the hour popup. Its layout manager and adapter are replaced each time a
     * picker opens.
     */
    private RecyclerView recyclerviewHour;//小时

    /**
     * Rebuilt from scratch each time its picker opens, so the selected mark always follows the
     * current hours, begin or end value.
     */
    private List<DeviceHour> deviceHourList;
    private List<DeviceHour> deviceHourStartList;
    private List<DeviceHour> deviceHourEndList;

    private DeviceHourAdapter mDeviceHourAdapter;
    private DeviceHourStartAdapter mDeviceHourStartAdapter;
    private DeviceHourEndAdapter mDeviceHourEndAdapter;

    /**
     * Written only by getDeviceSetInfo(1) and the light/time popup rows. getSetDevHourJSONObject
     * reads it to decide whether to send hours or begin and end.
     */
    private int ts;//1时控,0光控
    /**
     * A value of 0 is shown as "常亮" (always on). The duration picker offers only 0 to 7.
     */
    private int hours;//小时
    /**
     * The start and end pickers offer hours 0 to 23, and the chosen hour is sent as a bare number
     * string.
     */
    private int begin;//开始小时
    private int end;//结束小时
    /**
     * Changed only locally by the on/off rows until getDeviceOnfSet sends it.
     */
    private int ds;//0关,1开

    @Override
    public void setContentView() {
        // Inflates the screen before any view lookup. findViewById then injects fields from this
        // layout.
        setContentView(R.layout.activity_device_sc_info);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Must come first, because everything below and in setListener uses the injected views.
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("杀虫灯设备");
        if (getIntent() != null) {
            // If the extra is absent, imei stays null. org.json's put with a null value drops the
            // key, so requests then carry no "imei" field.
            imei = getIntent().getStringExtra("imei");
        }

//        初始化弹出框
        timView = LayoutInflater.from(this).inflate(R.layout.layout_yf_device_tiset, null);
        layoutLight = (RelativeLayout) timView.findViewById(R.id.layout_light);
        ivLight = (ImageView) timView.findViewById(R.id.iv_light);
        layoutTime = (RelativeLayout) timView.findViewById(R.id.layout_time);
        ivTime = (ImageView) timView.findViewById(R.id.iv_time);
        popupLayoutTim = PopupLayout.init(this, timView);
        hourTime = LayoutInflater.from(this).inflate(R.layout.layout_yf_device_hour, null);
        recyclerviewHour = (RecyclerView) hourTime.findViewById(R.id.recyclerview_hour);
        popupLayoutHour = PopupLayout.init(this, hourTime);

//        获取设备信息
        getDevice();

    }

    @Override
    public void setListener() {
        layoutFixedTime.setOnClickListener(this);
        layoutDeviceOnf.setOnClickListener(this);
        layoutNewState.setOnClickListener(this);
        tvMakeSure.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvFixedTimeChos.setOnClickListener(this);
        tvTimeChos.setOnClickListener(this);
        layoutLight.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        tvTimeStart.setOnClickListener(this);
        tvTimeEnd.setOnClickListener(this);
        tvMakeSureOnoff.setOnClickListener(this);
        tvCancleOnoff.setOnClickListener(this);
        layoutOn.setOnClickListener(this);
        layoutOff.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.layout_fixed_time:
//                定时设置
                getDeviceSetInfo(1);
                break;
            case R.id.layout_device_onf:
//                开关设置
                getDeviceSetInfo(2);
                break;
            case R.id.layout_new_state:
//                重新获取状态
                getNewState();
                break;
            case R.id.tv_make_sure:
//                时控保存
                getDeviceHourSet();
                break;
            case R.id.tv_cancle:
//                时控取消
                showBottomChos(false);
                break;
            case R.id.tv_fixed_time_chos:
//                选择时控/光控
                if (ts == 1) {
                    ivLight.setImageResource(R.drawable.radiu_n);
                    ivTime.setImageResource(R.drawable.radiu_pre);
                } else {
                    ivLight.setImageResource(R.drawable.radiu_pre);
                    ivTime.setImageResource(R.drawable.radiu_n);
                }
                // getDimension returns a float in pixels; the int cast drops the fraction before
                // it is passed as the popup width.
                popupLayoutTim.setWidth((int) getResources().getDimension(R.dimen.x907), false);
                popupLayoutTim.show(PopupLayout.POSITION_CENTER);
                break;
            case R.id.layout_light:
//                光控选择
                ts = 0;
                popupLayoutTim.dismiss();
                tvFixedTimeChos.setText("光控");
                tvTimeChosHint.setText("定时时长");
                layoutBeginEnd.setVisibility(View.GONE);
                tvTimeChos.setVisibility(View.VISIBLE);
                // hours 0 shows "常亮"; any other value shows the bare number, for example 3 shows
                // "3".
                tvTimeChos.setText(hours == 0 ? "常亮" : hours + "");
                break;
            case R.id.layout_time:
//                时控选择
                ts = 1;
                popupLayoutTim.dismiss();
                tvFixedTimeChos.setText("时控");
                tvTimeChosHint.setText("定时时间");
                layoutBeginEnd.setVisibility(View.VISIBLE);
                tvTimeChos.setVisibility(View.GONE);
                tvTimeStart.setText(begin + "");
                tvTimeEnd.setText(end + "");
                break;
            case R.id.tv_time_start:
//                开始时间
                dataRecStartInit();
                popupLayoutHour.setWidth((int) getResources().getDimension(R.dimen.x907), false);
                popupLayoutHour.show(PopupLayout.POSITION_CENTER);
                break;
            case R.id.tv_time_end:
//                结束时间
                dataRecEndInit();
                popupLayoutHour.setWidth((int) getResources().getDimension(R.dimen.x907), false);
                popupLayoutHour.show(PopupLayout.POSITION_CENTER);
                break;
            case R.id.tv_time_chos:
//                定时时长
                dataRecInit();
                popupLayoutHour.setWidth((int) getResources().getDimension(R.dimen.x907), false);
                popupLayoutHour.show(PopupLayout.POSITION_CENTER);
                break;
            case R.id.tv_make_sure_onoff:
//                开关保存
                getDeviceOnfSet();
                break;
            case R.id.tv_cancle_onoff:
//                开关取消
                showBottomOnfChos(false);
                break;
            case R.id.layout_on:
//                开
                ds = 1;
                ivOn.setImageResource(R.drawable.radiu_pre);
                ivOff.setImageResource(R.drawable.radiu_n);
                break;
            case R.id.layout_off:
//                关
                ds = 0;
                ivOn.setImageResource(R.drawable.radiu_n);
                ivOff.setImageResource(R.drawable.radiu_pre);
                break;
        }
    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter parent, int data) {
        if (parent instanceof DeviceHourAdapter) {
//            定时时长
            hours = data;
            tvTimeChos.setText(hours == 0 ? "常亮" : hours + "");
            popupLayoutHour.dismiss();
        } else if (parent instanceof DeviceHourStartAdapter) {
//            开始时间
            begin = data;
            tvTimeStart.setText(begin + "");
            popupLayoutHour.dismiss();
        } else if (parent instanceof DeviceHourEndAdapter) {
//            结束时间
            end = data;
            tvTimeEnd.setText(end + "");
            popupLayoutHour.dismiss();
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/yf/device/manage/detail");
        jsonObject.put("imei", imei);
        return jsonObject;
    }

    /**
     * 解析设备数据
     */
    private void getDevice() {
        // The dialog is shown before the request, and each outcome below dismisses it.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int statusCode) {
                    onBaseFailure(statusCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String callServer) {
                    try {
                        System.out.println("设备详情====" + callServer);
                        DeviceDetailModel detailModel =
                                fromJosn(callServer, null, DeviceDetailModel.class);
                        // Code 200 means success. Any other code shows the server's message and
                        // leaves the previous screen content untouched.
                        if (detailModel.code == 200) {
//                            返回数据
                            DeviceDetail detail = detailModel.getData().getDevice();
                            tvDeviceImei.setText(detail.getImei());
                            tvDeviceName.setText(detail.getDeviceName());
                            tvReportTime.setText(detail.getReportTime());
                            setRecyclerList(detail);
                            // ts 1 reads as time control; every other value is labelled light
                            // control. ds 1 reads on, anything else off.
                            tvFixedTime.setText(detail.getTs() == 1 ? "时控" : "光控");
                            tvDeviceOnf.setText(detail.getDs() == 1 ? "开" : "关");
                        } else {
                            Toast.makeText(DeviceScInfoActivity.this,
                                    detailModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Placed after the try/catch so it runs whether parsing succeeded or threw.
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            // Reached only when building the request JSON fails. No request is sent, so only the
            // dialog needs closing.
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    /**
     * The request body for the settings-detail action, shared by both the timer and the switch
     * panels.
     */
    public JSONObject getSetDevJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/yf/device/manage/set/detail");
        jsonObject.put("imei", imei);
        return jsonObject;
    }

    /**
     * 定时/开关设置详情信息
     */
    private void getDeviceSetInfo(final int id) {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getSetDevJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int statusCode) {
                    onBaseFailure(statusCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String callServer) {
                    try {
                        System.out.println("设备设置详情====" + callServer);
                        DeviceSetInfoModel detailModel =
                                fromJosn(callServer, null, DeviceSetInfoModel.class);
                        if (detailModel.code == 200) {
//                            返回数据
                            DeviceSetInfo detail = detailModel.getData().getDeviceSet();
                            if (id == 1) {
//                                定时
                                ts = detail.getTs();
                                hours = detail.getHours();
                                begin = detail.getBegin();
                                end = detail.getEnd();
                                tvFixedTimeChos.setText(detail.getTs() == 1 ? "时控" : "光控");
                                tvTimeChosHint.setText(detail.getTs() == 1 ? "定时时间" : "定时时长");
                                // Shows the begin/end pair for time control, and the single
                                // duration field otherwise, mirroring the popup-row handlers in
                                // onClick.
                                if (detail.getTs() == 1) {
                                    layoutBeginEnd.setVisibility(View.VISIBLE);
                                    tvTimeChos.setVisibility(View.GONE);
                                    tvTimeStart.setText(detail.getBegin() + "");
                                    tvTimeEnd.setText(detail.getEnd() + "");
                                } else {
                                    layoutBeginEnd.setVisibility(View.GONE);
                                    tvTimeChos.setVisibility(View.VISIBLE);
                                    tvTimeChos.setText(detail.getHours() == 0 ? "常亮" : detail.getHours() + "");
                                }
                                // The panel opens only after every field and label is filled, so
                                // it never shows stale values.
                                showBottomChos(true);
                            } else if (id == 2) {
//                                开关
                                ds = detail.getDs();
                                // ds 1 marks the on row; any other value marks the off row.
                                ivOn.setImageResource(ds == 1 ? R.drawable.radiu_pre : R.drawable.radiu_n);
                                ivOff.setImageResource(ds == 1 ? R.drawable.radiu_n : R.drawable.radiu_pre);
                                showBottomOnfChos(true);
                            }
                        } else {
                            Toast.makeText(DeviceScInfoActivity.this,
                                    detailModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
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

    /**
     * Every value is sent as a string. ts 0 adds hours, ts 1 adds begin and end, and any other ts
     * sends neither. For example, ts 1, begin 18, end 6 gives "ts":"1","begin":"18","end":"6".
     */
    public JSONObject getSetDevHourJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/yf/device/manage/insecticide/set");
        jsonObject.put("imei", imei);
        jsonObject.put("ts", ts + "");
        if (ts == 0) {
            jsonObject.put("hours", hours + "");
        }
        if (ts == 1) {
            jsonObject.put("begin", begin + "");
            jsonObject.put("end", end + "");
        }

        return jsonObject;
    }

    /**
     * 杀虫灯定时任务配置
     */
    private void getDeviceHourSet() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getSetDevHourJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int statusCode) {
                    onBaseFailure(statusCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String callServer) {
                    try {
                        System.out.println("设备设置====" + callServer);
                        // Parsed as BaseModel because only code and message are read from this
                        // reply.
                        BaseModel baseModel = fromJosn(callServer, null, BaseModel.class);
                        if (baseModel.code == 200) {
                            showBottomChos(false);
                        }
                        Toast.makeText(DeviceScInfoActivity.this,
                                baseModel.message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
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

    /**
     * Builds the switch request, with ds as a string, for example "1" for on.
     */
    public JSONObject getSetOnfJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/yf/device/manage/insecticide/switch");
        jsonObject.put("imei", imei);
        jsonObject.put("ds", ds + "");

        return jsonObject;
    }

    /**
     * 杀虫灯设备设置开关
     */
    private void getDeviceOnfSet() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getSetOnfJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int statusCode) {
                    onBaseFailure(statusCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String callServer) {
                    try {
                        System.out.println("设备开关设置====" + callServer);
                        BaseModel baseModel = fromJosn(callServer, null, BaseModel.class);
                        if (baseModel.code == 200) {
                            showBottomOnfChos(false);
                        }
                        Toast.makeText(DeviceScInfoActivity.this,
                                baseModel.message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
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

    public JSONObject getNewStateJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/yf/device/manage/get/status");
        jsonObject.put("imei", imei);
        return jsonObject;
    }

    /**
     * 杀虫灯设备最新状态
     */
    private void getNewState() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getNewStateJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int statusCode) {
                    onBaseFailure(statusCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String callServer) {
                    try {
                        System.out.println("设备状态====" + callServer);
                        DeviceDetailModel detailModel =
                                fromJosn(callServer, null, DeviceDetailModel.class);
                        if (detailModel.code == 200) {
//                            返回数据
                            DeviceDetail detail = detailModel.getData().getDevice();
                            tvDeviceImei.setText(detail.getImei());
                            tvDeviceName.setText(detail.getDeviceName());
                            tvReportTime.setText(detail.getReportTime());
                            setRecyclerList(detail);
                            tvFixedTime.setText(detail.getTs() == 1 ? "时控" : "光控");
                            tvDeviceOnf.setText(detail.getDs() == 1 ? "开" : "关");
                            // Brings the refreshed header and grid back into view after the
                            // content is replaced.
                            scrollView.smoothScrollTo(0, 0);
                        }
                        Toast.makeText(DeviceScInfoActivity.this,
                                detailModel.message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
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

    /**
     * Builds ten grid items in a fixed order, each mapping one code to a label. ws 1 is working, 2
     * charging, anything else standby. tt 0 is always on, otherwise the number. lps, tps, rps, tbs
     * and dps show their control or protection label at 1 and "正常" (normal) otherwise. csq and
     * dver are shown as given.
     */
    private void setRecyclerList(DeviceDetail detail) {
        List<DeviceInfoItem> itemList = new ArrayList<>();
        DeviceInfoItem item = new DeviceInfoItem();
        item.setDrawableId(R.drawable.ico_kg);
        item.setName(detail.getDs() == 1 ? "开" : "关");
        item.setNameHint("设备开关");
        itemList.add(item);
        // A new instance for each entry, so the list holds distinct items rather than one object
        // added repeatedly.
        item = new DeviceInfoItem();
        item.setDrawableId(R.drawable.ico_kz);
        item.setName(detail.getWs() == 1 ? "工作" : (detail.getWs() == 2 ? "充电" : "待机"));
        item.setNameHint("工作状态");
        itemList.add(item);
        item = new DeviceInfoItem();
        item.setDrawableId(R.drawable.ico_dj);
        item.setName(detail.getTt() == 0 ? "常亮" : (detail.getTt() + ""));
        item.setNameHint("定时时长");
        itemList.add(item);
        item = new DeviceInfoItem();
        item.setDrawableId(R.drawable.ico_ty);
        item.setName(detail.getLps() == 1 ? "光控" : "正常");
        item.setNameHint("光控状态");
        itemList.add(item);
        item = new DeviceInfoItem();
        item.setDrawableId(R.drawable.ico_wd);
        item.setName(detail.getTps() == 1 ? "温控" : "正常");
        item.setNameHint("温控状态");
        itemList.add(item);
        item = new DeviceInfoItem();
        item.setDrawableId(R.drawable.ico_yu);
        item.setName(detail.getRps() == 1 ? "雨控" : "正常");
        item.setNameHint("雨控状态");
        itemList.add(item);
        item = new DeviceInfoItem();
        item.setDrawableId(R.drawable.ico_dg);
        item.setName(detail.getTbs() == 1 ? "保护" : "正常");
        item.setNameHint("灯管状态");
        itemList.add(item);
        item = new DeviceInfoItem();
        item.setDrawableId(R.drawable.ico_lz);
        item.setName(detail.getDps() == 1 ? "保护" : "正常");
        item.setNameHint("倾倒状态");
        itemList.add(item);
        item = new DeviceInfoItem();
        item.setDrawableId(R.drawable.ico_xh);
        item.setName(detail.getCsq());
        item.setNameHint("信号强度");
        itemList.add(item);
        item = new DeviceInfoItem();
        item.setDrawableId(R.drawable.ico_sj);
        item.setName(detail.getDver());
        item.setNameHint("型号版本");
        itemList.add(item);

        mDeviceInfoGridAdapter = new DeviceInfoGridAdapter(this, itemList);
        // Two columns, so setRecyclerviewHeight divides the item count by 2 to get the row count.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(this, 2);
        recyclerview.setLayoutManager(layoutManager);
        // Nested scrolling is off so the outer ScrollView handles scrolling. The list's height is
        // set explicitly below so that every row shows.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);//设置焦点
        recyclerview.setAdapter(mDeviceInfoGridAdapter);
        // Runs after the adapter is attached, since it measures an item view obtained from that
        // adapter.
        setRecyclerviewHeight(mDeviceInfoGridAdapter, itemList);
    }

    /**
     * 按两列网格的行数设置列表高度
     */
    private void setRecyclerviewHeight(DeviceInfoGridAdapter detailAdapter, List<DeviceInfoItem> weatherList) {
        View v = detailAdapter.getItemView();
        // A MeasureSpec of 0 is UNSPECIFIED, so the view reports its natural height.
        v.measure(0, 0);
        int height = v.getMeasuredHeight();//获得高度
        int totalHeight = (weatherList.size() % 2 == 0) ? (weatherList.size() / 2 * height) :
                (weatherList.size() / 2 + 1) * height;

        // The cast requires recyclerview's parent in the layout to be a LinearLayout; any other
        // parent type throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerview.getLayoutParams();
        layoutParams.height = totalHeight;
        recyclerview.setLayoutParams(layoutParams);
    }

    /**
     * 展示底部弹框
     */
    private void showBottomChos(boolean isShow) {
        Animation animIn = AnimationUtils.loadAnimation(this, R.anim.yf_device_choose_in);
        Animation animOut = AnimationUtils.loadAnimation(this, R.anim.yf_device_choose_out);
        if (isShow) {
            layoutBottomBlack.setVisibility(View.VISIBLE);
            layoutBottomDia.setVisibility(View.VISIBLE);
            layoutBottomDia.startAnimation(animIn);
        } else {
            // The backdrop is hidden only in onAnimationEnd; until then it stays visible under the
            // panel.
            layoutBottomDia.startAnimation(animOut);
            animOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    layoutBottomBlack.setVisibility(View.GONE);
                    layoutBottomDia.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * 展示底部弹框
     */
    private void showBottomOnfChos(boolean isShow) {
        Animation animIn = AnimationUtils.loadAnimation(this, R.anim.yf_device_choose_in);
        Animation animOut = AnimationUtils.loadAnimation(this, R.anim.yf_device_choose_out);
        if (isShow) {
            layoutBottomBlack.setVisibility(View.VISIBLE);
            layoutBottomOnoff.setVisibility(View.VISIBLE);
            layoutBottomOnoff.startAnimation(animIn);

        } else {
            layoutBottomOnoff.startAnimation(animOut);
            animOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    layoutBottomBlack.setVisibility(View.GONE);
                    layoutBottomOnoff.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * 初始化定时时长数据
     */
    private void dataRecInit() {
        deviceHourList = new ArrayList<>();
        for (int i = 0; i <= 7; i++) {
            DeviceHour rdh = new DeviceHour();
            rdh.setHourName(i == 0 ? "常亮" : i + "小时");
            rdh.setiSelect(hours == i);
            deviceHourList.add(rdh);
        }
        mDeviceHourAdapter = new DeviceHourAdapter(this, deviceHourList);
        // The layout manager is reinstalled each time because the shared list may still hold
        // another picker's adapter.
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerviewHour.setLayoutManager(linearLayoutManager);
        recyclerviewHour.setNestedScrollingEnabled(false);
        recyclerviewHour.setHasFixedSize(true);
        recyclerviewHour.setFocusable(false);//设置焦点
        recyclerviewHour.setAdapter(mDeviceHourAdapter);
        // This registration is what routes a row tap back to OnItemClickListener with a
        // DeviceHourAdapter parent.
        mDeviceHourAdapter.setOnItemClickListener(this);

    }

    /**
     * 初始化开始时间数据
     */
    private void dataRecStartInit() {
        deviceHourStartList = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            DeviceHour rdh = new DeviceHour();
            rdh.setHourName(i + "点");
            rdh.setiSelect(begin == i);
            deviceHourStartList.add(rdh);
        }
        mDeviceHourStartAdapter = new DeviceHourStartAdapter(this, deviceHourStartList);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerviewHour.setLayoutManager(linearLayoutManager);
        recyclerviewHour.setNestedScrollingEnabled(false);
        recyclerviewHour.setHasFixedSize(true);
        recyclerviewHour.setFocusable(false);//设置焦点
        recyclerviewHour.setAdapter(mDeviceHourStartAdapter);
        // A tap here reaches OnItemClickListener with a DeviceHourStartAdapter parent, which sets
        // begin.
        mDeviceHourStartAdapter.setOnItemClickListener(this);

    }

    /**
     * 初始化结束时间数据
     */
    private void dataRecEndInit() {
        deviceHourEndList = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            DeviceHour rdh = new DeviceHour();
            rdh.setHourName(i + "点");
            rdh.setiSelect(end == i);
            deviceHourEndList.add(rdh);
        }
        mDeviceHourEndAdapter = new DeviceHourEndAdapter(this, deviceHourEndList);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerviewHour.setLayoutManager(linearLayoutManager);
        recyclerviewHour.setNestedScrollingEnabled(false);
        recyclerviewHour.setHasFixedSize(true);
        recyclerviewHour.setFocusable(false);//设置焦点
        recyclerviewHour.setAdapter(mDeviceHourEndAdapter);
        // A tap here reaches OnItemClickListener with a DeviceHourEndAdapter parent, which sets
        // end.
        mDeviceHourEndAdapter.setOnItemClickListener(this);

    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
