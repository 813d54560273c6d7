/*
 * Binds each ExBhSampleItem to a collapsible card holding an infection yes/no group and a
 * four-step harm-level group, and writes every change back into the item. Each radio group has its
 * listener cleared before its buttons are set from the item, and gets a new listener afterwards,
 * so restoring state never writes into the item. Choosing no infection disables the level group
 * and forces the level back to none, which the level listener then stores as 0.
 */
package com.qf.insect.adapter.ex;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qf.insect.R;
import com.qf.insect.model.ex.ExBhSampleItem;
import com.qf.insect.utils.Utils;

import java.util.List;

public class ExBhExpandableItemAdapter extends BaseQuickAdapter<ExBhSampleItem, BaseViewHolder> {

    public ExBhExpandableItemAdapter(@Nullable List<ExBhSampleItem> data) {
        super(R.layout.list_item_ex_bh_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExBhSampleItem item) {
        final TextView titleView = helper.getView(R.id.tv_ex_bh_item_head);
        final ImageView tv_ex_bh_item_row = helper.getView(R.id.tv_ex_bh_item_row);
        final LinearLayout ll_ex_bh_sample = helper.getView(R.id.ll_ex_bh_sample);
        final RadioGroup rg_ex_bh_harm_level = helper.getView(R.id.rg_ex_bh_harm_level);
        final RadioButton rb_ex_bh_harm_level_no_have = helper.getView(R.id.rb_ex_bh_harm_level_no_have);
        RadioButton rb_ex_bh_harm_level_light = helper.getView(R.id.rb_ex_bh_harm_level_light);
        RadioButton rb_ex_bh_harm_level_middle = helper.getView(R.id.rb_ex_bh_harm_level_middle);
        RadioButton rb_ex_bh_harm_level_weight = helper.getView(R.id.rb_ex_bh_harm_level_weight);


        //Default checked
        rg_ex_bh_harm_level.setOnCheckedChangeListener(null);
        int ex_bh_harm_level = item.getDiseaseLevel();
        // Levels map as 0 none, 1 light, 2 middle and 3 heavy; any other value checks no button,
        // so a recycled row keeps whichever level was checked before.
        switch (ex_bh_harm_level) {
            case 0:
                rb_ex_bh_harm_level_no_have.setChecked(true);
                break;
            case 1:
                rb_ex_bh_harm_level_light.setChecked(true);
                break;
            case 2:
                rb_ex_bh_harm_level_middle.setChecked(true);
                break;
            case 3:
                rb_ex_bh_harm_level_weight.setChecked(true);
                break;
        }

        RadioGroup rg_ex_bh_infection = helper.getView(R.id.rg_ex_bh_infection);
        RadioButton rb_ex_bh_infection = helper.getView(R.id.rb_ex_bh_infection);
        RadioButton rb_ex_bh_no_infection = helper.getView(R.id.rb_ex_bh_no_infection);


        //Default checked
        rg_ex_bh_infection.setOnCheckedChangeListener(null);
        int ex_bh_infection = item.getDisease();
        // Disease uses 0 for infected and 1 for not infected, and only infected rows leave the
        // level group enabled. Unlike a user choosing no, this restore does not reset the level.
        switch (ex_bh_infection) {
            case 0:
                rb_ex_bh_infection.setChecked(true);
                Utils.enableRadioGroup(rg_ex_bh_harm_level);
                break;
            case 1:
                rb_ex_bh_no_infection.setChecked(true);
                Utils.disableRadioGroup(rg_ex_bh_harm_level);
                break;
        }
        // A click on the delete view is delivered through the adapter's child-click callback
        // rather than handled here.
        helper.addOnClickListener(R.id.tv_ex_bh_item_delete);
        titleView.setText(item.getTitle());
        // An isShow of 1 means expanded with the up arrow; any other value is treated as
        // collapsed.
        if (item.getIsShow() == 1) {
            ll_ex_bh_sample.setVisibility(View.VISIBLE);
            tv_ex_bh_item_row.setImageResource(R.mipmap.btn_top_zhe);
        } else {
            ll_ex_bh_sample.setVisibility(View.GONE);
            tv_ex_bh_item_row.setImageResource(R.mipmap.btn_top_zhe_d);
        }
        tv_ex_bh_item_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is stored in the item, so the next bind of this position restores
                // the same expanded or collapsed look.
                if (item.getIsShow() == 1) {
                    ll_ex_bh_sample.setVisibility(View.GONE);
                    item.setIsShow(0);
                    tv_ex_bh_item_row.setImageResource(R.mipmap.btn_top_zhe_d);
                } else {
                    ll_ex_bh_sample.setVisibility(View.VISIBLE);
                    item.setIsShow(1);
                    tv_ex_bh_item_row.setImageResource(R.mipmap.btn_top_zhe);
                }
            }
        });

        rg_ex_bh_infection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_ex_bh_infection) {//是
                    item.setDisease(0);
                    //生病等级可以选择
                    Utils.enableRadioGroup(rg_ex_bh_harm_level);
                } else if (checkedId == R.id.rb_ex_bh_no_infection) {//否
                    item.setDisease(1);
                    //等级不可选择，默认无
                    Utils.disableRadioGroup(rg_ex_bh_harm_level);
                    // The level listener is already attached by the time a user clicks, so this
                    // check also stores level 0 in the item.
                    rb_ex_bh_harm_level_no_have.setChecked(true);
                }
            }
        });

        rg_ex_bh_harm_level.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_ex_bh_harm_level_no_have) {//无
                    item.setDiseaseLevel(0);
                } else if (checkedId == R.id.rb_ex_bh_harm_level_light) {//轻
                    item.setDiseaseLevel(1);
                } else if (checkedId == R.id.rb_ex_bh_harm_level_middle) {//中
                    item.setDiseaseLevel(2);
                } else if (checkedId == R.id.rb_ex_bh_harm_level_weight) {//重
                    item.setDiseaseLevel(3);
                }
            }
        });
    }
}
