/*
 * Lists devices with an icon chosen by device type, the IMEI and the device name, plus extra
 * fields that depend on the showType given at construction. Mode 0 shows the report time and an
 * open or shut state icon; modes 1 and 2 hide both, and mode 1 also alternates between two icon
 * variants by row parity.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.yf.DeviceInfo;
import com.qf.insect.utils.LFormat;

import java.util.List;

/**
 * 设备 管理 Adapter
 */
public class DeviceManageAdapter extends BaseRecyclerAdapter<DeviceInfo> {
    /**
     * Checked for 0, 1 and 2; any other value sets only the IMEI and name lines.
     */
    private int showType; //显示方式

    public DeviceManageAdapter(Context pContext, List<DeviceInfo> pDatas, int pshowType) {
        super(pContext, pDatas);
        showType = pshowType;
    }

    @Override
    public void convert(VH vh, DeviceInfo data, int pos) {
        ImageView iv_hot = vh.getView(R.id.iv_hot);
        TextView tv_imei = vh.getView(R.id.tv_imei);
        TextView tv_name = vh.getView(R.id.tv_name);
        TextView tv_report_time = vh.getView(R.id.tv_report_time);
        ImageView iv_state = vh.getView(R.id.iv_state);

        if (showType == 0) {
            // Only dtype 2 and 3 choose an icon; for other types the view keeps whatever the
            // layout or an earlier bind put there.
            if (data.getDtype() == 2) {
                iv_hot.setImageResource(R.drawable.ico_list_scd1);
            } else if (data.getDtype() == 3) {
                iv_hot.setImageResource(R.drawable.ico_list_cqcb1);
            }

            tv_report_time.setVisibility(View.VISIBLE);
            // The report time is turned into a string and formatted by LFormat.stampToSec.
            tv_report_time.setText(LFormat.stampToSec("" + data.getReportTime()));
            iv_state.setVisibility(View.VISIBLE);
            // Status 1 picks ico_open; any other status picks ico_shut.
            if (data.getStatus() == 1) {
                iv_state.setImageResource(R.drawable.ico_open);
            } else {
                iv_state.setImageResource(R.drawable.ico_shut);
            }
        } else if (showType == 1) {
            if (data.getDtype() == 2) {
                // Example: positions 0 and 2 get ico_list_scd1, position 1 gets ico_list_scd2;
                // dtype 3 alternates the cqcb icons the same way.
                if (pos % 2 == 0) {
                    iv_hot.setImageResource(R.drawable.ico_list_scd1);
                } else {
                    iv_hot.setImageResource(R.drawable.ico_list_scd2);
                }
            } else if (data.getDtype() == 3) {
                if (pos % 2 == 0) {
                    iv_hot.setImageResource(R.drawable.ico_list_cqcb1);
                } else {
                    iv_hot.setImageResource(R.drawable.ico_list_cqcb2);
                }
            }

            tv_report_time.setVisibility(View.GONE);
            iv_state.setVisibility(View.GONE);
        } else if (showType == 2) {
            if (data.getDtype() == 2) {
                iv_hot.setImageResource(R.drawable.ico_list_scd1);
            } else if (data.getDtype() == 3) {
                iv_hot.setImageResource(R.drawable.ico_list_cqcb1);
            }

            tv_report_time.setVisibility(View.GONE);
            iv_state.setVisibility(View.GONE);
        }

        tv_imei.setText(data.getImei());
        // The name is shown after a fixed label prefix.
        tv_name.setText("设备名称：" + data.getDeviceName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_device_manage;
    }
}
