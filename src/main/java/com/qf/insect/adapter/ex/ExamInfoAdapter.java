/*
 * Binds each survey-sheet record to a list row with a title and a survey time, chosen by the type
 * id given at construction. Types 2 and 3 format a numeric survey timestamp through
 * LFormat.stampToDay and build the title from a category. Types 4, 5 and 6 show the creation time
 * text and the investigation name as returned.
 */
package com.qf.insect.adapter.ex;

import android.content.Context;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.model.ex.ExamInfoModel;
import com.qf.insect.utils.LFormat;

import java.util.List;

/**
 * 工作调查表adapter
 */
public class ExamInfoAdapter extends BaseRecyclerAdapter<ExamInfoModel.Data.ExamInfo> {
    private List<ExamInfoModel.Data.ExamInfo> mDatas;
    private Context mContext;
    /**
     * Selects the field set: 2 pest, 3 disease, 4 to 6 shared. Any other value leaves both text
     * views unset.
     */
    private int typeId;

    public ExamInfoAdapter(final Context context, List<ExamInfoModel.Data.ExamInfo> mDatas, int typeId) {
        super(context, mDatas);
        this.mContext = context;
        this.typeId = typeId;
    }

    @Override
    public void convert(VH holder, ExamInfoModel.Data.ExamInfo item, final int position) {
        TextView tvName = holder.getView(R.id.tv_name);          //调查表名称
        TextView tvTime = holder.getView(R.id.tv_time);          //调查时间

        if (typeId == 2) {          //虫害防治
            // Concatenating with an empty string turns the timestamp into the text form passed to
            // stampToDay.
            tvTime.setText(LFormat.stampToDay("" + item.getSurvey_time()));
            tvName.setText(item.getInsect_pest_category() + "防治效果调查表");
        } else if (typeId == 3) {   //病害防治
            tvTime.setText(LFormat.stampToDay("" + item.getSurvey_time()));
            tvName.setText(item.getDisease_category() + "防治效果调查表");
        } else if (typeId == 4) {
            // Creation time is shown as returned, without reformatting, and the title appends the
            // same suffix as the other types.
            tvTime.setText(item.getCreateTime());
            tvName.setText(item.getInvestigationName() + "防治效果调查表");
        } else if (typeId == 5) {
            tvTime.setText(item.getCreateTime());
            tvName.setText(item.getInvestigationName() + "防治效果调查表");
        } else if (typeId == 6) {
            tvTime.setText(item.getCreateTime());
            tvName.setText(item.getInvestigationName() + "防治效果调查表");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_ex_aminfo;
    }
}
