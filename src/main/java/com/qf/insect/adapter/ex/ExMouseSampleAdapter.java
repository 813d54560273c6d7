/*
 * Shows the saved samples of an ExZokorDetailModel detail as read-only rows, one label per field.
 * The row number comes from the list position, not from the sample.
 */
package com.qf.insect.adapter.ex;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.model.ex.ExZokorDetailModel;

import java.util.List;

public class ExMouseSampleAdapter extends BaseRecyclerAdapter<ExZokorDetailModel.Data.Sample> {
    private List<ExZokorDetailModel.Data.Sample> mDatas;

    public ExMouseSampleAdapter(Context context, List<ExZokorDetailModel.Data.Sample> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId() {
        // One row layout serves every sample, and convert fills it field by field.
        return R.layout.listitem_ex_mouse_sample;
    }

    @Override
    public void convert(VH holder, ExZokorDetailModel.Data.Sample s, int position) {
        TextView tvIndex = (TextView) holder.getView(R.id.tv_index);
        TextView tvStandardMark = (TextView) holder.getView(R.id.tv_standardMark);
        TextView tvHolesNum = (TextView) holder.getView(R.id.tv_holesNum);
        TextView tvCaveNum = (TextView) holder.getView(R.id.tv_caveNum);
        TextView tvFemaleNum = (TextView) holder.getView(R.id.tv_femaleNum);
        TextView tvMaleNum = (TextView) holder.getView(R.id.tv_maleNum);
        TextView tvCatchingNum = (TextView) holder.getView(R.id.tv_catchingNum);
        TextView tvHolesCoefficient = (TextView) holder.getView(R.id.tv_holesCoefficient);
        TextView tvClipRate = (TextView) holder.getView(R.id.tv_clipRate);
        TextView tvVerminNum = (TextView) holder.getView(R.id.tv_verminNum);
        TextView tvDamageType = (TextView) holder.getView(R.id.tv_damageType);
        TextView tvDeathType = (TextView) holder.getView(R.id.tv_deathType);
        TextView tvRemark = (TextView) holder.getView(R.id.tv_remark);
        // Numbering starts at 1, so position 0 shows "1号".
        tvIndex.setText(position + 1 + "号");
        tvStandardMark.setText(s.getAreaNo() + "");
        // String fields fall back to an empty label when empty. Numeric fields are turned into
        // text by concatenation.
        tvHolesNum.setText(TextUtils.isEmpty(s.getHolesNum()) ? "" : s.getHolesNum());
        tvCaveNum.setText(s.getCaveNum() + "");
        tvFemaleNum.setText(s.getFemaleNum() + "");
        tvMaleNum.setText(s.getMaleNum() + "");
        tvCatchingNum.setText(s.getCatchingNum() + "");
        tvHolesCoefficient.setText(TextUtils.isEmpty(s.getHolesCoefficient()) ? "" : s.getHolesCoefficient());
        tvClipRate.setText(TextUtils.isEmpty(s.getClipRate())?"":s.getClipRate());
        tvVerminNum.setText(TextUtils.isEmpty(s.getVerminNum())?"":s.getVerminNum());
        // Only 1 shows 是 (yes), and every other value shows 否 (no). This applies to both damage
        // and death.
        tvDamageType.setText(s.getDamageType() == 1 ? "是" : "否");
        tvDeathType.setText(s.getDeathType() == 1 ? "是" : "否");
        // An empty memo shows the placeholder 暂无备注 instead of a blank label.
        tvRemark.setText(TextUtils.isEmpty(s.getMemo()) ? "暂无备注" : s.getMemo());
    }
}
