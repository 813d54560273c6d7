/*
 * Binds species or disease entries as plain text rows that show only each item's name.
 */
package com.qf.insect.adapter.ex;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qf.insect.R;
import com.qf.insect.model.ex.SpeciesEntity;

import java.util.List;

public class ExSelectDiseaseAdapter extends BaseQuickAdapter<SpeciesEntity.DataBean.ListBean, BaseViewHolder> {
    public ExSelectDiseaseAdapter(@Nullable List<SpeciesEntity.DataBean.ListBean> data) {
        super(R.layout.list_item_ex_select_disease, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeciesEntity.DataBean.ListBean item) {
        TextView tv = helper.getView(R.id.tv_ex_select_disease);
        // The item's tag is ignored here, unlike ExSelectMultipleDiseaseAdapter, which uses the
        // same layout but styles each cell by its tag.
        tv.setText(item.getName());
    }
}
