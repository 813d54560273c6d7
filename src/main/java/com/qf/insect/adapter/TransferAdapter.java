/*
 * Lists users with a checkbox each. A static map keyed by position records which rows are checked,
 * and other code reads it through getIsSelected. Constructing the adapter replaces that map and
 * marks every current item unchecked. Each bind restores the checkbox from the map and writes
 * later toggles back into it.
 */
package com.qf.insect.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qf.insect.R;
import com.qf.insect.model.TransferBean;

import java.util.HashMap;
import java.util.List;

public class TransferAdapter extends BaseQuickAdapter<TransferBean.DataBean.UserListBean, BaseViewHolder> {

    /**
     * Because the map is static, all instances share it, and creating a second adapter discards
     * the first one's selections.
     */
    private static HashMap<Integer, Boolean> isSelected;

    public TransferAdapter(int layoutResId, @Nullable List<TransferBean.DataBean.UserListBean> data) {
        super(layoutResId, data);
        isSelected = new HashMap<>();
        initDate();
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Adds one false entry for each item present at construction. Items added later have no entry.
     */
    private void initDate() {
        for (int i = 0; i < mData.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, TransferBean.DataBean.UserListBean item) {
        CheckBox cb_transfer = helper.getView(R.id.cb_transfer);
        // The stored Boolean for this position is unboxed, so the map must hold an entry for it.
        // The check is set before the new listener is attached, so the old listener of a reused
        // view may fire. If it does, it writes the same value back under the holder's current
        // position.
        cb_transfer.setChecked(getIsSelected().get(helper.getLayoutPosition()));
        cb_transfer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The holder's position is read at toggle time rather than captured, so the entry
                // updated matches where the row is now.
                isSelected.put(helper.getLayoutPosition(), isChecked);
            }
        });
        TextView tv_transfer_name = helper.getView(R.id.tv_transfer_name);
        TextView tv_transfer_id = helper.getView(R.id.tv_transfer_id);
        tv_transfer_name.setText(item.getNickName());
        tv_transfer_id.setText("ID  " + item.getId());
    }

    /**
     * Replaces the shared map for every instance. The new map must cover each bound position for
     * convert to work.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        TransferAdapter.isSelected = isSelected;
    }
}
