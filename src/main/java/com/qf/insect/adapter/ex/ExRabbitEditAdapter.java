/*
 * Binds one editable sample row per ExRabbitEdit. Each row has a collapsible body with a damage
 * yes/no pair, a death yes/no pair and a memo field, and every choice is written straight into the
 * row's model object. The two pairs are linked: picking no damage also resets death to no, and
 * death yes is refused while damage is 0. Expanding or collapsing flips the model's show flag and
 * rebinds the whole list. Deleting is handed to an OnRabShowClickener that the host sets.
 */
package com.qf.insect.adapter.ex;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.model.ex.ExRabbitEdit;
import com.qf.insect.model.ex.ExZokorEdit;
import com.qf.insect.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class ExRabbitEditAdapter extends BaseRecyclerAdapter<ExRabbitEdit> {

    private List<ExZokorEdit> mDatas;

    public ExRabbitEditAdapter(Context context, List<ExRabbitEdit> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_ex_rabbit_edit;
    }

    /**
     * Runs on every bind, so each listener is created again for this bind's data and position; the
     * setOnClickListener calls replace the listeners that a recycled view held for its previous
     * item.
     */
    @Override
    public void convert(VH vh, final ExRabbitEdit data, final int position) {

        TextView tvIndex = vh.getView(R.id.tv_index);
        TextView tvDelete = vh.getView(R.id.tv_ex_mouse_item_delete);
        ImageView ivRow = vh.getView(R.id.iv_ex_mouse_item_row);
        LinearLayout layoutIshow = vh.getView(R.id.layout_ishow);
        EditText etRemark = vh.getView(R.id.et_ex_mouse_remark);
        RelativeLayout layoutDeathNo = vh.getView(R.id.layout_death_no);
        final ImageView iv_death_no = vh.getView(R.id.iv_death_no);
        RelativeLayout layoutDeathYes = vh.getView(R.id.layout_death_yes);
        final ImageView iv_death_yes = vh.getView(R.id.iv_death_yes);

        RelativeLayout layoutDamNo = vh.getView(R.id.layout_dam_no);
        final ImageView iv_dam_no = vh.getView(R.id.iv_dam_no);
        RelativeLayout layoutDamYes = vh.getView(R.id.layout_dam_yes);
        final ImageView iv_dam_yes = vh.getView(R.id.iv_dam_yes);


        // Damage is shown as two images: only damageType 1 highlights yes, and 0 or any other
        // value highlights no.
        if (data.getDamageType() == 1) {
            iv_dam_no.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
            iv_dam_yes.setImageResource(R.drawable.shape_ex_rodio_btn);
        } else {
            iv_dam_no.setImageResource(R.drawable.shape_ex_rodio_btn);
            iv_dam_yes.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
        }

        // Choosing no damage also sets deathType to 0 and redraws the death pair, so this click
        // cannot leave death on yes.
        layoutDamNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_dam_no.setImageResource(R.drawable.shape_ex_rodio_btn);
                iv_dam_yes.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
                data.setDamageType(0);
                //选择了无损坏,自动选择无死亡
                iv_death_no.setImageResource(R.drawable.shape_ex_rodio_btn);
                iv_death_yes.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
                data.setDeathType(0);
            }
        });
        // Choosing damage yes leaves the death choice as it was; the user picks death separately.
        layoutDamYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_dam_no.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
                iv_dam_yes.setImageResource(R.drawable.shape_ex_rodio_btn);
                data.setDamageType(1);
            }
        });

        // Same display rule as damage: only deathType 1 highlights yes.
        if (data.getDeathType() == 1) {
            iv_death_no.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
            iv_death_yes.setImageResource(R.drawable.shape_ex_rodio_btn);
        } else {
            iv_death_no.setImageResource(R.drawable.shape_ex_rodio_btn);
            iv_death_yes.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
        }

        layoutDeathNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_death_no.setImageResource(R.drawable.shape_ex_rodio_btn);
                iv_death_yes.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
                data.setDeathType(0);
            }
        });
        layoutDeathYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With damage at 0 the click does nothing, so neither the images nor deathType
                // change; e.g. after choosing no damage, tapping death yes is ignored until damage
                // yes is picked.
                if (data.getDamageType() == 0) {
                    return;
                }
                iv_death_no.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
                iv_death_yes.setImageResource(R.drawable.shape_ex_rodio_btn);
                data.setDeathType(1);
            }
        });


        // The expanded state lives in the model, so a recycled view shows each item's own state on
        // rebind.
        if (data.isShow()) {
            layoutIshow.setVisibility(View.VISIBLE);
            ivRow.setImageResource(R.mipmap.btn_top_zhe);
        } else {
            layoutIshow.setVisibility(View.GONE);
            ivRow.setImageResource(R.mipmap.btn_top_zhe_d);
        }
        // The label uses the 1-based position, e.g. position 0 shows 1 followed by the fixed
        // suffix.
        tvIndex.setText((position + 1) + "号");

        // A null or empty memo is shown as empty text.
        String remark = TextUtils.isEmpty(data.getMemo()) ? "" : data.getMemo();
        // detachWatcher runs before setText, and this bind's watcher is handed to keepWatcher only
        // afterwards.
        Utils.detachWatcher(etRemark);
        etRemark.setText(remark);

        final EditText et_ex_mouse_remark = etRemark;
        //输入框变化监听
        final TextWatcher twRemark = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only text that changes while the field has focus is saved to the memo, so text
                // that code sets on a row that is not being edited does not write into the model.
                if (et_ex_mouse_remark.hasFocus()) {
                    data.setMemo(TextUtils.isEmpty(s.toString()) ? "" : s.toString());
                }
            }
        };
        Utils.keepWatcher(etRemark, twRemark);
        //加上焦点监听
        etRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_ex_mouse_remark.addTextChangedListener(twRemark);
                } else {
                    et_ex_mouse_remark.removeTextChangedListener(twRemark);
                }
            }
        });

        ivRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips show and calls notifyDataSetChanged, which rebinds every row and reruns
                // the visibility block above.
                boolean show = data.isShow();
                data.setShow(!show);
                notifyDataSetChanged();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, and the host decides how to remove
                // the row; with no listener set the click does nothing.
                if (mOnRabShowClickener != null)
                    mOnRabShowClickener.onRabDel(position);
            }
        });

    }

    /**
     * Implemented by the host to delete the sample at a list position.
     */
    public interface OnRabShowClickener {
        void onRabDel(int position);
    }

    private OnRabShowClickener mOnRabShowClickener;

    public void setOnRabShowClickener(OnRabShowClickener onRabShowClickener) {
        this.mOnRabShowClickener = onRabShowClickener;
    }

    /**
     * Formats with at most two decimal places and drops trailing zeros, e.g. 3.14159 gives 3.14
     * and 2.0 gives 2.
     */
    private String getDou(double dou) { // 保留两位小数
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(dou);
    }

}
