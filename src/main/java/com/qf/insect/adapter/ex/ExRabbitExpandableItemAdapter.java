/*
 * Binds expandable rabbit sample items for BaseQuickAdapter, writing every change back to the
 * ExRabbitSampleItem. Each row has a title, a body whose visibility follows the item's isShow
 * flag, a suffer radio group, a dead radio group and a remark field. The suffer choice gates the
 * dead group: isSuffer 1 disables it through Utils, and a user switch to the no-suffer button also
 * checks no-dead. Delete clicks are registered as child clicks for the host's listener.
 */
package com.qf.insect.adapter.ex;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qf.insect.R;
import com.qf.insect.model.ex.ExRabbitSampleItem;
import com.qf.insect.utils.Utils;

import java.util.List;

public class ExRabbitExpandableItemAdapter extends BaseQuickAdapter<ExRabbitSampleItem, BaseViewHolder> {
    public ExRabbitExpandableItemAdapter(@Nullable List<ExRabbitSampleItem> data) {
        super(R.layout.list_item_ex_rabbit_content, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ExRabbitSampleItem item) {
        TextView tvHead = holder.getView(R.id.tv_ex_rabbit_item_head);
        final ImageView tvExRabbitItemRow = holder.getView(R.id.tv_ex_rabbit_item_row);
        final LinearLayout llExRabbitSample = holder.getView(R.id.ll_ex_rabbit_sample);
        RadioGroup rgIsSuffer = holder.getView(R.id.rg_ex_rabbit_is_suffer);
        RadioButton rbYesSuffer = holder.getView(R.id.rb_ex_rabbit_yes_suffer);
        RadioButton rbNoSuffer = holder.getView(R.id.rb_ex_rabbit_no_suffer);
        RadioGroup rgExRabbitIsDead = holder.getView(R.id.rg_ex_rabbit_is_dead);
        RadioButton rbYesDead = holder.getView(R.id.rb_ex_rabbit_yes_dead);
        RadioButton rbExRabbitNoDead = holder.getView(R.id.rb_ex_rabbit_no_dead);
        EditText etRemark = holder.getView(R.id.et_ex_rabbit_remark);

        // Delete is reported through BaseQuickAdapter's child-click callback, not handled here.
        holder.addOnClickListener(R.id.tv_ex_rabbit_item_delete);

        tvHead.setText(item.getTitle());
        // isShow is an int, and only 1 counts as expanded.
        llExRabbitSample.setVisibility(item.getIsShow()==1 ? View.VISIBLE : View.GONE);
        tvExRabbitItemRow.setImageResource(item.getIsShow()==1 ? R.mipmap.btn_top_zhe : R.mipmap.btn_top_zhe_d);
        // The toggle changes this row's views directly instead of notifying the adapter, so other
        // rows are not rebound.
        tvExRabbitItemRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getIsShow()==1) {
                    llExRabbitSample.setVisibility(View.GONE);
                    item.setIsShow(0);
                    tvExRabbitItemRow.setImageResource(R.mipmap.btn_top_zhe_d);
                } else {
                    llExRabbitSample.setVisibility(View.VISIBLE);
                    item.setIsShow(1);
                    tvExRabbitItemRow.setImageResource(R.mipmap.btn_top_zhe);
                }
            }
        });

        // The listener is cleared first so that the setChecked calls, which restore saved state on
        // a recycled row, do not fire the listener left by the previous item and overwrite that
        // item's model.
        rgIsSuffer.setOnCheckedChangeListener(null);
        // Value 0 checks the yes-suffer button and 1 checks no-suffer; any other value leaves the
        // buttons as the recycled view had them.
        switch (item.getIsSuffer()) {
            case 0:
                rbYesSuffer.setChecked(true);
                Utils.enableRadioGroup(rgExRabbitIsDead);
                break;
            case 1:
                rbNoSuffer.setChecked(true);
                Utils.disableRadioGroup(rgExRabbitIsDead);
                break;
            default:
                break;
        }
        rgIsSuffer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_ex_rabbit_yes_suffer) {
                    item.setIsSuffer(0);
                    Utils.enableRadioGroup(rgExRabbitIsDead);
                } else if (checkedId == R.id.rb_ex_rabbit_no_suffer) {
                    // Besides disabling the dead group, this checks no-dead, which fires the dead
                    // listener below (if that button was not already checked), so isDead becomes
                    // 1.
                    item.setIsSuffer(1);
                    Utils.disableRadioGroup(rgExRabbitIsDead);
                    rbExRabbitNoDead.setChecked(true);
                }
            }
        });

        // Cleared for the same reason as the suffer group.
        rgExRabbitIsDead.setOnCheckedChangeListener(null);
        switch (item.getIsDead()) {
            case 0:
                rbYesDead.setChecked(true);
                break;
            case 1:
                rbExRabbitNoDead.setChecked(true);
                break;
            default:
                break;
        }
        rgExRabbitIsDead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The pairing matches isSuffer: the yes button stores 0 and the no button stores
                // 1.
                if (checkedId == R.id.rb_ex_rabbit_yes_dead) {
                    item.setIsDead(0);
                } else if (checkedId == R.id.rb_ex_rabbit_no_dead) {
                    item.setIsDead(1);
                }
            }
        });

        // detachWatcher runs before setText and the new watcher is attached after it, so this
        // item's remark is loaded before a watcher for this item is passed in.
        Utils.detachWatcher(etRemark);
        etRemark.setText(item.getRemark());
        TextWatcher remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is saved, with no focus check.
                item.setRemark(s.toString());
            }
        };
        Utils.attachWatcher(etRemark, remarkWatcher);
    }
}
