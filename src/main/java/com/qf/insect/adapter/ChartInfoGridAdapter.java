/*
 * Binds DeviceInfoItem entries into listitem_device_info rows with an optional icon, a name and a
 * hint line, and shows the divider view on even positions only. getItemView inflates the same
 * layout for use outside the RecyclerView.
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
 * 趋势图单品详情 Adapter
 */
public class ChartInfoGridAdapter extends BaseRecyclerAdapter<DeviceInfoItem> {
    private Context context;

    public ChartInfoGridAdapter(Context pContext, List<DeviceInfoItem> pDatas) {
        super(pContext, pDatas);
        this.context = pContext;
    }

    @Override
    public void convert(VH vh, DeviceInfoItem data, int pos) {
        ImageView iv_pic = vh.getView(R.id.iv_pic);
        TextView tv_name = vh.getView(R.id.tv_name);
        TextView tv_name_info = vh.getView(R.id.tv_name_info);
        View view = vh.getView(R.id.view);

        // Both branches set visibility because a recycled row keeps its previous state; positions
        // 0, 2, 4 show the divider and 1, 3, 5 hide it.
        if (pos % 2 == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        //如果传入的drawable ID为0，则隐藏图片
        if (data.getDrawableId() == 0) {
            // INVISIBLE rather than GONE keeps the icon's space, so the text keeps the same offset
            // as in rows that show an icon.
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
        // With a null root the view gets no parent layout params, so whoever adds it supplies them
        // or gets the container's defaults.
        View inflate = LayoutInflater.from(mContext).inflate(getLayoutId(), null, false);

        return inflate;
    }

}
