/*
 * Lists contracts for selection through BaseQuickAdapter, showing number, formatted end time and
 * user count, with a blue border on the selected item and a gray one otherwise. Clicks on the row
 * container are reported through the library's child-click callback, so the caller flips the
 * select flag and refreshes.
 */
package com.qf.insect.adapter;

import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qf.insect.R;
import com.qf.insect.model.ContractSelectBean;
import com.qf.insect.utils.Utils;

import java.util.List;

/**
 *  选择合同 adapter
 */
public class ContractSelectAdapter extends BaseQuickAdapter<ContractSelectBean.DataBean.ContractListBean, BaseViewHolder> {

    public ContractSelectAdapter(int layoutResId, @Nullable List<ContractSelectBean.DataBean.ContractListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractSelectBean.DataBean.ContractListBean item) {

        RelativeLayout relativeLayout = helper.getView(R.id.rl_select_contract);
        // The end time is boxed and unboxed to a long for Utils.getTimeFormat; the user count gets
        // +"" so setText takes it as text, not as a string resource id.
        helper.setText(R.id.tv_select_contract_num_value,item.getNumber() )
                .setText(R.id.tv_select_date_end_value,Utils.getTimeFormat(new Long(item.getEndTime()).longValue()) )
                .setText(R.id.tv_select_account_num_value,item.getUserCount()+"" );
        helper.addOnClickListener(R.id.rl_select_contract);//添加item被点击的监听

        // Both branches set a background, so a recycled row never keeps the previous item's
        // border.
        if (item.getSelect()) {
            relativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_line_blue_bg));
        } else {
            relativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_line_gray_bg));
        }

    }

}
