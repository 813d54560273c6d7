/*
 * Shows one row per ExamContract that compares a standard plot before and after treatment. Each
 * side has a title with the plot number, the plot area and up to two metric rows. The type given
 * at construction selects which metrics fill those rows and whether the second row on each side is
 * visible. Type 2 fills both rows with insect density and infested-plant ratio, while types 3, 4,
 * 5 and 6 show a single metric per side.
 */
package com.qf.insect.adapter.ex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.model.ex.ExGuardDetailModel;

import java.util.List;

public class ExGuardInfoAdapter extends BaseRecyclerAdapter<ExGuardDetailModel.Data.ExamContract> {

    /**
     * Fixed for the adapter's lifetime; convert reads it on every bind to choose the metric
     * layout.
     */
    private int type;
    private List<ExGuardDetailModel.Data.ExamContract> mDatas;

    public ExGuardInfoAdapter(Context context, List<ExGuardDetailModel.Data.ExamContract> datas, int type) {
        super(context, datas);
        this.type = type;
    }

    @Override
    public int getLayoutId() {

        return R.layout.listitem_ex_contract;
    }

    @Override
    public void convert(VH holder, ExGuardDetailModel.Data.ExamContract bean, int position) {

        TextView tvIndexBe = holder.getView(R.id.tv_index_be);
        TextView tvAreaBe = holder.getView(R.id.tv_area_be);
        RelativeLayout layoutBe1 = holder.getView(R.id.layout_be1);
        TextView tvBe1Name = holder.getView(R.id.tv_be1_name);
        TextView tvBe1 = holder.getView(R.id.tv_be1);
        RelativeLayout layoutBe2 = holder.getView(R.id.layout_be2);
        TextView tvBe2Name = holder.getView(R.id.tv_be2_name);
        TextView tvBe2 = holder.getView(R.id.tv_be2);
        TextView tvIndexAf = holder.getView(R.id.tv_index_af);
        TextView tvAreaAf = holder.getView(R.id.tv_area_af);
        RelativeLayout layoutAf1 = holder.getView(R.id.layout_af1);
        TextView tvAf1Name = holder.getView(R.id.tv_af1_name);
        TextView tvAf1 = holder.getView(R.id.tv_af1);
        RelativeLayout layoutAf2 = holder.getView(R.id.layout_af2);
        TextView tvAf2Name = holder.getView(R.id.tv_af2_name);
        TextView tvAf2 = holder.getView(R.id.tv_af2);

        // Each title embeds its plot number, so a before mark of 3 reads as plot 3 in the before
        // title; the area strings are shown as given.
        tvIndexBe.setText("防治前-标准地"+bean.getBeforeStandardMark()+"号");
        tvAreaBe.setText(bean.getBeforeStandardMarkArea());

        tvIndexAf.setText("防治后-标准地"+bean.getAfterStandardMark()+"号");
        tvAreaAf.setText(bean.getAfterStandardMarkArea());


        // Each branch sets the visibility of all four metric rows, since a recycled row may come
        // from any earlier bind. A type outside 2 to 6 changes neither the visibility nor the
        // metric texts.
        if (type == 2) {//虫口密度、有虫株率
            layoutBe1.setVisibility(View.VISIBLE);
            layoutBe2.setVisibility(View.VISIBLE);
            layoutAf1.setVisibility(View.VISIBLE);
            layoutAf2.setVisibility(View.VISIBLE);
            tvBe1Name.setText("虫口密度(头/株)");
            tvBe1.setText(bean.getBeforeDensityAverage());
            tvBe2Name.setText("有虫株(丛)率");
            tvBe2.setText(bean.getBeforeInsectRatio());
            tvAf1Name.setText("虫口密度(头/株)");
            tvAf1.setText(bean.getAfterDensityAverage());
            tvAf2Name.setText("有虫株(丛)率");
            tvAf2.setText(bean.getAfterInsectRatio());

        } else if (type == 3) {//感病株率
            layoutBe1.setVisibility(View.VISIBLE);
            layoutBe2.setVisibility(View.GONE);
            layoutAf1.setVisibility(View.VISIBLE);
            layoutAf2.setVisibility(View.GONE);

            // Types 3, 4 and 5 append "%" to the value they show, while type 6 shows its density
            // value without a suffix.
            tvBe1Name.setText("感病株率");
            tvBe1.setText(bean.getBeforeDensity()+"%");

            tvAf1Name.setText("感病株率");
            tvAf1.setText(bean.getAfterDensity()+"%");

        } else if(type == 4||type == 5){//鼠口密度
            // Types 4 and 5 share the same mouse-density getters and label.
            layoutBe1.setVisibility(View.VISIBLE);
            layoutBe2.setVisibility(View.GONE);
            layoutAf1.setVisibility(View.VISIBLE);
            layoutAf2.setVisibility(View.GONE);

            tvBe1Name.setText("鼠口密度");
            tvBe1.setText(bean.getBeforeMouseDensity()+"%");

            tvAf1Name.setText("鼠口密度");
            tvAf1.setText(bean.getAfterMouseDensity()+"%");
        }else if(type == 6){//苗木死亡株率
            layoutBe1.setVisibility(View.VISIBLE);
            layoutBe2.setVisibility(View.GONE);
            layoutAf1.setVisibility(View.VISIBLE);
            layoutAf2.setVisibility(View.GONE);

            tvBe1Name.setText("苗木死亡株率");
            tvBe1.setText(bean.getBeforeDensity());

            tvAf1Name.setText("苗木死亡株率");
            tvAf1.setText(bean.getAfterDensity());
        }

    }

    /**
     * Inflates the row layout with no parent and attachToRoot false, which returns a detached view
     * that is not bound to any item or position.
     */
    public View getItemView() {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), null, false);

        return view;
    }

}
