/*
 * Shows one read-only row per sample of an ExZokorDetailModel, copying each stored count, the
 * stored coefficient and capture rate, and the two flags into TextViews. Numbers appear as stored,
 * including zero; each flag prints one of two labels, and an empty memo prints a fixed
 * placeholder.
 */
package com.qf.insect.adapter.ex;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.model.ex.ExZokorDetailModel;

import java.util.List;

public class ExZokorSampleAdapter extends BaseRecyclerAdapter<ExZokorDetailModel.Data.Sample> {
    private List<ExZokorDetailModel.Data.Sample> mDatas;

    public ExZokorSampleAdapter(Context context, List<ExZokorDetailModel.Data.Sample> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_ex_zokor_sample;
    }

    @Override
    public void convert(VH holder, final ExZokorDetailModel.Data.Sample data, final int position) {
        TextView tv_index = holder.getView(R.id.tv_index);
        TextView tv_standardMark = holder.getView(R.id.tv_standardMark);
        TextView tv_moundNum = holder.getView(R.id.tv_moundNum);
        TextView tv_caveNum = holder.getView(R.id.tv_caveNum);

        TextView tv_arrowNum = holder.getView(R.id.tv_arrowNum);
        TextView tv_femaleNum = holder.getView(R.id.tv_femaleNum);
        TextView tv_maleNum = holder.getView(R.id.tv_maleNum);

        TextView tv_catchingNum = holder.getView(R.id.tv_catchingNum);
        TextView tv_coefficient = holder.getView(R.id.tv_coefficient);

        TextView tv_nightNum = holder.getView(R.id.tv_nightNum);
        TextView tv_captureRate = holder.getView(R.id.tv_captureRate);


        TextView tv_damageType = holder.getView(R.id.tv_damageType);
        TextView tv_deathType = holder.getView(R.id.tv_deathType);

        TextView tv_remark = holder.getView(R.id.tv_remark);

        // Numbering starts at one, as in the edit rows: position 0 shows "1号".
        tv_index.setText((position + 1) + "号");
        tv_standardMark.setText(""+data.getAreaNo());
        // Concatenating with "" turns each count into decimal text, so a zero shows "0", whereas
        // the edit rows leave zeros blank.
        tv_moundNum.setText(""+data.getMoundNum());
        tv_caveNum.setText(""+data.getCaveNum());

        tv_arrowNum.setText(""+data.getArrowNum());
        tv_femaleNum.setText(""+data.getFemaleNum());
        tv_maleNum.setText(""+data.getMaleNum());

        tv_catchingNum.setText(""+data.getCatchingNum());
        tv_coefficient.setText(""+data.getCoefficient());

        tv_nightNum.setText(""+data.getNightNum());
        tv_captureRate.setText(data.getCaptureRate());

        // A flag of 1 prints the first label; any other value prints the second.
        tv_damageType.setText(data.getDamageType() == 1 ? "是" : "否");
        tv_deathType.setText( data.getDeathType() == 1 ? "是" : "否");

        // An empty memo shows placeholder text instead of a blank line.
        tv_remark.setText(TextUtils.isEmpty(data.getMemo()) ? "暂无备注" : data.getMemo());
    }


}
