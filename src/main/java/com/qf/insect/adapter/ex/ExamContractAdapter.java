/*
 * Binds each contract survey record to a list row that shows standard-plot readings from before
 * and after control, side by side. The constructor stores a type code. convert uses that code to
 * pick which of the two metric rows on each side are visible, and which labels and record fields
 * fill them. The plot title and area are filled the same way for every type. getLayoutId names the
 * row layout, and getItemView inflates that same layout on its own.
 */
package com.qf.insect.adapter.ex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.model.ex.ExamContractModel;

import java.util.List;

/**
 * 合同调查表适配器
 */
public class ExamContractAdapter extends BaseRecyclerAdapter<ExamContractModel.Data.ExamContract> {
    private List<ExamContractModel.Data.ExamContract> mDatas;
    /**
     * Type code chosen by the caller: 2 pest, 3 disease, 4 or 5 rodent, 6 seedling. Any other
     * value sets no metric labels, values or visibility in convert.
     */
    private int type;

    public ExamContractAdapter(final Context context, List<ExamContractModel.Data.ExamContract> mDatas, int type) {
        super(context, mDatas);
        this.type = type;
    }

    @Override
    public void convert(VH holder, ExamContractModel.Data.ExamContract item, final int position) {
        TextView tvIndexBe = holder.getView(R.id.tv_index_be);                                   //防治前-标准地7号
        TextView tvAreaBe = holder.getView(R.id.tv_area_be);                                     //防治前-防治面积480亩
        RelativeLayout layoutBe1 = holder.getView(R.id.layout_be1);
        TextView tvBe1Name = holder.getView(R.id.tv_be1_name);
        TextView tvBe1 = holder.getView(R.id.tv_be1);
        RelativeLayout layoutBe2 = holder.getView(R.id.layout_be2);
        TextView tvBe2Name = holder.getView(R.id.tv_be2_name);
        TextView tvBe2 = holder.getView(R.id.tv_be2);

        TextView tvIndexAf = holder.getView(R.id.tv_index_af);                                   //防治后-标准地7号
        TextView tvAreaAf = holder.getView(R.id.tv_area_af);                                     //防治后-防治面积480亩
        RelativeLayout layoutAf1 = holder.getView(R.id.layout_af1);
        TextView tvAf1Name = holder.getView(R.id.tv_af1_name);
        TextView tvAf1 = holder.getView(R.id.tv_af1);
        RelativeLayout layoutAf2 = holder.getView(R.id.layout_af2);
        TextView tvAf2Name = holder.getView(R.id.tv_af2_name);
        TextView tvAf2 = holder.getView(R.id.tv_af2);

        // The plot mark is wrapped into a title, so mark 7 gives 防治前-标准地7号. The area text is set
        // as returned, with no unit added.
        tvIndexBe.setText("防治前-标准地" + item.getBeforeStandardMark() + "号");
        tvAreaBe.setText(item.getBeforeStandardMarkArea());
        tvIndexAf.setText("防治后-标准地" + item.getAfterStandardMark() + "号");
        tvAreaAf.setText(item.getAfterStandardMarkArea());
        if (type == 2) {                            //虫害
            // The pest type is the only branch that shows the second metric row on each side,
            // pairing density with the infested-plant ratio.
            layoutBe1.setVisibility(View.VISIBLE);
            layoutBe2.setVisibility(View.VISIBLE);
            layoutAf1.setVisibility(View.VISIBLE);
            layoutAf2.setVisibility(View.VISIBLE);

            tvBe1Name.setText("虫口密度(头/株)");
            tvBe1.setText(item.getBeforeDensityAverage());
            tvBe2Name.setText("有虫株(丛)率");
            tvBe2.setText(item.getBeforeInsectRatio());

            tvAf1Name.setText("虫口密度(头/株)");
            tvAf1.setText(item.getAfterDensityAverage());
            tvAf2Name.setText("有虫株(丛)率");
            tvAf2.setText(item.getAfterInsectRatio());

        } else if (type == 3) {                 //病害
            // Disease hides the second row on both sides. The density value gets a percent sign
            // appended, so 12 is shown as 12%.
            layoutBe1.setVisibility(View.VISIBLE);
            layoutBe2.setVisibility(View.GONE);
            layoutAf1.setVisibility(View.VISIBLE);
            layoutAf2.setVisibility(View.GONE);

            tvBe1Name.setText("感病株率");
            tvBe1.setText(item.getBeforeDensity() + "%");
            tvAf1Name.setText("感病株率");
            tvAf1.setText(item.getAfterDensity() + "%");
        } else if (type == 4 || type == 5) {   //鼠害
            // Codes 4 and 5 share one rodent layout. The mouse density value also gets a percent
            // sign appended.
            layoutBe1.setVisibility(View.VISIBLE);
            layoutBe2.setVisibility(View.GONE);
            layoutAf1.setVisibility(View.VISIBLE);
            layoutAf2.setVisibility(View.GONE);

            tvBe1Name.setText("鼠口密度");
            tvBe1.setText(item.getBeforeMouseDensity() +"%");
            tvAf1Name.setText("鼠口密度");
            tvAf1.setText(item.getAfterMouseDensity() + "%");
        } else if (type == 6) {                 //苗木
            // Seedling reuses the density fields under a mortality label. Unlike disease, no
            // percent sign is added, so the value is shown exactly as returned.
            layoutBe1.setVisibility(View.VISIBLE);
            layoutBe2.setVisibility(View.GONE);
            layoutAf1.setVisibility(View.VISIBLE);
            layoutAf2.setVisibility(View.GONE);

            tvBe1Name.setText("苗木死亡株率");
            tvBe1.setText(item.getBeforeDensity());
            tvAf1Name.setText("苗木死亡株率");
            tvAf1.setText(item.getAfterDensity());
        }
    }

    /**
     * 子view的设置
     */
    public View getItemView() {
        // With a null parent and attachToRoot false, the view comes back unattached. Layout
        // parameters declared on the layout's root are not applied against any parent.
        View itemView = LayoutInflater.from(mContext).inflate(getLayoutId(), null, false);
        return itemView;
    }

    @Override
    public int getLayoutId() {
        // The single row layout used by convert's view lookups and by getItemView.
        return R.layout.listitem_ex_contract;
    }
}
