/*
 * Renders one read-only row for each monitored pest of a live detail: the pest name, the area to
 * check, the area monitored, a coverage percentage, and total, mild, moderate and serious
 * occurrence counts. Values are only formatted here, never derived.
 */
package com.qf.insect.adapter.ex;

import android.content.Context;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.model.ex.ExLiveDetailModel;

import java.util.List;

public class ExLiveSampleAdapter extends BaseRecyclerAdapter<ExLiveDetailModel.Data.Sample> {

    private List<ExLiveDetailModel.Data.Sample> mDatas;

    public ExLiveSampleAdapter(Context context, List<ExLiveDetailModel.Data.Sample> list) {
        super(context, list);
    }

    @Override
    public void convert(VH holder, ExLiveDetailModel.Data.Sample data, int position) {
        TextView tv_pestName = holder.getView(R.id.tv_pestName); //昆虫名称
        TextView tv_should_monitor_area = holder.getView(R.id.tv_should_monitor_area); //应查面积
        TextView tv_monitor_cover_ratio = holder.getView(R.id.tv_monitor_cover_ratio); //覆盖百分率
        TextView tv_monitor_area = holder.getView(R.id.tv_monitor_area); //监测面积
        TextView tv_happen_sum = holder.getView(R.id.tv_happen_sum); //合计
        TextView tv_happen_mild = holder.getView(R.id.tv_happen_mild); //轻发生
        TextView tv_happen_moderate = holder.getView(R.id.tv_happen_moderate); //中发生
        TextView tv_happen_serious = holder.getView(R.id.tv_happen_serious); //重发生

        tv_pestName.setText(data.getPestName());
        tv_monitor_area.setText(""+data.getMonitorArea());
        // A null area to check shows "0" rather than the text "null" that concatenation would
        // produce.
        tv_should_monitor_area.setText(data.getShouldMonitorArea()==null?"0":""+data.getShouldMonitorArea());
        // No scaling is applied, so a stored 85 shows as "85%" and a stored 0.85 as "0.85%".
        tv_monitor_cover_ratio.setText(data.getMonitorCoverRatio()+"%");
        // The sum is shown as stored; it is not recomputed from the mild, moderate and serious
        // counts below.
        tv_happen_sum.setText(""+data.getHappenSum());
        tv_happen_mild.setText(""+data.getHappenMild());
        tv_happen_moderate.setText(""+data.getHappenModerate());
        tv_happen_serious.setText(""+data.getHappenSerious());
    }

    @Override
    public int getLayoutId() {
        // Names the row layout; each id used in convert must exist in listitem_ex_live_sample.
        return R.layout.listitem_ex_live_sample;
    }
}
