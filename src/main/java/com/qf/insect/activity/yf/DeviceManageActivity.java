/*
 * Shows a searchable list of lamp devices, and the integer "dev_type" intent extra controls the
 * title, the dtype string sent to the server, and showType. showType picks the request action and
 * the adapter's display mode, and dev_type also decides which screen a tapped row opens.
 * findViewById reads the extra, builds the list and adapter around deviceInfoList and loads at
 * once. Tapping search reloads, using the trimmed text of etSearch as the imei filter. Each
 * response clears and refills deviceInfoList in place, so the list the adapter received stays the
 * same object, and then notifies the adapter.
 */
package com.qf.insect.activity.yf;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.activity.WebInfoActivity;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.DeviceManageAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.Config;
import com.qf.insect.model.yf.DeviceInfo;
import com.qf.insect.model.yf.DeviceInfoModel;
import com.qf.insect.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceManageActivity extends BaseFragmentActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * These six values are the ones findViewById and OnItemClickListener compare against the
     * "dev_type" extra.
     */
    public static final int DEVICE_SC = 10;                                 // 杀虫灯设备
    public static final int DEVICE_CQ = 11;                                 // 测报灯设备
    public static final int CHART_SC = 12;                                  // 杀虫灯报表
    public static final int CHART_CQ = 13;                                  // 测报灯报表
    public static final int INTER_CHART_SC = 14;                            // 杀虫灯设备（网页）
    public static final int INTER_CHART_CQ = 15;                            // 测报灯设备（网页）

    /**
     * Stays -1 when the extra is absent. No branch then matches, so dtype stays null, showType
     * stays 0 and tapping a row does nothing.
     */
    private int curDevType = -1;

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

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    private DeviceManageAdapter mDeviceManageAdapter;

    private List<DeviceInfo> deviceInfoList;

    @Override
    public void setContentView() {
        // ADJUST_PAN pans the window instead of resizing it when the soft keyboard opens over the
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_device_manage);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void findViewById() {
        // Must run before the injected fields are touched, because recyclerview is used a few
        // lines below.
        ButterKnife.inject(this);
        setLeftBtn(this);
        if (getIntent() != null) {
            curDevType = getIntent().getIntExtra("dev_type", -1);
        }
        // For example, CHART_CQ (13) gives the title for the report screen, dtype "3" and showType
        // 1, so the distribution action is used and rows open ChartCqInfoActivity.
        if (curDevType == DEVICE_SC) {
            setViewTitle("杀虫灯设备");
            dtype = "2";
            showType = 0;
        } else if (curDevType == DEVICE_CQ) {
            setViewTitle("测报灯设备");
            dtype = "3";
            showType = 0;
        } else if (curDevType == CHART_SC) {
            setViewTitle("杀虫灯报表");
            dtype = "2";
            showType = 1;
        } else if (curDevType == CHART_CQ) {
            setViewTitle("测报灯报表");
            dtype = "3";
            showType = 1;
        } else if (curDevType == INTER_CHART_SC) {
            setViewTitle("杀虫灯设备");
            dtype = "2";
            showType = 2;
        } else if (curDevType == INTER_CHART_CQ) {
            setViewTitle("测报灯设备");
            dtype = "3";
            showType = 2;
        }

        // The list is created before the adapter and the item decoration because both refer to it.
        deviceInfoList = new ArrayList<DeviceInfo>();
        mDeviceManageAdapter = new DeviceManageAdapter(this, deviceInfoList, showType);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        // Adds a bottom gap of dimension y3 under each row except the last. With 5 devices,
        // position 4 equals size() - 1 and gets 0.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View childView, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = (int) getResources().getDimension(R.dimen.y3);
                if (parent.getChildLayoutPosition(childView) == deviceInfoList.size() - 1) {
                    outRect.bottom = 0;
                }
            }
        });
        recyclerview.setAdapter(mDeviceManageAdapter);
        getDevice();
    }

    @Override
    public void setListener() {
        layoutSearch.setOnClickListener(this);
        // Needs mDeviceManageAdapter, which is only created in findViewById.
        mDeviceManageAdapter.setOnItemClickListener(this);
    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter adapter, int position) {
        if (curDevType == DEVICE_SC) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("imei", deviceInfoList.get(position).getImei());
            jumpActivity(DeviceScInfoActivity.class, false, map);
        } else if (curDevType == DEVICE_CQ) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("imei", deviceInfoList.get(position).getImei());
            jumpActivity(DeviceCqInfoActivity.class, false, map);
        } else if (curDevType == CHART_SC) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("imei", deviceInfoList.get(position).getImei());
            jumpActivity(ChartScInfoActivity.class, false, map);
        } else if (curDevType == CHART_CQ) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("imei", deviceInfoList.get(position).getImei());
            jumpActivity(ChartCqInfoActivity.class, false, map);
        } else if (curDevType == INTER_CHART_SC) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", "杀虫灯详情");
            map.put("url", Config.BASE_URL + "butt/device/detail?imei=" + deviceInfoList.get(position).getImei());
            jumpActivity(WebInfoActivity.class, false, map);
        } else if (curDevType == INTER_CHART_CQ) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", "测报灯详情");
            map.put("url", Config.BASE_URL + "butt/device/detail?imei=" + deviceInfoList.get(position).getImei());
            jumpActivity(WebInfoActivity.class, false, map);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // layout_back is handled here because setLeftBtn(this) registers this activity as the
            // click listener.
            case R.id.layout_back:      // 返回
                finishActivity();
                break;
            case R.id.layout_search:    // 搜索
                getDevice();
                break;
        }
    }

    /**
     * Both are set in findViewById from curDevType and read by getJSONObject and the adapter.
     */
    private String dtype;
    private int showType;

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject object = new JSONObject();
        if (showType == 0 || showType == 1) {
            object.put("action", "api/yf/device/distribution");
        } else if (showType == 2) {
            object.put("action", "api/butt/device/list");
        }
        object.put("imei", etSearch.getText().toString().trim());
        object.put("dtype", dtype);
        return object;
    }

    private void getDevice() {
        // The dialog is dismissed on every path: network failure, after any response, or a
        // JSONException while building the request.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String str) {
                    try {
                        System.out.println("设备分布====" + str);
                        // Any exception here, including a null data object, falls to the catch,
                        // which shows the load-failed toast.
                        DeviceInfoModel model = fromJosn(str, null, DeviceInfoModel.class);
                        // Any other code shows the server's message and leaves the current rows
                        // unchanged.
                        if (model.code == 200) {
                            // A null or empty list clears the previous rows and shows a toast.
                            if (model.getData().getDeviceList() != null && model.getData().getDeviceList().size() > 0) {
                                // The list is cleared and refilled rather than replaced, so the
                                // adapter and the decoration keep working on the same object.
                                deviceInfoList.clear();
                                deviceInfoList.addAll(model.getData().getDeviceList());
                                mDeviceManageAdapter.notifyDataSetChanged();
                            } else {
                                deviceInfoList.clear();
                                mDeviceManageAdapter.notifyDataSetChanged();
                                Toast.makeText(DeviceManageActivity.this, "暂无设备!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DeviceManageActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(DeviceManageActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                    // Placed after the try/catch so it runs after both successful and failed
                    // parsing.
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            // Reached only if building the request body fails, in which case no request is sent.
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }
}
