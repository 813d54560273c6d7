/*
 * Renders each insect Sample as a read-only row showing a numbered sample-plant title, the insect
 * count, the counts for each life stage, a dead flag and a remark.
 */
package com.qf.insect.adapter.ex;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.model.ex.ExInsectDetailModel;

import java.util.List;

public class ExInsecSampleAdapter extends BaseRecyclerAdapter<ExInsectDetailModel.Data.Sample>{

    private List<ExInsectDetailModel.Data.Sample> mDatas;

    public ExInsecSampleAdapter(Context context, List<ExInsectDetailModel.Data.Sample> datas) {
        super(context, datas);

    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_ex_insect_sample;
    }


    @Override
    public void convert(VH holder, final ExInsectDetailModel.Data.Sample bean, int position) {

        TextView tvIndex = holder.getView(R.id.tv_index);
        TextView tvDensity = holder.getView(R.id.tv_density);
        TextView tvOvum = holder.getView(R.id.tv_ovum);
        TextView tvLarva = holder.getView(R.id.tv_larva);
        TextView tvPupa = holder.getView(R.id.tv_pupa);
        TextView tvAdult = holder.getView(R.id.tv_adult);
        TextView tvIsDead = holder.getView(R.id.tv_is_dead);
        TextView tvRemark = holder.getView(R.id.tv_remark);

        // Titles count from 1, so position 0 is shown as sample plant 1.
        tvIndex.setText("样株"+(position+1)+"号");

        // A null insect count is shown as "0", while the life-stage strings are passed through
        // unchanged.
        tvDensity.setText((bean.getInsectNum() == null) ? "0" : bean.getInsectNum());
        tvOvum.setText(bean.getOvum());
        tvLarva.setText(bean.getLarva());
        tvPupa.setText(bean.getPupa());
        tvAdult.setText(bean.getAdult());

        // Only dead == 1 is shown as yes; 0 or any other code is shown as no.
        tvIsDead.setText(bean.getDead() == 1 ? "是" : "否");
        // TextUtils.isEmpty covers both null and "", so either one shows the no-remark
        // placeholder.
        tvRemark.setText(TextUtils.isEmpty(bean.getRemark()) ? "暂无备注" : bean.getRemark());

    }

    /**
     * Returns a new, parentless inflation of the sample layout that is unrelated to any holder or
     * position.
     */
    public View getItemView() {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), null, false);

        return view;
    }

}
