/*
 * Binds each StandNatureEntity row to an editable name field and a number field that add and
 * reduce buttons step up or down. The name field writes back to the entity on every edit through a
 * watcher. The number is written back only when a button press passes its range check, so the
 * entity and the field stay in step for button changes.
 */
package com.qf.insect.adapter.ex;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qf.insect.R;
import com.qf.insect.model.ex.StandNatureEntity;
import com.qf.insect.utils.Utils;

import java.util.List;

public class ExAdapter extends BaseQuickAdapter<StandNatureEntity,BaseViewHolder> {
    public ExAdapter(@Nullable List<StandNatureEntity> data) {
        super(R.layout.list_item_test_mouse, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StandNatureEntity item) {
        EditText editNum = helper.getView(R.id.et_ex_hjl_num);
        EditText nameEdit = helper.getView(R.id.et_ex_hjl_name);
        // Typing straight into the number field is not copied to the item; only the two click
        // listeners below call setNum.
        editNum.setText("" + item.getNum());
        ImageView add = helper.getView(R.id.iv_ex_hjl_add);
        ImageView reduce = helper.getView(R.id.iv_ex_hjl_reduce);
        // The old watcher is detached and the new one attached only after setText, so loading the
        // item's name does not fire this row's watcher, which then sees only later edits.
        Utils.detachWatcher(nameEdit);
        nameEdit.setText(item.getName());
        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setName(s.toString());
            }
        };
        Utils.attachWatcher(nameEdit, nameWatcher);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press reads the field's current text rather than item.getNum(); an empty
                // field makes the press a no-op, and text that is not a decimal integer makes new
                // Integer throw NumberFormatException.
                String et = editNum.getText().toString();
                if (et.isEmpty()) {
                    return;
                }
                Integer num = new Integer(et) + 1;
                // The upper bound is 9: from 8 a press shows 9, while from 9 the computed 10 is
                // dropped and both the field and the item stay at 9.
                if (num > 9) {
                    return;
                } else {
                    editNum.setText(num + "");
                    item.setNum(num);
                }
            }
        });

        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String et = editNum.getText().toString();
                if (et.isEmpty()) {
                    return;
                }
                Integer num = new Integer(et) - 1;
                // A decrement that would land on 1 or below is dropped, so stepping down from 2 leaves 2.
                if (num <= 1) {
                    return;
                } else {
                    editNum.setText(num + "");
                    item.setNum(num);
                }
            }
        });
    }
}
