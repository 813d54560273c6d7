/*
 * Binds each ExChSampleItem to a collapsible card with a count field, a remark field and a
 * dead/alive choice, and writes each edit back into the item. Both text fields follow the same
 * order: detach the old watcher, load the item's value, then attach a fresh watcher, so loading
 * never triggers a write. The radio group likewise has its listener cleared before it is restored
 * from the item.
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
import com.qf.insect.model.ex.ExChSampleItem;
import com.qf.insect.utils.Utils;

import java.util.List;

public class ExChExpandableItemAdapter extends BaseQuickAdapter<ExChSampleItem, BaseViewHolder> {

    public ExChExpandableItemAdapter(@Nullable List<ExChSampleItem> data) {
        super(R.layout.list_item_ex_ch_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExChSampleItem item) {
        final LinearLayout ll_ex_ch_sample = helper.getView(R.id.ll_ex_ch_sample);
        final ImageView tv_ex_ch_item_row = helper.getView(R.id.tv_ex_ch_item_row);
        final TextView titleView = helper.getView(R.id.tv_ex_ch_item_head);
        helper.addOnClickListener(R.id.tv_ex_ch_item_delete);
        tv_ex_ch_item_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling stores isShow in the item: 1 shows the sample section with the up
                // arrow, and 0 hides it.
                if (item.getIsShow() == 1) {
                    ll_ex_ch_sample.setVisibility(View.GONE);
                    item.setIsShow(0);
                    tv_ex_ch_item_row.setImageResource(R.mipmap.btn_top_zhe_d);
                } else {
                    ll_ex_ch_sample.setVisibility(View.VISIBLE);
                    item.setIsShow(1);
                    tv_ex_ch_item_row.setImageResource(R.mipmap.btn_top_zhe);
                }
            }
        });
        titleView.setText(item.getTitle());

        final EditText num = helper.getView(R.id.et_ex_ch_bug_num);
        // The tag is refreshed to this bind's layout position because the view may be reused for
        // another row.
        num.setTag(helper.getLayoutPosition());
        Utils.detachWatcher(num);
        num.setText(item.getNum() == null ? "0" : item.getNum());
        TextWatcher numWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moving the cursor to the end keeps typing appending after the rewrite below
                // replaces the text.
                num.setSelection(s.toString().length()); //光标位置,保持光标在末尾
                // Leading zeros are stripped one at a time. For "05" the watcher calls
                // setText("5") and returns without saving; the still-attached watcher then fires
                // again on "5" and stores it. "007" passes through "07" to "7", and a lone "0" is
                // kept and saved.
                if (s.toString().length() >= 2 && s.toString().indexOf("0") == 0) {
                    num.setText(s.toString().substring(1, s.toString().length()));
                    return;
                }
                item.setNum(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };
        Utils.attachWatcher(num, numWatcher);

        final EditText remarkEdit = helper.getView(R.id.et_ex_ch_remark);
        remarkEdit.setTag(helper.getLayoutPosition());// 更新tag
        Utils.detachWatcher(remarkEdit);
        // This uses the same detach, set and attach order as the count field, but with no
        // filtering, so every edit is stored as typed.
        remarkEdit.setText(item.getRemark());
        TextWatcher remarkWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setRemark(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        Utils.attachWatcher(remarkEdit, remarkWatcher);


        RadioGroup rg_ex_ch_info = helper.getView(R.id.rg_ex_ch_info);
        final RadioButton rb_ex_ch_dead = helper.getView(R.id.rb_ex_ch_dead);
        final RadioButton rb_ex_ch_no_dead = helper.getView(R.id.rb_ex_ch_no_dead);
        rg_ex_ch_info.setOnCheckedChangeListener(null);
        // Status 1 restores alive, and every other value, including 0, shows dead. The listener
        // writes 0 for dead and 1 for alive.
        if (item.getStatus() == 1) {
            rb_ex_ch_no_dead.setChecked(true);
        } else {
            rb_ex_ch_dead.setChecked(true);
        }

        rg_ex_ch_info.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_ex_ch_dead) {//死虫
                    item.setStatus(0);
                } else if (checkedId == R.id.rb_ex_ch_no_dead) {//活虫
                    item.setStatus(1);
                }
            }
        });
    }
}
