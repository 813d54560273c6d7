/*
 * Shows a hub of six image tiles, each of which opens DeviceManageActivity with its own dev_type
 * code. findViewById binds the views and loads a local drawable into each tile image. setListener
 * routes taps on the six tiles to this activity's onClick, which builds a one-entry parameter map
 * and jumps. The JSON body this activity supplies to its base class has no entries.
 */
package com.qf.insect.activity.yf;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.utils.LGlideUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//设备中心
public class DeviceMainActivity extends BaseFragmentActivity implements View.OnClickListener {
    @InjectView(R.id.layout_device_sc)
    RelativeLayout layoutDeviceSc;
    @InjectView(R.id.layout_device_cq)
    RelativeLayout layoutDeviceCq;
    @InjectView(R.id.layout_chat_sc)
    RelativeLayout layoutChatSc;
    @InjectView(R.id.layout_chat_cq)
    RelativeLayout layoutChatCq;
    @InjectView(R.id.layout_inter_device_sc)
    RelativeLayout layoutInterDeviceSc;
    @InjectView(R.id.layout_inter_device_cq)
    RelativeLayout layoutInterDeviceCq;
    @InjectView(R.id.iv_device_sc)
    ImageView ivDeviceSc;
    @InjectView(R.id.iv_device_cq)
    ImageView ivDeviceCq;
    @InjectView(R.id.iv_chat_sc)
    ImageView ivChatSc;
    @InjectView(R.id.iv_chat_cq)
    ImageView ivChatCq;
    @InjectView(R.id.iv_inter_device_sc)
    ImageView ivInterDeviceSc;
    @InjectView(R.id.iv_inter_device_cq)
    ImageView ivInterDeviceCq;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_device_main);
        //Activity创建方法入栈
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Views must be bound before the image loads below touch ivDeviceSc and the other image
        // fields.
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("设备中心");
        // The two inter tiles reuse the drawables of the first two tiles, so bg_scdsb and
        // bg_cqcbsb each appear twice. All six calls pass the same final argument, 10.
        LGlideUtils.getInstance().displayShapeImage(this, R.drawable.bg_scdsb, ivDeviceSc, 10);
        LGlideUtils.getInstance().displayShapeImage(this, R.drawable.bg_cqcbsb, ivDeviceCq, 10);
        LGlideUtils.getInstance().displayShapeImage(this, R.drawable.bg_scdbb, ivChatSc, 10);
        LGlideUtils.getInstance().displayShapeImage(this, R.drawable.bg_cqcbbb, ivChatCq, 10);
        LGlideUtils.getInstance().displayShapeImage(this, R.drawable.bg_scdsb, ivInterDeviceSc, 10);
        LGlideUtils.getInstance().displayShapeImage(this, R.drawable.bg_cqcbsb, ivInterDeviceCq, 10);
    }

    @Override
    public void setListener() {
        layoutDeviceSc.setOnClickListener(this);
        layoutDeviceCq.setOnClickListener(this);
        layoutChatSc.setOnClickListener(this);
        layoutChatCq.setOnClickListener(this);
        layoutInterDeviceSc.setOnClickListener(this);
        layoutInterDeviceCq.setOnClickListener(this);
    }


    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        // layout_back is not among the views registered in setListener; this case relies on the
        // listener passed to setLeftBtn in findViewById.
        switch (v.getId()) {
            case R.id.layout_back:
                // 返回
                finishActivity();
                break;
            // The six tile cases differ only in dev_type, 10 to 15 in case order. Each builds a
            // fresh HashMap, so one tap's parameters never carry into another's.
            case R.id.layout_device_sc://杀虫灯设备
                Map<String, Object> paramsDeviceSc = new HashMap<>();
                paramsDeviceSc.put("dev_type", 10);
                jumpActivity(DeviceManageActivity.class, false, paramsDeviceSc);
                break;

            case R.id.layout_device_cq://测情报虫
                Map<String, Object> paramsDeviceCq = new HashMap<>();
                paramsDeviceCq.put("dev_type", 11);
                jumpActivity(DeviceManageActivity.class, false, paramsDeviceCq);
                break;
            case R.id.layout_chat_sc://杀虫灯报表
                Map<String, Object> paramsChatSc = new HashMap<>();
                paramsChatSc.put("dev_type", 12);
                jumpActivity(DeviceManageActivity.class, false, paramsChatSc);
                break;
            case R.id.layout_chat_cq://测情报虫报表
                Map<String, Object> paramsChatCq = new HashMap<>();
                paramsChatCq.put("dev_type", 13);
                jumpActivity(DeviceManageActivity.class, false, paramsChatCq);
                break;
            // The inter tiles pass 14 and 15 to the same DeviceManageActivity target as the other
            // four tiles.
            case R.id.layout_inter_device_sc:
                Map<String, Object> paramsInterScDevice = new HashMap<>();
                paramsInterScDevice.put("dev_type", 14);
                jumpActivity(DeviceManageActivity.class, false, paramsInterScDevice);
                break;
            case R.id.layout_inter_device_cq:
                Map<String, Object> paramsInterCqDevice = new HashMap<>();
                paramsInterCqDevice.put("dev_type", 15);
                jumpActivity(DeviceManageActivity.class, false, paramsInterCqDevice);
                break;
            default:
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        // The object is returned with no keys, unlike ChartScInfoActivity, whose body carries
        // action, imei and dtype.
        JSONObject jsonObject = new JSONObject();

        return jsonObject;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the base onCreate returns, the views are bound again through ButterKnife, the same
        // call that findViewById makes.
        ButterKnife.inject(this);
    }
}
