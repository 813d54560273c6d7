/*
 * Fills listitem_device_info rows from DeviceInfoItem entries: an icon when a drawable id is
 * given, a name and a hint line, with the divider view shown on even positions only. getItemView
 * inflates a detached copy of the same row layout.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.yf.DeviceInfoItem;

import java.util.List;

/**
 * 单品详情 Adapter
 */
public class DeviceInfoGridAdapter extends BaseRecyclerAdapter<DeviceInfoItem> {
    private Context context;

    public DeviceInfoGridAdapter(Context pContext, List<DeviceInfoItem> pDatas) {
        super(pContext, pDatas);
        this.context = pContext;
    }

    @Override
    public void convert(VH vh, DeviceInfoItem data, int pos) {
        ImageView iv_pic = vh.getView(R.id.iv_pic);
        TextView tv_name = vh.getView(R.id.tv_name);
        TextView tv_name_info = vh.getView(R.id.tv_name_info);
        View view = vh.getView(R.id.view);

        // Visibility is set in both branches because recycled rows keep their old state; positions
        // 0 and 2 show the divider, 1 and 3 hide it.
        if (pos % 2 == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        //如果传入的drawable ID为0，则隐藏图片
        if (data.getDrawableId() == 0) {
            // A drawable id of 0 hides the icon but keeps its space, so the text does not shift
            // left compared with rows that have an icon.
            iv_pic.setVisibility(View.INVISIBLE);
        } else {
            iv_pic.setVisibility(View.VISIBLE);
            iv_pic.setImageResource(data.getDrawableId());
        }

        tv_name.setText(data.getName());
        tv_name_info.setText(data.getNameHint());
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_device_info;
    }

    public View getItemView() {
        // No parent is given, so the inflated view has no layout params until it is added to a
        // container.
        View inflate = LayoutInflater.from(mContext).inflate(getLayoutId(), null, false);

        return inflate;
    }

}
