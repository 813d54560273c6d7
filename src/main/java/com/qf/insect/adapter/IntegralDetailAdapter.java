/*
 * Fills each points-history row of a BaseQuickAdapter list with the points prefixed by a plus
 * sign, the remark text and the formatted creation time. The row layout is the resource id passed
 * to the constructor.
 */
package com.qf.insect.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qf.insect.R;
import com.qf.insect.model.IntegralDetailBean;
import com.qf.insect.utils.Utils;

import java.util.List;

public class IntegralDetailAdapter extends BaseQuickAdapter<IntegralDetailBean.DataBean.PointAccountListBean, BaseViewHolder> {

    public IntegralDetailAdapter(int layoutResId, @Nullable List<IntegralDetailBean.DataBean.PointAccountListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralDetailBean.DataBean.PointAccountListBean item) {
        TextView TvNum = helper.getView(R.id.tv_integral_detail_list_num);
        TextView TvContent = helper.getView(R.id.tv_integral_detail_list_content);
        TextView TvDate = helper.getView(R.id.tv_integral_detail_list_date);
        // The plus sign is added as text, so a point value of 5 shows as "+5".
        TvNum.setText("+"+item.getPoint());
        TvContent.setText(item.getRemark());
        // The creation time is boxed into a Long before Utils.getTimeFormat formats it.
        TvDate.setText(Utils.getTimeFormat(new Long(item.getCreateTime())));
    }
}
