/*
 * Binds species names as cells styled by each item's tag, in the species layout.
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

public class ExSelectSpeciesItemAdapter extends BaseQuickAdapter<SpeciesEntity.DataBean.ListBean, BaseViewHolder> {
    public ExSelectSpeciesItemAdapter(@Nullable List<SpeciesEntity.DataBean.ListBean> data) {
        super(R.layout.list_item_ex_species, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeciesEntity.DataBean.ListBean item) {

        TextView tv = helper.getView(R.id.tv_ex_select_lfxz_name);
        tv.setText(item.getName());
        // Here tag 0 is the plain style and any other value gets the highlighted background and
        // text color, so the test is the reverse of the disease adapters, which check for 1.
        if(item.getTag()==0){
            tv.setBackgroundResource(R.drawable.shape_ex_select_lfxz_gray_bg);
            tv.setTextColor(Color.parseColor("#111111"));
        }else{
            tv.setBackgroundResource(R.drawable.shape_ex_select_lfxz_bg);
            tv.setTextColor(Color.parseColor("#17AB2F"));
        }
    }
}
