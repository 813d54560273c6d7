/*
 * Fills one read-only row for each sample of a line detail, copying the sample's pest kind,
 * damaged parts, host counts, area, ratio and description into fixed text views. Nothing is
 * computed; missing strings become blank text or a placeholder.
 */
package com.qf.insect.adapter.ex;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.model.ex.ExLineDetailModel;

import java.util.List;

/**
 * 样本的适配器
 */

public class ExLineSampleAdapter extends BaseRecyclerAdapter<ExLineDetailModel.Data.Sample> {

    private List<ExLineDetailModel.Data.Sample> mDatas;

    public ExLineSampleAdapter(Context context, List<ExLineDetailModel.Data.Sample> list) {
        super(context, list);
    }

    @Override
    public void convert(VH holder, ExLineDetailModel.Data.Sample data, int position) {
        TextView tv_pestKind = holder.getView(R.id.tv_pestKind);
        TextView tv_damageParts = holder.getView(R.id.tv_damageParts); //受害部位
        TextView tv_victimHostNum = holder.getView(R.id.tv_victimHostNum);
        TextView tv_hostNum = holder.getView(R.id.tv_hostNum);
        TextView tv_victimArea = holder.getView(R.id.tv_victimArea);
        TextView tv_victimRatio = holder.getView(R.id.tv_victimRatio);
        TextView tv_victimDesc = holder.getView(R.id.tv_victimDesc);

        tv_pestKind.setText(data.getPestKind());

        // TextUtils.isEmpty treats null and "" alike, so a missing value clears the view instead
        // of leaving text from a recycled row.
        tv_damageParts.setText(TextUtils.isEmpty(data.getDamageParts())?"":data.getDamageParts());

        // Concatenating with "" turns the count into text whatever its numeric type.
        tv_victimHostNum.setText(""+data.getVictimHostNum());

        tv_victimArea.setText(TextUtils.isEmpty(data.getVictimArea())?"":data.getVictimArea());

        tv_victimRatio.setText(TextUtils.isEmpty(data.getVictimRatio())?"":data.getVictimRatio());

        // An empty description falls back to a fixed "no remark" placeholder instead of a blank
        // field.
        tv_victimDesc.setText(TextUtils.isEmpty(data.getVictimDesc())?"暂无备注":data.getVictimDesc());

        tv_hostNum.setText(!TextUtils.isEmpty(data.getHostNum())?data.getHostNum():"");
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_ex_line_sample;
    }
}
