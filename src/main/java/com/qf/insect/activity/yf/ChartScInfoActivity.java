/*
 * Shows one insect-killing lamp's latest report as two two-column grids: one of on/off style
 * states and one of measured readings. findViewById reads the device imei from the launching
 * intent and immediately calls getChart; tapping layoutNewState calls getNewState. Both post a
 * JSON body with the same imei and dtype but a different action, parse the reply into
 * ChartDetailModel and, on code 200, fill the imei and time texts and rebuild both grids through
 * setRecyclerStateList and setRecyclerDataList. Each grid's height is then fixed to its row count
 * times one measured item height, so the page scrolls as a single ScrollView.
 */
package com.qf.insect.activity.yf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.ChartInfoGridAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.yf.ChartDetail;
import com.qf.insect.model.yf.ChartDetailModel;
import com.qf.insect.model.yf.DeviceInfoItem;
import com.qf.insect.utils.MyGridLayoutManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//报表杀虫灯
public class ChartScInfoActivity extends BaseFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.tv_device_imei)
    TextView tvDeviceImei;
    @InjectView(R.id.tv_report_time)
    TextView tvReportTime;
    @InjectView(R.id.recyclerview_state)
    RecyclerView recyclerviewState;
    @InjectView(R.id.recyclerview_data)
    RecyclerView recyclerviewData;
    @InjectView(R.id.layout_new_state)
    RelativeLayout layoutNewState;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Device id taken from the intent extra imei. If the extra is absent it stays null, and
     * org.json's put then leaves the imei key out of both request bodies.
     */
    private String imei;
    /**
     * Adapters for the state grid and the data grid. Each successful response replaces them with
     * new adapters over freshly built lists.
     */
    private ChartInfoGridAdapter mChartInfoGridAdapter;
    private ChartInfoGridAdapter mChartDataInfoGridAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_chart_sc_info);
        //Activity创建方法入栈
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Binding must come before the setFocusable calls and before getChart, whose callbacks
        // write into these views.
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("杀虫灯数据详情");
        // Keeps the grids from taking focus, which could otherwise scroll the ScrollView down to
        // them once they are filled.
        recyclerviewState.setFocusable(false);
        recyclerviewData.setFocusable(false);

        if (getIntent() != null) {
            imei = getIntent().getStringExtra("imei");
        }

        // The first report is fetched as soon as the views and imei are ready, so no tap is
        // needed.
        getChart();

    }

    @Override
    public void setListener() {
        // Only layoutNewState is registered here. layout_back clicks reach onClick only through
        // whatever setLeftBtn(this) wires up.
        layoutNewState.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                // 返回
                finishActivity();
                break;
            case R.id.layout_new_state:
                //查询最新状态
                getNewState();
                break;
            default:
                break;
        }
    }


    /**
     * Differs from getJSONObject only in its action path; dtype is the string 2 in both bodies.
     */
    public JSONObject getNewStateJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/yf/report/manage/get/status");
        jsonObject.put("imei", imei);
        jsonObject.put("dtype", "2");
        return jsonObject;
    }

    /**
     * 查询最新状态
     */
    private void getNewState() {
        // The dialog is shown before the request and dismissed on every exit: after a parsed or
        // failed reply, on a network failure, and when building the body throws.
        customProDialog.showProDialog("正在加载");
        try {

            getDataTokenTask(getNewStateJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String resultData) {
                    try {
                        System.out.println("查询最新状态===="+resultData);
                        // A malformed reply, a null data or device, or an unparsable field throws
                        // here or in the grid builders. The catch below handles it, skipping the
                        // remaining UI updates but still letting the dialog close.
                        ChartDetailModel chartDetailModel = fromJosn(resultData, null, ChartDetailModel.class);

                        // Only code 200 refreshes the page; any other code leaves the old values
                        // on screen.
                        if (chartDetailModel.code == 200) {
                            ChartDetail chartDetail = chartDetailModel.getData().getDevice();
                            tvDeviceImei.setText(chartDetail.getImei());
                            tvReportTime.setText( chartDetail.getReportTime());
                            //设备状态
                            setRecyclerStateList(chartDetail);
                            //设备数据
                            setRecyclerDataList(chartDetail);
                            // Returns the ScrollView to the top so the refreshed imei and report
                            // time are in view.
                            scrollView.smoothScrollTo(0, 0);
                        }
                        // Unlike getChart, this toast also runs on success, showing the server's
                        // message after every parsed reply.
                        Toast.makeText(ChartScInfoActivity.this, chartDetailModel.message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }

                @Override
                public void onFailure(int errorCode) {
                    // Failure codes are passed unchanged to onBaseFailure in the base class.
                    ChartScInfoActivity.this.onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();
            customProDialog.dismiss();
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/yf/report/manage/detail");
        jsonObject.put("imei", imei);
        jsonObject.put("dtype", "2");
        return jsonObject;
    }

    /**
     * 获取当前主板报表
     */
    private void getChart() {
        customProDialog.showProDialog("正在加载");
        try {
            // Loads the report when the screen opens. The reply is handled as in getNewState,
            // except that the message is toasted only for a non-200 code and the scroll position
            // is left alone.
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String resultData) {
                    try {
                        System.out.println("报表设备详情===="+resultData);
                        ChartDetailModel chartDetailModel = fromJosn(resultData, null, ChartDetailModel.class);

                        if (chartDetailModel.code == 200) {
                            ChartDetail chartDetail = chartDetailModel.getData().getDevice();
                            tvDeviceImei.setText(chartDetail.getImei());
                            tvReportTime.setText( chartDetail.getReportTime());
                            //设备状态
                            setRecyclerStateList(chartDetail);
                            //设备数据
                            setRecyclerDataList(chartDetail);
                        } else {
                            Toast.makeText(ChartScInfoActivity.this, chartDetailModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }

                @Override
                public void onFailure(int errorCode) {
                    ChartScInfoActivity.this.onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();
            customProDialog.dismiss();
        }
    }



    //设备数据
    private void setRecyclerDataList(ChartDetail chartDetail) {
        // Builds the eight readings in display order, filling a two-column grid of four rows.
        List<DeviceInfoItem> list = new ArrayList<>();

        DeviceInfoItem deviceInfoItem2 = new DeviceInfoItem();
        deviceInfoItem2.setDrawableId(R.drawable.ico_sd1);
        deviceInfoItem2.setName(chartDetail.getCt());
        deviceInfoItem2.setNameHint("电击次数");
        list.add(deviceInfoItem2);

        DeviceInfoItem deviceInfoItem1 = new DeviceInfoItem();
        deviceInfoItem1.setDrawableId(R.drawable.ico_sd);
        // Humidity and temperature are parsed as doubles and divided by 10, so an ah of 653 is
        // shown as 65.3. A non-numeric value throws NumberFormatException, which ends in the
        // response's catch.
        deviceInfoItem1.setName(Double.valueOf(chartDetail.getAh()) / 10 + "");
        deviceInfoItem1.setNameHint("湿度%");
        list.add(deviceInfoItem1);


        DeviceInfoItem deviceInfoItem3 = new DeviceInfoItem();
        deviceInfoItem3.setDrawableId(R.drawable.ico_wd);
        deviceInfoItem3.setName(Double.valueOf(chartDetail.getAt()) / 10 + "");
        deviceInfoItem3.setNameHint("温度(℃)");
        list.add(deviceInfoItem3);


        DeviceInfoItem deviceInfoItem4 = new DeviceInfoItem();
        deviceInfoItem4.setDrawableId(R.drawable.ico_cd);
        deviceInfoItem4.setName(chartDetail.getCv());
        deviceInfoItem4.setNameHint("充电电压(v)");
        list.add(deviceInfoItem4);

        DeviceInfoItem deviceInfoItem5 = new DeviceInfoItem();
        deviceInfoItem5.setDrawableId(R.drawable.ico_xcm);
        deviceInfoItem5.setName(chartDetail.getBv());
        deviceInfoItem5.setNameHint("电池电压(v)");
        list.add(deviceInfoItem5);

        DeviceInfoItem deviceInfoItem6 = new DeviceInfoItem();
        deviceInfoItem6.setDrawableId(R.drawable.ico_lng);
        // The #.0000 pattern always prints four decimals and drops a zero integer part: 116.35
        // becomes 116.3500 and 0.5 becomes .5000. Values are rounded half-even past the fourth
        // place, using the default locale's separator.
        deviceInfoItem6.setName(new DecimalFormat("#.0000").format(Double.valueOf(chartDetail.getLng())));
        deviceInfoItem6.setNameHint("经度");
        list.add(deviceInfoItem6);


        DeviceInfoItem deviceInfoItem7 = new DeviceInfoItem();
        deviceInfoItem7.setDrawableId(R.drawable.ico_lat);
        deviceInfoItem7.setName(new DecimalFormat("#.0000").format(Double.valueOf(chartDetail.getLat())));
        deviceInfoItem7.setNameHint("纬度");
        list.add(deviceInfoItem7);


        DeviceInfoItem deviceInfoItem8 = new DeviceInfoItem();
        // The eighth cell has no drawable and fixed placeholder text, which keeps the item count
        // even.
        deviceInfoItem8.setName("暂无");
        deviceInfoItem8.setNameHint("暂无其他");
        list.add(deviceInfoItem8);

        // A new adapter and layout manager are created on each call, so repeated refreshes replace
        // the grid contents rather than append to them.
        mChartDataInfoGridAdapter = new ChartInfoGridAdapter(this, list);
        MyGridLayoutManager mLayoutManager = new MyGridLayoutManager(this, 2);
        recyclerviewData.setLayoutManager(mLayoutManager);
        // Nested scrolling is off and the height is set explicitly below, so the outer ScrollView
        // does all the scrolling.
        recyclerviewData.setNestedScrollingEnabled(false);
        recyclerviewData.setHasFixedSize(true);
        recyclerviewData.setFocusable(false);
        recyclerviewData.setAdapter(mChartDataInfoGridAdapter);

        setRecyclerviewHeight(mChartDataInfoGridAdapter,list,recyclerviewData);
    }

    //设备状态
    private void setRecyclerStateList(ChartDetail chartDetail) {
        List<DeviceInfoItem> list = new ArrayList<>();
        DeviceInfoItem deviceInfoItem1 = new DeviceInfoItem();
        deviceInfoItem1.setDrawableId(R.drawable.ico_kg);
        // These flags are compared to the text 1 with equals on the returned string, so a null
        // value throws. rps and lps below are compared as numbers instead.
        deviceInfoItem1.setName(chartDetail.getDs().equals("1") ? "开" : "关");
        deviceInfoItem1.setNameHint("设备开关");
        list.add(deviceInfoItem1);

        DeviceInfoItem deviceInfoItem2 = new DeviceInfoItem();
        deviceInfoItem2.setDrawableId(R.drawable.ico_kz);
        // ws maps 1 to working and 2 to charging; any other value, including empty, maps to
        // standby.
        deviceInfoItem2.setName(chartDetail.getWs().equals("1") ? "工作" : (chartDetail.getWs().equals("2")) ? "充电" : "待机");
        deviceInfoItem2.setNameHint("工作状态");
        list.add(deviceInfoItem2);


        DeviceInfoItem deviceInfoItem3 = new DeviceInfoItem();
        deviceInfoItem3.setDrawableId(R.drawable.ico_dg);
        deviceInfoItem3.setName(chartDetail.getTbs().equals("1") ? "保护" : "正常");
        deviceInfoItem3.setNameHint("灯管状态");
        list.add(deviceInfoItem3);


        DeviceInfoItem deviceInfoItem4 = new DeviceInfoItem();
        deviceInfoItem4.setDrawableId(R.drawable.ico_yu);
        deviceInfoItem4.setName(chartDetail.getRps()==1 ? "雨控" : "正常");
        deviceInfoItem4.setNameHint("雨控状态");
        list.add(deviceInfoItem4);

        DeviceInfoItem deviceInfoItem5 = new DeviceInfoItem();
        deviceInfoItem5.setDrawableId(R.drawable.ico_ty);
        deviceInfoItem5.setName(chartDetail.getLps()==1 ? "光控" : "正常");
        deviceInfoItem5.setNameHint("光控状态");
        list.add(deviceInfoItem5);

        DeviceInfoItem deviceInfoItem6 = new DeviceInfoItem();
        deviceInfoItem6.setDrawableId(R.drawable.ico_lz);
        deviceInfoItem6.setName(chartDetail.getDps().equals("1") ? "保护" : "正常");
        deviceInfoItem6.setNameHint("倾倒状态");
        list.add(deviceInfoItem6);

        DeviceInfoItem deviceInfoItem7 = new DeviceInfoItem();
        deviceInfoItem7.setDrawableId(R.drawable.ico_dj);
        // A tt of 0 shows as always on; any other value is shown unchanged, so 6 stays 6 under the
        // hours label.
        deviceInfoItem7.setName(chartDetail.getTt().equals("0") ? "常亮" : chartDetail.getTt() + "");
        deviceInfoItem7.setNameHint("定时(h)");
        list.add(deviceInfoItem7);

        DeviceInfoItem deviceInfoItem8 = new DeviceInfoItem();
        deviceInfoItem8.setName("暂无");
        deviceInfoItem8.setNameHint("暂无其他");
        list.add(deviceInfoItem8);

        mChartInfoGridAdapter = new ChartInfoGridAdapter(this, list);
        MyGridLayoutManager mLayoutManager = new MyGridLayoutManager(this, 2);
        recyclerviewState.setLayoutManager(mLayoutManager);
        recyclerviewState.setNestedScrollingEnabled(false);
        recyclerviewState.setHasFixedSize(true);
        recyclerviewState.setFocusable(false);
        recyclerviewState.setAdapter(mChartInfoGridAdapter);

        setRecyclerviewHeight(mChartInfoGridAdapter,list,recyclerviewState);

    }


    private void setRecyclerviewHeight(ChartInfoGridAdapter adapter,List<DeviceInfoItem> list,RecyclerView recyclerView){

        // The row height comes from one adapter item view measured with both specs set to 0, which
        // is MeasureSpec.UNSPECIFIED, so the view reports its natural height.
        View view = adapter.getItemView();
        view.measure(0, 0);
        int itemheight = view.getMeasuredHeight();

        int count;
        // The row count is the item count divided by two, rounded up: 8 items give 4 rows, and 7
        // items would also give 4.
        if(list.size() % 2 == 0 ){
            count = list.size() / 2;
        }else{
            count = list.size() / 2 + 1;
        }


        //设置RecyclerView的高度
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        linearParams.height = itemheight * count;
        recyclerView.setLayoutParams(linearParams);

    }

    @Override
    protected boolean isTitleView() {
        // Returns true for the base class's title-bar check, matching the title set in
        // findViewById.
        return true;
    }


}
