/*
 * Binds read-only sample rows from an ExRabbitDetailModel: a 1-based index label, damage and death
 * each shown as one of two fixed labels, and the memo or a placeholder.
 */
package com.qf.insect.adapter.ex;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.model.ex.ExRabbitDetailModel;

import java.util.List;

public class ExRabbitSampleAdapter extends BaseRecyclerAdapter<ExRabbitDetailModel.Data.Sample> {

    private List<ExRabbitDetailModel.Data.Sample> mDatas;

    public ExRabbitSampleAdapter(Context context, List<ExRabbitDetailModel.Data.Sample> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_ex_rabbit_sample;
    }

    @Override
    public void convert(VH vh, ExRabbitDetailModel.Data.Sample sample, int position) {

        TextView tvIndex = vh.getView(R.id.tv_index);
        TextView tvDamageType = vh.getView(R.id.tv_damageType);
        TextView tvDeathType = vh.getView(R.id.tv_deathType);
        TextView tvRemark = vh.getView(R.id.tv_remark);

        tvIndex.setText("样株" + (position + 1) + "号");

        // Only value 1 maps to the first label; 0 and any other value show the second.
        tvDamageType.setText(sample.getDamageType() == 1 ? "是" : "否");
        tvDeathType.setText(sample.getDeathType() == 1 ? "是" : "否");
        // A null or empty memo shows fixed placeholder text.
        tvRemark.setText(TextUtils.isEmpty(sample.getMemo()) ? "暂无备注" : sample.getMemo());

    }
}
