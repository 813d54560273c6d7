/*
 * Shows the user's devices as markers on a Baidu map, with one popup that filters them by lamp
 * type and a second that shows details of a tapped device. getDevice fetches the devices matching
 * the imei search text, keeps only those with coordinates in deviceInfoList, and drawDevice
 * redraws the markers. The filter buttons build sublists from deviceInfoList locally and send no
 * new request. Each marker carries its DeviceInfo as JSON in its extra bundle, and onMarkerClick
 * reads it back so getDevicMsg can fetch the current details for the info popup. The activity
 * forwards its resume, pause and destroy callbacks to the MapView.
 */
package com.qf.insect.activity.yf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.codingending.popuplayout.PopupLayout;
import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.yf.DeviceInfo;
import com.qf.insect.model.yf.DeviceInfoModel;
import com.qf.insect.model.yf.DeviceMsgModel;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.utils.LBaiduUtil;
import com.qf.insect.utils.LFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MapMainActivity extends BaseFragmentActivity implements View.OnClickListener, BaiduMap.OnMarkerClickListener {

    // 地图
    @InjectView(R.id.mmap)
    MapView mMapView;
    /**
     * Taken from mMapView in findViewById and null before then. Every marker operation goes
     * through it.
     */
    private BaiduMap mBaiduMap;

    /**
     * 输入设备的imei
     */
    @InjectView(R.id.et_search)
    EditText etSearch;

    /**
     * 搜索
     */
    @InjectView(R.id.layout_search)
    RelativeLayout layoutSearch;

    /**
     * 进入设备主页面
     */
    @InjectView(R.id.tv_go_yf_main)
    TextView tvGoYfMain;

    private View sortView;                              // 右上角弹出的排序View
    /**
     * Wraps sortView and is opened by the title bar's right text in onClick.
     */
    private PopupLayout popupLayout;

    private RelativeLayout layoutAll;
    private RelativeLayout layoutSc;
    private RelativeLayout layoutCq;

    private View deviceInfoView;
    /**
     * Wraps deviceInfoView, and the popup is shown only after getDevicMsg has filled its text
     * views.
     */
    private PopupLayout popupLayoutDeviceInfo;

    /**
     * These text views belong to deviceInfoView, not to the activity layout.
     */
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvImei;
    private TextView tvLng;
    private TextView tvLat;
    private TextView tvLoc;

    /**
     * Holds the last fetched devices that have both lat and lng, and the three filter buttons read
     * from it.
     */
    private List<DeviceInfo> deviceInfoList;

    /**
     * Once cleared by the first non-empty draw, later redraws, including filters and new searches,
     * keep the current camera.
     */
    private boolean isFirstLeve = true;                 // 是否是第一次绘制，如果是，所有的覆盖物都显示完全

    @Override
    public void setContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_map_main);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("虫警物联");
        // The right text shows which filter is active and, through this listener, opens the filter
        // popup.
        setRightText("全部", this);

        // Inflated without a parent because PopupLayout.init hosts it.
        sortView = LayoutInflater.from(this).inflate(R.layout.layout_choose_yf_sort, null);
        layoutAll = (RelativeLayout) sortView.findViewById(R.id.layout_all);
        layoutSc = (RelativeLayout) sortView.findViewById(R.id.layout_sc);
        layoutCq = (RelativeLayout) sortView.findViewById(R.id.layout_cq);
        popupLayout = PopupLayout.init(this, sortView);

        deviceInfoView = LayoutInflater.from(this).inflate(R.layout.layout_yf_device_info, null);
        tvTitle = (TextView) deviceInfoView.findViewById(R.id.tv_title);
        tvName = (TextView) deviceInfoView.findViewById(R.id.tv_name);
        tvImei = (TextView) deviceInfoView.findViewById(R.id.tv_imei);
        tvLng = (TextView) deviceInfoView.findViewById(R.id.tv_lng);
        tvLat = (TextView) deviceInfoView.findViewById(R.id.tv_lat);
        tvLoc = (TextView) deviceInfoView.findViewById(R.id.tv_loc);
        popupLayoutDeviceInfo = PopupLayout.init(this, deviceInfoView);

        deviceInfoList = new ArrayList<DeviceInfo>();

        mBaiduMap = mMapView.getMap();
        // A latitude of 0 counts as no location, and the camera then stays where it is. Otherwise
        // the camera is centred on the located point and then zoomed to 17.
        if (LBaiduLocUtil.getInstance().getLat() != 0) {
            LatLng latLng = new LatLng(LBaiduLocUtil.getInstance().getLat(), LBaiduLocUtil.getInstance().getLng());
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(17f).build()));
        }

        // The empty dtype is the same value as DEVICE_ALL.
        getDevice("");
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void setListener() {
        layoutSearch.setOnClickListener(this);
        mBaiduMap.setOnMarkerClickListener(this);
        layoutAll.setOnClickListener(this);
        layoutSc.setOnClickListener(this);
        layoutCq.setOnClickListener(this);
        tvGoYfMain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:          // 返回
                finishActivity();
                break;
            case R.id.tv_right:             // 右上角按钮
                // The popup is sized to dimension x795 and shown centred.
                popupLayout.setWidth((int) getResources().getDimension(R.dimen.x795), false);
                popupLayout.show(PopupLayout.POSITION_CENTER);
                popupLayout.show();
                break;
            case R.id.layout_all:           // 全部
                if (null != popupLayout) {
                    popupLayout.dismiss();
                }
                // Redraws from deviceInfoList without fetching again. If the list is empty, a
                // toast is shown, the method returns and the label is unchanged.
                if (deviceInfoList.size() == 0) {
                    Toast.makeText(MapMainActivity.this, "当前无设备!", Toast.LENGTH_SHORT).show();
                    return;
                }
                setRightText("全部", this);
                drawDevice(deviceInfoList);
                break;
            case R.id.layout_sc:            // 杀虫灯
                if (null != popupLayout) {
                    popupLayout.dismiss();
                }
                // Keeps devices whose dtype is 2. For fetched dtypes 2, 3 and 2, two markers are
                // drawn.
                List<DeviceInfo> deviceInfoListSc = new ArrayList<DeviceInfo>();
                for (DeviceInfo deviceInfo:deviceInfoList) {
                    if (deviceInfo.getDtype() == 2) {
                        deviceInfoListSc.add(deviceInfo);
                    }
                }
                // With no match, the method returns before drawDevice, so the markers of the
                // previous filter stay.
                if (deviceInfoListSc.size() == 0) {
                    Toast.makeText(MapMainActivity.this, "当前暂无杀虫灯!", Toast.LENGTH_SHORT).show();
                    return;
                }
                setRightText("杀虫灯", this);
                drawDevice(deviceInfoListSc);
                break;
            case R.id.layout_cq:            // 虫情测报
                if (null != popupLayout) {
                    popupLayout.dismiss();
                }
                // Keeps devices whose dtype is 3, and it behaves the same way on an empty result.
                List<DeviceInfo> deviceInfoListCq = new ArrayList<DeviceInfo>();
                for (DeviceInfo deviceInfo:deviceInfoList) {
                    if (deviceInfo.getDtype() == 3) {
                        deviceInfoListCq.add(deviceInfo);
                    }
                }
                if (deviceInfoListCq.size() == 0) {
                    Toast.makeText(MapMainActivity.this, "当前暂无虫情测报!", Toast.LENGTH_SHORT).show();
                    return;
                }
                setRightText("虫情测报", this);
                drawDevice(deviceInfoListCq);
                break;
            case R.id.layout_search:        // 搜索
                // Resets the label to all because getDevice redraws every fetched device and does
                // not reapply the last filter.
                setRightText("全部", this);
                getDevice("");
                break;
            case R.id.tv_go_yf_main:        // 跳转到设备主界面
                jumpActivityAndFinish(DeviceMainActivity.class);
                break;
        }
    }

    private static final String DEVICE_ALL = "";
    private static final String DEVICE_SCD = "2";
    private static final String DEVICE_CQCB = "3";

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        if (bundle == null) {
            return false;
        }
        try {
            // Reads back the JSON that drawDevice stored. Only the imei is used, and a parse error
            // is printed and ignored.
            DeviceInfo deviceInfo = fromJosn(bundle.getString("device_info"), null, DeviceInfo.class);
            getDevicMsg(deviceInfo.getImei());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject object = new JSONObject();
        return object;
    }

    /**
     * Request body for one device's details, keyed by imei.
     */
    public JSONObject getDevMsgJSONObject(String imei) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("action", "api/yf/device/click");
        object.put("imei", imei);
        return object;
    }

    private void getDevicMsg(String imei) {
        // The dialog is closed on failure, after any response, and when building the request
        // throws.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getDevMsgJSONObject(imei), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String str) {
                    try {
                        System.out.println("查询单个设备====" + str);
                        DeviceMsgModel model = fromJosn(str, null, DeviceMsgModel.class);
                        if (model.code == 200) {
                            // A dtype other than 2 or 3 leaves tvTitle with the previous device's
                            // text, because neither branch sets it.
                            if (model.getData().getDevice() != null) {
                                DeviceInfo deviceInfo = model.getData().getDevice();
                                if (deviceInfo.getDtype() == 2) {
                                    tvTitle.setText("杀虫灯");
                                } else if (deviceInfo.getDtype() == 3) {
                                    tvTitle.setText("虫情测报");
                                }
                                tvName.setText(deviceInfo.getDeviceName());
                                tvImei.setText(deviceInfo.getImei());
                                tvLng.setText(deviceInfo.getLng());
                                tvLat.setText(deviceInfo.getLat());
                                tvLoc.setText(deviceInfo.getLocation());
                                // Uses the same width and centring as the filter popup.
                                popupLayoutDeviceInfo.setWidth((int) getResources().getDimension(R.dimen.x795), false);
                                popupLayoutDeviceInfo.show(PopupLayout.POSITION_CENTER);
                                popupLayoutDeviceInfo.show();
                            } else {
                                Toast.makeText(MapMainActivity.this, "暂无设备信息!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MapMainActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed here and no toast is shown.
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
     * The trimmed search text filters by imei, and dtype narrows the device type.
     */
    public JSONObject getDevJSONObject(String dtype) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("action", "api/yf/device/distribution");
        object.put("imei", etSearch.getText().toString().trim());
        object.put("dtype", dtype);
        return object;
    }

    /**
     * Every caller in the shown code passes "", so the server is never asked for one type, and
     * filtering happens later in onClick.
     */
    private void getDevice(String dtype) {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getDevJSONObject(dtype), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String str) {
                    try {
                        System.out.println("所有设备分布====" + str);
                        DeviceInfoModel model = fromJosn(str, null, DeviceInfoModel.class);
                        if (model.code == 200) {
                            // Only devices with a non-empty latitude and longitude are kept.
                            // drawDevice parses both lat and lng with Double.valueOf, and a parse
                            // error there propagates to the catch in onResponse.
                            if (model.getData().getDeviceList() != null && model.getData().getDeviceList().size() > 0) {
                                // The map and list are cleared before refilling. For 4 devices
                                // where one has an empty lat, 3 are kept and drawn, and the
                                // skipped one is also missing from every filter.
                                mBaiduMap.clear();
                                deviceInfoList.clear();
                                for (DeviceInfo device:model.getData().getDeviceList()) {
                                    // 验证GPS
                                    if (!TextUtils.isEmpty(device.getLat()) && !TextUtils.isEmpty(device.getLng())) {
                                        deviceInfoList.add(device);
                                    }
                                }
                                drawDevice(deviceInfoList);
                            } else {
                                // Clearing here makes each filter report that there are no devices
                                // until the next successful search.
                                mBaiduMap.clear();
                                deviceInfoList.clear();
                                Toast.makeText(MapMainActivity.this, "暂无设备!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Any code other than 200 keeps the previous markers and list.
                            Toast.makeText(MapMainActivity.this, model.message, Toast.LENGTH_SHORT).show();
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
     * The parameter hides the field of the same name, so only the given list, which may be a
     * filtered sublist, is drawn.
     */
    private void drawDevice(List<DeviceInfo> deviceInfoList) {
        // Clearing first removes the markers of other types when the filter changes. An empty list
        // leaves an empty map.
        mBaiduMap.clear();
        if (deviceInfoList.size() == 0) {
            return;
        }
        List<Overlay> overlays = new ArrayList<Overlay>();
        List<LatLng> points = new ArrayList<LatLng>();
        for (DeviceInfo deviceInfo:deviceInfoList) {
            Bundle bundle = new Bundle();
            // The JSON is what onMarkerClick parses back to find the device.
            bundle.putString("device_info", gson.toJson(deviceInfo));
            // A lat or lng that is not a number throws here and ends the whole draw, leaving the
            // markers added so far.
            LatLng latLng = new LatLng(Double.valueOf(deviceInfo.getLat()), Double.valueOf(deviceInfo.getLng()));
            // The point returned by LFormat.GpsToBD is used for both the marker and the list that
            // sets the zoom span.
            LatLng latLngGps = LFormat.GpsToBD(latLng);
            BitmapDescriptor bitmapDescriptor;
            // dtype 2 gets the insecticidal icon, and any other value, 3 included, gets the insect
            // icon.
            if (deviceInfo.getDtype() == 2) {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.btn_insecticidal);
            } else {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.btn_insect);
            }
            MarkerOptions options = new MarkerOptions()
                    .position(latLngGps)
                    .icon(bitmapDescriptor)
                    .extraInfo(bundle);
            Overlay overlayOutFixed = mBaiduMap.addOverlay(options);
            overlays.add(overlayOutFixed);
            points.add(latLngGps);
        }
        // 所有覆盖物全部显示完全
        if (isFirstLeve) {
            // The flag is cleared before fitting, so the camera fit happens only once.
            isFirstLeve = false;
            // Fits the camera first to the added overlays and then by the greatest distance among
            // the points.
            LBaiduUtil.zoomToSpan(mBaiduMap, overlays);
            LBaiduUtil.getLvCenter(mBaiduMap, LBaiduUtil.getMaxDistance(points));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume is forwarded after super, while pause and destroy are forwarded to the map before
        // super runs.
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
