/*
 * Lists start-hour entries with a name and an indicator drawn from each item's isiSelect flag,
 * using the shared hour row layout; selection changes made by callers appear only after they
 * notify the adapter.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.yf.DeviceHour;

import java.util.List;

/**
 * 设备 小时显示 adapter
 */
public class DeviceHourStartAdapter extends BaseRecyclerAdapter<DeviceHour> {

    public DeviceHourStartAdapter(Context pContext, List<DeviceHour> pDatas) {
        super(pContext, pDatas);
    }

    @Override
    public void convert(VH vh, DeviceHour data, int pos) {
        TextView tv_name = vh.getView(R.id.tv_name);
        ImageView iv_light = vh.getView(R.id.iv_light);

        tv_name.setText(data.getHourName());
        // Each state sets its own image, so a reused row always reflects the current item rather
        // than the one bound to it earlier.
        if (data.isiSelect()) {
            iv_light.setImageResource(R.drawable.radiu_pre);
        } else {
            iv_light.setImageResource(R.drawable.radiu_n);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_yf_device_hour;
    }
}
