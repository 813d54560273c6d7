/*
 * Binds pest species names as cells styled by each item's tag: tag 1 gives the green background
 * with white text, and any other value gives the gray style.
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

public class ExTypesOfPestsAdapter extends BaseQuickAdapter<SpeciesEntity.DataBean.ListBean, BaseViewHolder> {
    /**
     * Reassigned on every bind, so after binding it refers only to the cell bound last.
     */
    private TextView tv_ex_list_species;
    public ExTypesOfPestsAdapter(@Nullable List<SpeciesEntity.DataBean.ListBean> data) {
        super(R.layout.list_item_ex_stand_nature, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SpeciesEntity.DataBean.ListBean item) {
        tv_ex_list_species = helper.getView(R.id.tv_ex_list_species);
        tv_ex_list_species.setText(item.getName());
        // Both branches set the background and the text color, so recycled cells drop a previous
        // item's style.
        if(item.getTag()==1){
            tv_ex_list_species.setBackgroundResource(R.drawable.shape_ex_green_bg);
            tv_ex_list_species.setTextColor(Color.WHITE);
        }else {
            tv_ex_list_species.setBackgroundResource(R.drawable.shape_ex_gray_bg);
            tv_ex_list_species.setTextColor(Color.parseColor("#999999"));
        }
    }
}
