/*
 * Shows one device, identified by an imei taken from the launching intent. The screen has a status
 * grid, a SIM card panel and a timer settings panel, and each is fetched through getDataTokenTask
 * with an action string plus the imei. findViewById binds views, inflates a mode popup and a
 * shared hour popup, and starts the first load; setListener then wires clicks and needs the popup
 * views that findViewById created. The fields ts, hours, begin and end hold the timer settings:
 * getDeviceSetInfo loads them, the mode popup and hour pickers change them, and getDeviceHourSet
 * sends them. The settings and SIM panels share one dark backdrop and slide in and out through
 * showBottomDipos and showBottomSIM.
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
import com.qf.insect.model.yf.SimDetail;
import com.qf.insect.model.yf.SimDetailModel;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.MyGridLayoutManager;
import com.qf.insect.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能：测报灯设备详情
 */
public class DeviceCqInfoActivity extends BaseFragmentActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Header texts, filled from the detail response by both getDevice and getNewState.
     */
    @InjectView(R.id.tv_device_imei)
    TextView tvDeviceImei;
    @InjectView(R.id.tv_device_name)
    TextView tvDeviceName;
    @InjectView(R.id.tv_report_time)
    TextView tvReportTime;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Tapping this fetches the stored settings and then opens the settings panel.
     */
    @InjectView(R.id.layout_device_dipose)
    RelativeLayout layoutDeviceDipose;//设备设置
    @InjectView(R.id.layout_sim)
    RelativeLayout layoutSim;//SIM卡

    @InjectView(R.id.layout_new_state)
    RelativeLayout layoutNewState;//最新状态

    @InjectView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Replaced by a new adapter on every detail or status response. Its item view is measured to
     * size the grid.
     */
    private DeviceInfoGridAdapter mDeviceInfoGridAdapter;

    /* 底部 */
    @InjectView(R.id.layout_bottom_black)
    RelativeLayout layoutBottomBlack;
    //SIM卡信息
    @InjectView(R.id.tv_know)
    TextView tvKnow;
    @InjectView(R.id.tv_ccid)
    TextView tvCcid;
    @InjectView(R.id.tv_state)
    TextView tvState;
    @InjectView(R.id.tv_meal)
    TextView tvMeal;
    @InjectView(R.id.tv_use_m)
    TextView tvUseM;
    @InjectView(R.id.tv_surplus_m)
    TextView tvSurplusM;
    @InjectView(R.id.tv_become_time)
    TextView tvBecomeTime;
    /**
     * SIM panel, slid in and out by showBottomSIM over the shared backdrop.
     */
    @InjectView(R.id.layout_bottom_sim)
    LinearLayout layoutBottomSim;

    //设备设置
    @InjectView(R.id.tv_make_sure)
    TextView tvMakeSure;
    @InjectView(R.id.tv_cancle)
    TextView tvCancle;
    @InjectView(R.id.tv_fixed_time_chos)
    TextView tvFixedTimeChos;//定时选择
    @InjectView(R.id.tv_time_chos)
    TextView tvTimeChos;//定时时长
    /**
     * Settings panel, slid in and out by showBottomDipos over the shared backdrop.
     */
    @InjectView(R.id.layout_bottom_dia)
    LinearLayout layoutBottomDia;

    /**
     * Read once from the intent extra. It stays null when the intent carries no such extra.
     */
    private String imei;
    /**
     * popupLayoutTim offers the two timer modes. popupLayoutHour is reused by the duration, start
     * and end pickers, whose list is swapped in before each show.
     */
    private PopupLayout popupLayoutTim, popupLayoutHour;
    private RelativeLayout layoutLight;
    private RelativeLayout layoutTime;
    private View timView, hourTime;
    private ImageView ivLight, ivTime;
    /**
     * ts 1 means start/end mode, and any other value means duration mode. The pickers yield hours
     * in 0..7 (0 meaning always on) and begin and end in 0..23. Values loaded from the server are
     * taken as given.
     */
    private int ts, hours, begin, end;//ts：定时模式：0-定时时长 1-定时时间
    /**
     * Each list is rebuilt every time its picker opens, so the selected flag reflects the current
     * field value.
     */
    private List<DeviceHour> deviceHourList, deviceHourStartList, deviceHourEndList;
    /**
     * Hint label that switches between the duration text and the start/end text together with ts.
     */
    @InjectView(R.id.tv_time_chos_hint)
    TextView tvTimeChosHint;
    @InjectView(R.id.tv_time_start)
    TextView tvTimeStart;//定时开始时间
    @InjectView(R.id.tv_time_end)
    TextView tvTimeEnd;//定时结束时间
    private DeviceHourAdapter mDeviceHourAdapter;
    private DeviceHourStartAdapter mDeviceHourStartAdapter;
    private DeviceHourEndAdapter mDeviceHourEndAdapter;
    /**
     * Lives inside the hour popup. Whichever picker opens replaces its adapter and layout manager,
     * so the click handler tells the pickers apart by adapter class.
     */
    private RecyclerView recyclerviewHour;
    /**
     * Visible only in mode ts 1, with tvTimeChos hidden; duration mode reverses both.
     */
    @InjectView(R.id.layout_begin_end)
    LinearLayout layoutBeginEnd;

    /**
     * Sets the layout, then registers this activity with the application object through
     * addActivity.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_device_cq_info);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void findViewById() {
        // Must come first, because every @InjectView field stays null until this call and the
        // listeners and response handlers use them.
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("测报灯设备");
        setRightBtn(R.drawable.btn_shuaxin, this);

        // The imei must be read before getDevice below, since every request builder puts it into
        // the request.
        if (getIntent() != null)
            imei = getIntent().getStringExtra("imei");

        //定时选择
        timView = LayoutInflater.from(this).inflate(R.layout.layout_yf_device_tiset, null);
        layoutLight = (RelativeLayout) timView.findViewById(R.id.layout_light);
        ivLight = (ImageView) timView.findViewById(R.id.iv_light);
        layoutTime = (RelativeLayout) timView.findViewById(R.id.layout_time);
        ivTime = (ImageView) timView.findViewById(R.id.iv_time);
        popupLayoutTim = PopupLayout.init(this, timView);
        //定时时间选择
        hourTime = LayoutInflater.from(this).inflate(R.layout.layout_yf_device_hour, null);
        recyclerviewHour = (RecyclerView) hourTime.findViewById(R.id.recyclerview_hour);
        popupLayoutHour = PopupLayout.init(this, hourTime);

        // First load of the header and grid. Later refreshes go through getNewState instead.
        getDevice();
    }

    @Override
    public void setListener() {
        // layoutLight and layoutTime come from the popup that findViewById inflates, so this
        // method must run after it or those two calls fail on null.
        layoutDeviceDipose.setOnClickListener(this);
        layoutSim.setOnClickListener(this);
        layoutNewState.setOnClickListener(this);
        tvKnow.setOnClickListener(this);
        tvMakeSure.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvFixedTimeChos.setOnClickListener(this);

        tvTimeChos.setOnClickListener(this);
        layoutLight.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        tvTimeStart.setOnClickListener(this);
        tvTimeEnd.setOnClickListener(this);
    }

    /**
     * Single dispatcher for the title bar, the page rows, both bottom panels, the mode popup and
     * the hour fields. Ids are matched by switch, and any id not listed falls to default with no
     * effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity(); //返回
                break;

            case R.id.tv_fixed_time_chos: //定时选择
                // Marks the current mode as a radio pair before opening: ts 1 marks the time
                // option, and any other value marks the light option.
                if (ts == 1) {
                    ivLight.setImageResource(R.drawable.radiu_n);
                    ivTime.setImageResource(R.drawable.radiu_pre);
                } else {
                    ivLight.setImageResource(R.drawable.radiu_pre);
                    ivTime.setImageResource(R.drawable.radiu_n);
                }
                popupLayoutTim.setWidth((int) getResources().getDimension(R.dimen.x907), false);
                popupLayoutTim.show(PopupLayout.POSITION_CENTER);
                break;

            case R.id.layout_light:
                // Switching mode only changes local state and labels. Nothing reaches the device
                // until tv_make_sure submits.
                ts = 0; //点击光控
                popupLayoutTim.dismiss();
                tvFixedTimeChos.setText("光控");
                tvTimeChosHint.setText("定时时长");
                //定时时长/定时时间
                layoutBeginEnd.setVisibility(View.GONE);
                tvTimeChos.setVisibility(View.VISIBLE);
                // hours 0 shows the always-on label and any other value shows the bare number; for
                // example, hours 3 shows 3.
                tvTimeChos.setText(hours == 0 ? "常亮" : hours + "");
                break;

            case R.id.layout_time:
                ts = 1; //点击时控
                popupLayoutTim.dismiss();
                tvFixedTimeChos.setText("时控");
                tvTimeChosHint.setText("定时时间");
                //定时时长/定时时间
                layoutBeginEnd.setVisibility(View.VISIBLE);
                tvTimeChos.setVisibility(View.GONE);
                // Start and end show whatever was last loaded or picked. They are 0 if no settings
                // have been loaded yet.
                tvTimeStart.setText("" + begin);
                tvTimeEnd.setText("" + end);
                break;

            case R.id.tv_time_start: //定时开始时间
                // Each hour field rebuilds the shared list before the same popup is shown. Opening
                // start after duration therefore swaps the adapter, and the next item click sets
                // begin rather than hours.
                dataRecStartInit();
                popupLayoutHour.setWidth((int) getResources().getDimension(R.dimen.x907), false);
                popupLayoutHour.show(PopupLayout.POSITION_CENTER);
                break;

            case R.id.tv_time_end: //定时结束时间
                dataRecEndInit();
                popupLayoutHour.setWidth((int) getResources().getDimension(R.dimen.x907), false);
                popupLayoutHour.show(PopupLayout.POSITION_CENTER);
                break;

            case R.id.tv_time_chos: //定时时长
                dataRecInit();
                popupLayoutHour.setWidth((int) getResources().getDimension(R.dimen.x907), false);
                popupLayoutHour.show(PopupLayout.POSITION_CENTER);
                break;

            case R.id.layout_device_dipose: //设备设置
                // The panel opens only after a code 200 settings response, which loads the server
                // values into the fields first.
                getDeviceSetInfo();
                break;

            case R.id.layout_new_state: //最新状态
                getNewState();
                break;

            case R.id.layout_right: //刷新
                // The refresh button and the latest-state row send the same status request.
                getNewState();
                break;

            case R.id.layout_sim: //SIM信息
                getSim();
                break;

            case R.id.tv_know: //关闭SIM信息
                showBottomSIM(false);
                break;

            case R.id.tv_make_sure: //设备设置提交
                // Sends whichever of hours or begin/end matches the current ts. The panel closes
                // only if the server answers code 200.
                getDeviceHourSet();
                break;

            case R.id.tv_cancle: //测报灯设置取消
                // Hiding the panel does not restore ts, hours, begin or end. Edits made here
                // remain until the next settings load overwrites them.
                showBottomDipos(false);
                break;

            default:
                break;
        }

    }

    /**
     * The clicked position is used directly as the value. In the duration list, position 0 means
     * always on and position 3 means 3 hours; in the start and end lists, position 14 means hour
     * 14. All three adapters share this listener, so instanceof picks which field to set and which
     * label to refresh.
     */
    @Override
    public void OnItemClickListener(BaseRecyclerAdapter baseRecyclerAdapter, int position) {
        if (baseRecyclerAdapter instanceof DeviceHourAdapter) {
            this.hours = position;
            tvTimeChos.setText(hours == 0 ? "常亮" : hours + "");
            popupLayoutHour.dismiss();
        } else if (baseRecyclerAdapter instanceof DeviceHourStartAdapter) {
            this.begin = position;
            tvTimeStart.setText("" + begin);
            popupLayoutHour.dismiss();
        } else if (baseRecyclerAdapter instanceof DeviceHourEndAdapter) {
            this.end = position;
            tvTimeEnd.setText("" + end);
            popupLayoutHour.dismiss();
        }
    }

    /**
     * Always sends ts and adds only the fields for that mode: ts 0 adds tt from hours, ts 1 adds
     * st and et from begin and end, and any other ts adds neither. Numbers go as strings; for
     * example, ts 1, begin 18, end 6 gives ts "1", st "18", et "6".
     */
    public JSONObject getSetDevHourJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/yf/device/manage/forecast/set");
        jsonObject.put("imei", imei);
        jsonObject.put("ts", ts + "");
        if (ts == 0) {//定时时长
            jsonObject.put("tt", hours + "");
        }
        if (ts == 1) {//定时时间
            jsonObject.put("st", begin + "");
            jsonObject.put("et", end + "");
        }
        return jsonObject;
    }

    /**
     * The progress dialog is dismissed on network failure, after any response and when building
     * the request fails, so each path closes it. On code 200 the settings panel slides out, and
     * the server message is toasted whatever the code.
     */
    private void getDeviceHourSet() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getSetDevHourJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("设备设置====" + response);
                        // A parse failure falls into the catch below. It is only printed, and the
                        // user sees just the dialog closing.
                        BaseModel model = fromJosn(response, null, BaseModel.class);
                        if (model.code == 200) {
                            showBottomDipos(false);
                        }
                        Toast.makeText(DeviceCqInfoActivity.this, model.message, Toast.LENGTH_SHORT).show();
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
     * Request for the stored settings of this imei, used by getDeviceSetInfo.
     */
    public JSONObject getSetDevJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/yf/device/manage/set/detail");
        jsonObject.put("imei", imei);
        return jsonObject;
    }

    //测报灯设备设置情况
    private void getDeviceSetInfo() {
        // Copies the stored settings into ts, hours, begin and end before opening the panel, so
        // later picker openings and the submit start from the server values. Labels and which row
        // is visible follow ts: 1 shows start/end, and anything else shows the duration.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getSetDevJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("设备设置详情====" + response);
                        DeviceSetInfoModel model = fromJosn(response, null, DeviceSetInfoModel.class);

                        if (model.code == 200) {
                            DeviceSetInfo deviceSetInfo = model.getData().getDeviceSet();
                            // These fields must be set before showBottomDipos, because the pickers
                            // mark their selection from them and the submit sends them.
                            ts = deviceSetInfo.getTs();
                            hours = deviceSetInfo.getHours();//定时时长
                            begin = deviceSetInfo.getBegin();//定时开始时间
                            end = deviceSetInfo.getEnd();//定时结束时间
                            tvFixedTimeChos.setText(deviceSetInfo.getTs() == 1 ? "时控" : "光控");
                            tvTimeChosHint.setText(deviceSetInfo.getTs() == 1 ? "定时时间" : "定时时长");
                            if (deviceSetInfo.getTs() == 1) {
                                layoutBeginEnd.setVisibility(View.VISIBLE);
                                tvTimeChos.setVisibility(View.GONE);
                                tvTimeStart.setText(deviceSetInfo.getBegin() + "");
                                tvTimeEnd.setText(deviceSetInfo.getEnd() + "");
                            } else {
                                layoutBeginEnd.setVisibility(View.GONE);
                                tvTimeChos.setVisibility(View.VISIBLE);
                                tvTimeChos.setText(deviceSetInfo.getHours() == 0 ? "常亮"
                                        : deviceSetInfo.getHours() + "");
                            }

                            showBottomDipos(true);
                        } else {
                            Toast.makeText(DeviceCqInfoActivity.this, model.message, Toast.LENGTH_SHORT).show();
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

    //测报灯SIM_CARD
    public JSONObject getSimJSONObject() throws JSONException {
        // Request for the SIM card data of this imei, used by getSim.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/yf/device/manage/forecast/sim/card");
        jsonObject.put("imei", imei);
        return jsonObject;
    }

    //测报灯SIM_CARD
    private void getSim() {
        // Fills the SIM panel and slides it in only on code 200. Other codes toast the server
        // message and leave the panel hidden.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getSimJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("SIM状态====" + response);
                        SimDetailModel model = fromJosn(response, null, SimDetailModel.class);
                        if (model.code == 200) {
                            SimDetail simDetail = model.getData().getSimCard();
                            tvCcid.setText("CCID：" + simDetail.getIccid());
                            // Status values 0 to 7 each map to a label. Any other value leaves
                            // tvState with its previous text.
                            if (simDetail.getStatus() == 0)
                                tvState.setText("未知");
                            else if (simDetail.getStatus() == 1)
                                tvState.setText("测试期");
                            else if (simDetail.getStatus() == 2)
                                tvState.setText("沉默期");
                            else if (simDetail.getStatus() == 3)
                                tvState.setText("使用中");
                            else if (simDetail.getStatus() == 4)
                                tvState.setText("停机");
                            else if (simDetail.getStatus() == 5)
                                tvState.setText("停机保号");
                            else if (simDetail.getStatus() == 6)
                                tvState.setText("预销号");
                            else if (simDetail.getStatus() == 7)
                                tvState.setText("销号");
                            // Data amounts are shown as received with an Mb suffix, without
                            // conversion.
                            tvMeal.setText(simDetail.getData() + "Mb");
                            tvUseM.setText(simDetail.getUsageData() + "Mb");
                            tvSurplusM.setText(simDetail.getRemainingData() + "Mb");
                            // The end time is handed to LFormat.stampToSec as the string form of
                            // the numeric stamp.
                            tvBecomeTime.setText(LFormat.stampToSec(simDetail.getEndTime() + ""));

                            showBottomSIM(true);
                        } else {
                            Toast.makeText(DeviceCqInfoActivity.this, model.message, Toast.LENGTH_SHORT).show();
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

    //设备实时状态
    public JSONObject getNewStateJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/yf/device/manage/get/status");
        jsonObject.put("imei", imei);
        return jsonObject;
    }

    //设备实时状态
    private void getNewState() {
        // Fills the same header and grid as getDevice, then scrolls to the top. Unlike getDevice,
        // it also toasts the server message on success.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getNewStateJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("设备状态====" + response);
                        DeviceDetailModel model = fromJosn(response, null, DeviceDetailModel.class);
                        if (model.code == 200) {
                            DeviceDetail detail = model.getData().getDevice();
                            tvDeviceImei.setText(detail.getImei());
                            tvDeviceName.setText(detail.getDeviceName());
                            tvReportTime.setText(detail.getReportTime());

                            setRecyclerList(detail);
                            // Brings the refreshed header back into view after the grid is
                            // rebuilt.
                            scrollView.smoothScrollTo(0, 0); //回滚顶部
                        }
                        Toast.makeText(DeviceCqInfoActivity.this, model.message, Toast.LENGTH_SHORT).show();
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

    @Override
    public JSONObject getJSONObject() throws JSONException {
        // Overrides the base request builder with the detail action. getDevice uses it for the
        // first load.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/yf/device/manage/detail");
        jsonObject.put("imei", imei);
        return jsonObject;
    }

    private void getDevice() {
        // First load: on code 200 it fills the header and grid without a toast; otherwise it
        // toasts the message.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("设备详情====" + response);
                        DeviceDetailModel model = fromJosn(response, null, DeviceDetailModel.class);
                        if (model.code == 200) {
                            DeviceDetail detail = model.getData().getDevice();
                            tvDeviceImei.setText(detail.getImei());
                            tvDeviceName.setText(detail.getDeviceName());
                            tvReportTime.setText(detail.getReportTime());

                            setRecyclerList(detail);
                        } else {
                            Toast.makeText(DeviceCqInfoActivity.this, model.message, Toast.LENGTH_SHORT).show();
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
     * Builds ten tiles in a fixed display order. The first eight each map a status flag to one of
     * two labels, where 1 selects the first label and any other value the second; for example,
     * getGs 1 and getGs 0 show different channel labels. The last two show csq and dver text as
     * received. Every call replaces the adapter and then sets the grid height.
     */
    private void setRecyclerList(DeviceDetail detail) {
        List<DeviceInfoItem> deviceInfoItemList = new ArrayList<>();
        DeviceInfoItem deviceInfoItem = new DeviceInfoItem();
        deviceInfoItem.setDrawableId(R.drawable.ico_dj);
        deviceInfoItem.setName(detail.getTs() == 1 ? "时控" : "光控");
        deviceInfoItem.setNameHint("定时模式");
        deviceInfoItemList.add(deviceInfoItem);
        DeviceInfoItem deviceInfoItem1 = new DeviceInfoItem();
        deviceInfoItem1.setDrawableId(R.drawable.ico_ty);
        deviceInfoItem1.setName(detail.getLps() == 1 ? "光控" : "正常");
        deviceInfoItem1.setNameHint("光控状态");
        deviceInfoItemList.add(deviceInfoItem1);
        DeviceInfoItem deviceInfoItem2 = new DeviceInfoItem();
        deviceInfoItem2.setDrawableId(R.drawable.ico_wd);
        deviceInfoItem2.setName(detail.getTps() == 1 ? "温控" : "正常");
        deviceInfoItem2.setNameHint("温控状态");
        deviceInfoItemList.add(deviceInfoItem2);
        DeviceInfoItem deviceInfoItem3 = new DeviceInfoItem();
        deviceInfoItem3.setDrawableId(R.drawable.ico_yu);
        deviceInfoItem3.setName(detail.getRps() == 1 ? "雨控" : "正常");
        deviceInfoItem3.setNameHint("雨控状态");
        deviceInfoItemList.add(deviceInfoItem3);
        DeviceInfoItem deviceInfoItem4 = new DeviceInfoItem();
        deviceInfoItem4.setDrawableId(R.drawable.ico_hz);
        deviceInfoItem4.setName(detail.getGs() == 1 ? "落虫" : "排水");
        deviceInfoItem4.setNameHint("通道状态");
        deviceInfoItemList.add(deviceInfoItem4);
        DeviceInfoItem deviceInfoItem5 = new DeviceInfoItem();
        deviceInfoItem5.setDrawableId(R.drawable.ico_jr);
        deviceInfoItem5.setName(detail.getHs() == 1 ? "加热" : "正常");
        deviceInfoItem5.setNameHint("加热状态");
        deviceInfoItemList.add(deviceInfoItem5);
        DeviceInfoItem deviceInfoItem6 = new DeviceInfoItem();
        deviceInfoItem6.setDrawableId(R.drawable.ico_cm);
        deviceInfoItem6.setName(detail.getUpds() == 1 ? "打开" : "关闭");
        deviceInfoItem6.setNameHint("上仓门状态");
        deviceInfoItemList.add(deviceInfoItem6);
        DeviceInfoItem deviceInfoItem7 = new DeviceInfoItem();
        deviceInfoItem7.setDrawableId(R.drawable.ico_cm);
        deviceInfoItem7.setName(detail.getDnds() == 1 ? "打开" : "关闭");
        deviceInfoItem7.setNameHint("下仓门状态");
        deviceInfoItemList.add(deviceInfoItem7);
        DeviceInfoItem deviceInfoItem8 = new DeviceInfoItem();
        deviceInfoItem8.setDrawableId(R.drawable.ico_xh);
        deviceInfoItem8.setName(detail.getCsq());
        deviceInfoItem8.setNameHint("信号强度");
        deviceInfoItemList.add(deviceInfoItem8);
        DeviceInfoItem deviceInfoItem9 = new DeviceInfoItem();
        deviceInfoItem9.setDrawableId(R.drawable.ico_sj);
        deviceInfoItem9.setName(detail.getDver());
        deviceInfoItem9.setNameHint("型号版本");
        deviceInfoItemList.add(deviceInfoItem9);

        mDeviceInfoGridAdapter = new DeviceInfoGridAdapter(this, deviceInfoItemList);
        MyGridLayoutManager manager = new MyGridLayoutManager(this, 2);
        recyclerview.setLayoutManager(manager);
        // Nested scrolling is off and focus is disabled, so the outer ScrollView does all
        // scrolling and the grid does not take focus when it loads.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        recyclerview.setAdapter(mDeviceInfoGridAdapter);
        //计算view高度
        setRecyclerviewHeight(mDeviceInfoGridAdapter, deviceInfoItemList);
    }

    //获取View并重设RecyclerView高
    private void setRecyclerviewHeight(DeviceInfoGridAdapter adapter, List<DeviceInfoItem> deviceInfoItemList) {
        // Sizes the grid to show every row without scrolling of its own. The height is one
        // measured item times the number of rows across two columns, rounded up; for example, 10
        // items give 5 rows and 7 items give 4.
        View view = adapter.getItemView();
        // measure(0, 0) passes an unspecified spec for both dimensions, so the item reports its
        // natural height.
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        int horizontal = deviceInfoItemList.size() % 2 == 0 ? deviceInfoItemList.size() / 2 : deviceInfoItemList.size() / 2 + 1;
        // This cast requires the grid's parent to be a LinearLayout. Any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerview.getLayoutParams();
        params.height = height * horizontal;
        recyclerview.setLayoutParams(params);
    }

    /**
     * Showing makes the backdrop and panel visible and plays the enter animation. Hiding plays the
     * exit animation and hides both views only when it ends, so the panel stays on screen while it
     * slides out.
     */
    private void showBottomDipos(boolean show) {
        //加载动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.yf_device_choose_in);
        //退出的动画
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.yf_device_choose_out);

        if (show) {
            layoutBottomBlack.setVisibility(View.VISIBLE);
            layoutBottomDia.setVisibility(View.VISIBLE);
            layoutBottomDia.startAnimation(animation);

        } else {
            // The listener is attached right after startAnimation and still gets the end callback,
            // because the animation only advances on later frames.
            layoutBottomDia.startAnimation(animation1);

            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The backdrop is shared with the SIM panel, so both panels hide it when they
                    // exit.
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
     * Same enter and exit sequence as showBottomDipos, applied to the SIM panel over the same
     * shared backdrop.
     */
    private void showBottomSIM(boolean show) {
        //加载动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.yf_device_choose_in);
        //退出的动画
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.yf_device_choose_out);

        if (show) {
            layoutBottomBlack.setVisibility(View.VISIBLE);
            layoutBottomSim.setVisibility(View.VISIBLE);
            layoutBottomSim.startAnimation(animation);

        } else {
            layoutBottomSim.startAnimation(animation1);

            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    layoutBottomBlack.setVisibility(View.GONE);
                    layoutBottomSim.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Builds 8 entries for 0 to 7: entry 0 is the always-on label and the others read as i hours.
     * The entry equal to hours is marked selected, and none is marked when hours lies outside
     * 0..7. A new adapter and layout manager replace the previous picker's, and this activity
     * becomes the click listener.
     */
    private void dataRecInit() {
        deviceHourList = new ArrayList<>();
        for (int i = 0; i <= 7; i++) {
            DeviceHour deviceHour = new DeviceHour();
            deviceHour.setHourName(i == 0 ? "常亮" : i + "小时");
            deviceHour.setiSelect(hours == i ? true : false);
            deviceHourList.add(deviceHour);
        }

        mDeviceHourAdapter = new DeviceHourAdapter(this, deviceHourList);
        //设置为线性排列
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerviewHour.setLayoutManager(manager);
        recyclerviewHour.setNestedScrollingEnabled(false);
        recyclerviewHour.setHasFixedSize(true);
        recyclerviewHour.setFocusable(false);
        recyclerviewHour.setAdapter(mDeviceHourAdapter);
        mDeviceHourAdapter.setOnItemClickListener(this);
    }

    /**
     * Builds 24 entries for hours 0 to 23 and marks the one equal to begin. OnItemClickListener
     * relies on each position equalling its hour.
     */
    private void dataRecStartInit() {
        deviceHourStartList = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            DeviceHour deviceHour = new DeviceHour();
            deviceHour.setHourName(i + "点");
            deviceHour.setiSelect(begin == i ? true : false);
            deviceHourStartList.add(deviceHour);
        }

        mDeviceHourStartAdapter = new DeviceHourStartAdapter(this, deviceHourStartList);
        //设置为线性排列
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerviewHour.setLayoutManager(manager);
        recyclerviewHour.setNestedScrollingEnabled(false);
        recyclerviewHour.setHasFixedSize(true);
        recyclerviewHour.setFocusable(false);
        recyclerviewHour.setAdapter(mDeviceHourStartAdapter);
        mDeviceHourStartAdapter.setOnItemClickListener(this);
    }

    /**
     * Matches the start list but marks end. It uses DeviceHourEndAdapter, whose class tells the
     * click handler to set end.
     */
    private void dataRecEndInit() {
        deviceHourEndList = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            DeviceHour deviceHour = new DeviceHour();
            deviceHour.setHourName(i + "点");
            deviceHour.setiSelect(end == i ? true : false);
            deviceHourEndList.add(deviceHour);
        }

        mDeviceHourEndAdapter = new DeviceHourEndAdapter(this, deviceHourEndList);
        //设置为线性排列
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerviewHour.setLayoutManager(manager);
        recyclerviewHour.setNestedScrollingEnabled(false);
        recyclerviewHour.setHasFixedSize(true);
        recyclerviewHour.setFocusable(false);
        recyclerviewHour.setAdapter(mDeviceHourEndAdapter);
        mDeviceHourEndAdapter.setOnItemClickListener(this);
    }

}
