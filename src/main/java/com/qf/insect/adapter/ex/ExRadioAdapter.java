/*
 * Binds species names as a list of radio buttons whose checked state follows each item's tag, with
 * tag 1 meaning checked.
 */
package com.qf.insect.adapter.ex;

import android.support.annotation.Nullable;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qf.insect.R;
import com.qf.insect.model.ex.SpeciesEntity;

import java.util.List;

public class ExRadioAdapter extends BaseQuickAdapter<SpeciesEntity.DataBean.ListBean,BaseViewHolder>{
    public ExRadioAdapter(@Nullable List<SpeciesEntity.DataBean.ListBean> data) {
        super(R.layout.list_item_ex_radio, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeciesEntity.DataBean.ListBean item) {
     RadioButton rb = helper.getView(R.id.rb_ex_ch_name);
     rb.setText(item.getName());
     // Clicks are reported through the child-click callback, and the tag decides the checked state
     // on the next bind.
     helper.addOnClickListener(R.id.rb_ex_ch_name);
        // Both branches set the state, so a recycled button does not keep the previous item's
        // check.
        if(item.getTag()==1){
            rb.setChecked(true);
        }else{
            rb.setChecked(false);
        }
    }
}
