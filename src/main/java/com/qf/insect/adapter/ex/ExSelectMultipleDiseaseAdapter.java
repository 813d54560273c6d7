/*
 * Binds selectable disease names in the same layout as ExSelectDiseaseAdapter and styles each cell
 * from its own item's tag, so more than one item can show as selected.
 */
package com.qf.insect.adapter.ex;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qf.insect.R;
import com.qf.insect.model.ex.SpeciesEntity;

import java.util.List;

public class ExSelectMultipleDiseaseAdapter extends BaseQuickAdapter<SpeciesEntity.DataBean.ListBean, BaseViewHolder> {
    public ExSelectMultipleDiseaseAdapter(@Nullable List<SpeciesEntity.DataBean.ListBean> data) {
        super(R.layout.list_item_ex_select_disease, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeciesEntity.DataBean.ListBean item) {
        TextView tv = helper.getView(R.id.tv_ex_select_disease);
        tv.setText(item.getName());
        // Tag 1 gives the green background with white text, and any other value gives the gray
        // background and gray text; both branches reset recycled cells.
        if(item.getTag()==1){
            tv.setBackgroundResource(R.drawable.shape_ex_green_bg);
            tv.setTextColor(Color.WHITE);
        }else {
            tv.setBackgroundResource(R.drawable.shape_ex_gray_bg);
            tv.setTextColor(Color.parseColor("#999999"));
        }
    }
}
