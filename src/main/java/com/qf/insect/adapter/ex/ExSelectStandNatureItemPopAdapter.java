/*
 * Binds editable StandNatureEntity rows for a popup list: a name field saved into the item on
 * every edit, and a count field changed by plus and minus buttons. Each button reads the count
 * from the field, steps it, and writes the result to both the field and the item. Steps made here
 * keep the count between 1 and 9.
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

public class ExSelectStandNatureItemPopAdapter extends BaseQuickAdapter<StandNatureEntity, BaseViewHolder> {
    private OnUpData upData;
    public ExSelectStandNatureItemPopAdapter(@Nullable List<StandNatureEntity> data) {
        super(R.layout.custom_ex_hjl_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StandNatureEntity item) {

        final EditText et_ex_hjl_num = helper.getView(R.id.et_ex_hjl_num);
        final EditText et_ex_hjl_name = helper.getView(R.id.et_ex_hjl_name);
        // detachWatcher runs before both setText calls and the name watcher is attached after
        // them, so the item's name is loaded before its watcher is passed in. The count field has
        // no watcher, so a typed count reaches the item only through a button press.
        Utils.detachWatcher(et_ex_hjl_name);
        et_ex_hjl_name.setText(item.getName());
        et_ex_hjl_num.setText(item.getNum()+"");
        ImageView iv_ex_hjl_add = helper.getView(R.id.iv_ex_hjl_add);
        ImageView iv_ex_hjl_reduce = helper.getView(R.id.iv_ex_hjl_reduce);

        final TextWatcher nameWatcher = new TextWatcher() {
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
        Utils.attachWatcher(et_ex_hjl_name, nameWatcher);

        iv_ex_hjl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read from the field, falling back to the model when the field
                // does not hold an integer.
                String numStr = et_ex_hjl_num.getText().toString();
                Integer integer = parseNum(numStr, item.getNum());
                // Steps up and stops at 9: e.g. 9 becomes 10, which is refused, so the field and
                // item stay at 9, while 4 becomes 5 in both.
                Integer temp = ++integer;
                if(temp>9) return;
                et_ex_hjl_num.setText(temp+"");
                item.setNum(temp.intValue());
            }
        });

        iv_ex_hjl_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numStr = et_ex_hjl_num.getText().toString();
                Integer integer = parseNum(numStr, item.getNum());
                // Only exactly 1 is refused; e.g. 5 becomes 4 in both the field and the item.
                if(integer==1)return;
                Integer temp = --integer;
                et_ex_hjl_num.setText(temp+"");
                item.setNum(temp.intValue());
            }
        });

    }

    /**
     * Callback for saving a row's name or count by position, stored through setUpData.
     */
    public interface OnUpData{
        void saveName(int position,String name);
        void saveNum(int position,int num);
    }

    public void setUpData(OnUpData upData){
        this.upData = upData;
    }

    /**
     * Parses the trimmed text, e.g. " 7 " gives 7, and returns fallback for blank or non-numeric
     * text such as "abc".
     */
    private int parseNum(String numStr, int fallback) {
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
