/*
 * Binds each sample line item into a collapsible row: a title, an arrow image that shows or hides
 * a detail block, and text views for place, plant, host, area, rate and remark. The expanded state
 * lives in the item's isShow flag, so a toggle made by a click survives view recycling and the
 * next convert draws the same state. Clicks on the delete view and on several detail fields go
 * through BaseQuickAdapter's child-click mechanism, so the hosting screen decides what happens.
 */
package com.qf.insect.adapter.ex;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qf.insect.R;
import com.qf.insect.model.ex.ExLineSampleItem;

import java.util.List;

public class ExLineItemAdapter extends BaseQuickAdapter<ExLineSampleItem, BaseViewHolder> {

    public ExLineItemAdapter(@Nullable List<ExLineSampleItem> data) {
        // Each row is inflated from list_item_ex_line_content, and the list is passed to
        // BaseQuickAdapter unchanged.
        super(R.layout.list_item_ex_line_content, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ExLineSampleItem item) {
        TextView tv_ex_line_item_head = helper.getView(R.id.tv_ex_line_item_head);
        final TextView tvHarmfulRate = helper.getView(R.id.tv_ex_harmful_rate);
        final ImageView tv_ex_line_item_row = helper.getView(R.id.tv_ex_line_item_row);
        final LinearLayout ll_ex_line_sample = helper.getView(R.id.ll_ex_line_sample);

        tv_ex_line_item_head.setText(item.getTitle());
        // An isShow of 1 means expanded; any other value, 0 included, hides the detail block and
        // uses the _d arrow image.
        if (item.getIsShow() == 1) {
            ll_ex_line_sample.setVisibility(View.VISIBLE);
            tv_ex_line_item_row.setImageResource(R.mipmap.btn_top_zhe);
        } else {
            ll_ex_line_sample.setVisibility(View.GONE);
            tv_ex_line_item_row.setImageResource(R.mipmap.btn_top_zhe_d);
        }

        tv_ex_line_item_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener changes the views directly rather than notifying the adapter. It
                // also writes the new flag into the item, so a rebind after scrolling matches the
                // user's last choice.
                if (item.getIsShow() == 1) {
                    ll_ex_line_sample.setVisibility(View.GONE);
                    item.setIsShow(0);
                    tv_ex_line_item_row.setImageResource(R.mipmap.btn_top_zhe_d);
                } else {
                    ll_ex_line_sample.setVisibility(View.VISIBLE);
                    item.setIsShow(1);
                    tv_ex_line_item_row.setImageResource(R.mipmap.btn_top_zhe);
                }
            }
        });

        TextView tv_ex_harmful_place = helper.getView(R.id.tv_ex_harmful_place);
        TextView tv_ex_plant_num = helper.getView(R.id.tv_ex_plant_num);
        TextView tv_ex_hosts_num = helper.getView(R.id.tv_ex_hosts_num);
        TextView tv_ex_area_num = helper.getView(R.id.tv_ex_area_num);
        TextView tv_ex_rate_num = helper.getView(R.id.tv_ex_rate_num);
        TextView tv_ex_remark = helper.getView(R.id.tv_ex_remark);

        tv_ex_harmful_place.setText(item.getPlace());
        tv_ex_plant_num.setText(item.getPlant());
        tv_ex_hosts_num.setText(item.getParasitic());
        tv_ex_area_num.setText(item.getArea());
        // The rate is scaled to a percentage in float arithmetic, and the float-to-string
        // conversion keeps a decimal, so a rate of 0.25 prints as "25.0%".
        tv_ex_rate_num.setText(new Float(item.getRate()) * 100 + "%");
        tv_ex_remark.setText(item.getRemark());

        // These child ids are reported to the adapter's item-child click listener rather than
        // handled here, which leaves the delete and field-edit actions to the owner of that
        // listener.
        helper.addOnClickListener(R.id.tv_ex_line_item_delete)
                .addOnClickListener(R.id.tv_ex_harmful_place)
                .addOnClickListener(R.id.tv_ex_plant_num)
                .addOnClickListener(R.id.tv_ex_area_num)
                .addOnClickListener(R.id.tv_ex_rate_num)
                .addOnClickListener(R.id.tv_ex_remark);

        // The heading over the rate depends on the pest type. "5" and "6" each get their own
        // plant-rate label, and every other type gets the generic label.
        if (item.getPestType().equals("5")) {
            tvHarmfulRate.setText("受害株率");
        } else if (item.getPestType().equals("6")) {
            tvHarmfulRate.setText("感病株率");
        } else {
            tvHarmfulRate.setText("受害率");
        }
    }
}
