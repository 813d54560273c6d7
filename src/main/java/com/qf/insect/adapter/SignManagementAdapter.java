/*
 * Fills contract rows of a BaseQuickAdapter list with the usage count, the formatted end date, the
 * contract number and a colored status label. It also registers two child views for click
 * handling. BaseQuickAdapter delivers clicks on those views to the item-child click listener the
 * caller sets, so their handling lives outside this class.
 */
package com.qf.insect.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qf.insect.R;
import com.qf.insect.model.SigningManagementBean;
import com.qf.insect.utils.Utils;

import java.util.List;

public class SignManagementAdapter extends BaseQuickAdapter<SigningManagementBean.DataBean.ContractListBean, BaseViewHolder> {

    public SignManagementAdapter(int layoutResId, @Nullable List<SigningManagementBean.DataBean.ContractListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SigningManagementBean.DataBean.ContractListBean item) {
        TextView tv_signing_move = helper.getView(R.id.tv_signing_move);
        TextView tv_signing_state_value = helper.getView(R.id.tv_signing_state_value);
        TextView tv_signing_account_num_value = helper.getView(R.id.tv_signing_account_num_value);
        TextView tv_signing_date_end_value = helper.getView(R.id.tv_signing_date_end_value);
        TextView tv_signing_contract_num_value = helper.getView(R.id.tv_signing_contract_num_value);
        tv_signing_account_num_value.setText(item.getUsedCount() + "/" + item.getUserCount());//已用/总
        // The end time is boxed into a Long before Utils.getTimeFormat formats it.
        tv_signing_date_end_value.setText(Utils.getTimeFormat(new Long(item.getEndTime())));//到期时间格式化
        tv_signing_contract_num_value.setText(item.getNumber());//合同号
        //状态判断（1待付款 2已付款未审核 3开通 9已到期 10作废）
        if (item.getStatus() == 1) {
            tv_signing_state_value.setTextColor(mContext.getResources().getColor(R.color.green));
            tv_signing_state_value.setText("待付款");
        } else if (item.getStatus() == 2) {
            tv_signing_state_value.setTextColor(mContext.getResources().getColor(R.color.green));
            tv_signing_state_value.setText("已付款未审核");
        } else if (item.getStatus() == 3) {
            tv_signing_state_value.setTextColor(mContext.getResources().getColor(R.color.green));
            tv_signing_state_value.setText("开通");
        } else if (item.getStatus() == 9) {
            tv_signing_state_value.setTextColor(mContext.getResources().getColor(R.color.red));
            tv_signing_state_value.setText("已到期");
        } else if (item.getStatus() == 10) {
            tv_signing_state_value.setTextColor(mContext.getResources().getColor(R.color.red));
            tv_signing_state_value.setText("作废");
        }


        // Registers tv_signing_move and tv_signing_state as child-click targets, so taps on them
        // reach the adapter's item-child click listener together with this row's position.
        helper.addOnClickListener(R.id.tv_signing_move);
        helper.addOnClickListener(R.id.tv_signing_state);
    }
}
