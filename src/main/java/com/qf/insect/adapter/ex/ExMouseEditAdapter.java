/*
 * Drives an editable list of sample rows in which every edit writes straight into the bound
 * ExZokorEdit, one of the objects in the list given to the constructor. Each row has two yes/no
 * toggles, an expand arrow, numeric and text inputs, and three derived read-only values. The
 * catching count is female plus male, the hole coefficient is caves divided by holes, and the clip
 * rate is catching count times coefficient times 100. Text watchers run only for the focused
 * field, so only the field being typed in updates its model. Deleting a row is delegated to an
 * OnZokShowClickener that the caller sets.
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
import com.qf.insect.model.ex.ExZokorEdit;
import com.qf.insect.utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ExMouseEditAdapter extends BaseRecyclerAdapter<ExZokorEdit> {

    /**
     * Holds the same list reference passed to the base adapter; rows edit its elements in place
     * rather than copies.
     */
    private List<ExZokorEdit> mDatas;
    /**
     * Optional delete callback; it stays null until setOnZokShowClickener is called, and delete
     * clicks do nothing while it is null.
     */
    private OnZokShowClickener mOnZokShowClickener;

    public ExMouseEditAdapter(Context context, List<ExZokorEdit> datas) {
        super(context, datas);
        this.mDatas = datas;
    }

    @Override
    public void convert(VH holder, final ExZokorEdit data, final int position) {
        final TextView tvIndex = holder.getView(R.id.tv_index);
        final TextView tv_ex_mouse_item_delete = holder.getView(R.id.tv_ex_mouse_item_delete);
        final ImageView iv_ex_mouse_item_row = holder.getView(R.id.iv_ex_mouse_item_row);
        final LinearLayout ll_ex_mouse_sample = holder.getView(R.id.layout_ishow);

        final EditText et_standardMark = holder.getView(R.id.et_standardMark);
        final EditText et_holesNum = holder.getView(R.id.et_holesNum);
        final EditText et_caveNum = holder.getView(R.id.et_caveNum);
        final EditText et_femaleNum = holder.getView(R.id.et_femaleNum);
        final EditText et_maleNum = holder.getView(R.id.et_maleNum);
        final TextView tv_catchingNum = holder.getView(R.id.tv_catchingNum);
        final TextView tv_holesCoefficient = holder.getView(R.id.tv_holesCoefficient);
        final TextView tv_clipRate = holder.getView(R.id.tv_clipRate);
        final EditText et_verminNum = holder.getView(R.id.et_verminNum);
        final EditText et_ex_mouse_remark = holder.getView(R.id.et_ex_mouse_remark);

        //受害情况
        final RelativeLayout layout_dam_no = holder.getView(R.id.layout_dam_no);
        final ImageView iv_dam_no = holder.getView(R.id.iv_dam_no);
        final RelativeLayout layout_dam_yes = holder.getView(R.id.layout_dam_yes);
        final ImageView iv_dam_yes = holder.getView(R.id.iv_dam_yes);
        // A damage type of 1 fills the "yes" image; any other value shows "no" as selected.
        if (data.getDamageType() == 1) {
            iv_dam_no.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
            iv_dam_yes.setImageResource(R.drawable.shape_ex_rodio_btn);
        } else {
            iv_dam_no.setImageResource(R.drawable.shape_ex_rodio_btn);
            iv_dam_yes.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
        }
        // Each option sets both images and stores 0 or 1, so the pair acts as a radio group and a
        // rebind redraws the same choice from the model.
        layout_dam_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_dam_no.setImageResource(R.drawable.shape_ex_rodio_btn);
                iv_dam_yes.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
                data.setDamageType(0);
            }
        });
        layout_dam_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_dam_no.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
                iv_dam_yes.setImageResource(R.drawable.shape_ex_rodio_btn);
                data.setDamageType(1);
            }
        });

        //死亡情况
        final RelativeLayout layout_death_no = holder.getView(R.id.layout_death_no);
        final ImageView iv_death_no = holder.getView(R.id.iv_death_no);
        final RelativeLayout layout_death_yes = holder.getView(R.id.layout_death_yes);
        final ImageView iv_death_yes = holder.getView(R.id.iv_death_yes);
        // Death status uses the same scheme: 1 selects "yes" and everything else selects "no".
        if (data.getDeathType() == 1) {
            iv_death_no.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
            iv_death_yes.setImageResource(R.drawable.shape_ex_rodio_btn);
        } else {
            iv_death_no.setImageResource(R.drawable.shape_ex_rodio_btn);
            iv_death_yes.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
        }
        layout_death_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_death_no.setImageResource(R.drawable.shape_ex_rodio_btn);
                iv_death_yes.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
                data.setDeathType(0);
            }
        });
        layout_death_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_death_no.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
                iv_death_yes.setImageResource(R.drawable.shape_ex_rodio_btn);
                data.setDeathType(1);
            }
        });

        // The expanded state is read from the model, so a recycled view shows its current row's
        // state rather than the previous row's.
        if (data.isShow()) {
            ll_ex_mouse_sample.setVisibility(View.VISIBLE);
            iv_ex_mouse_item_row.setImageResource(R.mipmap.btn_top_zhe);
        } else {
            ll_ex_mouse_sample.setVisibility(View.GONE);
            iv_ex_mouse_item_row.setImageResource(R.mipmap.btn_top_zhe_d);
        }

        // Row labels count from 1, so position 0 shows "1号".
        int p = position + 1;
        tvIndex.setText(p + "号");

        // These calls come before the setText calls below. setText triggers afterTextChanged on
        // every TextWatcher still registered on a field, and a watcher from an earlier bind holds
        // an earlier row's model.
        Utils.detachWatcher(et_standardMark);
        Utils.detachWatcher(et_holesNum);
        Utils.detachWatcher(et_caveNum);
        Utils.detachWatcher(et_femaleNum);
        Utils.detachWatcher(et_maleNum);
        Utils.detachWatcher(et_verminNum);
        Utils.detachWatcher(et_ex_mouse_remark);
        // Zero counts and empty strings render as blank fields, so an untouched row shows empty
        // inputs rather than 0.
        et_standardMark.setText(TextUtils.isEmpty(data.getAreaNo()) ? "" : data.getAreaNo() + "");
        et_holesNum.setText(TextUtils.isEmpty(data.getHolesNum()) ? "" : (data.getHolesNum() ));
        et_caveNum.setText((data.getCaveNum() == 0) ? "" : (data.getCaveNum() + ""));
        et_femaleNum.setText((data.getFemaleNum() == 0) ? "" : (data.getFemaleNum() + ""));
        et_maleNum.setText((data.getMaleNum() == 0) ? "" : (data.getMaleNum() + ""));
        tv_catchingNum.setText((data.getCatchingNum() == 0) ? "" : (data.getCatchingNum() + ""));
        tv_holesCoefficient.setText(TextUtils.isEmpty(data.getHolesCoefficient()) ? "" : (data.getHolesCoefficient() ));
        // The clip rate is stored without a sign; the percent sign is added only for display.
        tv_clipRate.setText(TextUtils.isEmpty(data.getClipRate()) ? "" : (data.getClipRate() + "%"));
        et_verminNum.setText(TextUtils.isEmpty(data.getVerminNum()) ? "" : (data.getVerminNum() ));
        et_ex_mouse_remark.setText(TextUtils.isEmpty(data.getMemo()) ? "" : (data.getMemo() ));

        // Watchers are attached only while their field has focus, so recycled views don't write into other items
        final TextWatcher t1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The hasFocus check stops text set by code on an unfocused field from reaching
                // the model. An emptied field stores "" as the area number.
                if (et_standardMark.hasFocus()) {
                    data.setAreaNo(TextUtils.isEmpty(editable.toString()) ? "" : editable.toString());
                }
            }
        };
        // setOnFocusChangeListener replaces any earlier listener, so after each bind the focus
        // handler adds and removes this bind's t1 and no older watcher.
        et_standardMark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    et_standardMark.addTextChangedListener(t1);
                } else {
                    et_standardMark.removeTextChangedListener(t1);
                }
            }
        });

        // The watcher is handed to Utils.keepWatcher together with its field, the same field
        // Utils.detachWatcher received at the start of this bind.
        Utils.keepWatcher(et_standardMark, t1);

        final TextWatcher t2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (et_holesNum.hasFocus()) {
                    // Empty input counts as 0 holes. Text that is not an integer makes
                    // Integer.valueOf throw NumberFormatException.
                    int holesNum = TextUtils.isEmpty(editable.toString()) ? 0 : Integer.valueOf(editable.toString());
                    data.setHolesNum("" + holesNum);
                    // With zero holes the coefficient keeps its previous value instead of dividing
                    // by zero, yet the clip rate below is still recomputed from that stored
                    // coefficient.
                    if (holesNum != 0) {
                        // The cast forces floating-point division: 3 caves over 4 holes gives
                        // 0.75, stored as "0.75", where integer division would give 0.
                        double coefficient = (double) data.getCaveNum() / holesNum;
                        tv_holesCoefficient.setText(getDou(coefficient));
                        data.setHolesCoefficient(getDou(coefficient));
                    }
                    // The clip rate is catching count × coefficient × 100, so 5 caught with a
                    // coefficient of "0.75" gives 375.0, shown as "375%". An empty coefficient
                    // counts as 0.
                    double clipRate = data.getCatchingNum() * (TextUtils.isEmpty(data.getHolesCoefficient()) ? 0 : Double.valueOf(data.getHolesCoefficient())) * 100.0;
                    tv_clipRate.setText(getDou(clipRate) + "%");
                    data.setClipRate(getDou(clipRate));
                }
            }
        };
        Utils.keepWatcher(et_holesNum, t2);
        et_holesNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    et_holesNum.addTextChangedListener(t2);
                } else {
                    et_holesNum.removeTextChangedListener(t2);
                }
            }
        });

        final TextWatcher t3 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (et_caveNum.hasFocus()) {
                    // The cave count is stored first, so the coefficient below and any later hole
                    // edit both use the new value.
                    int caveNum = TextUtils.isEmpty(editable.toString()) ? 0 : Integer.valueOf(editable.toString());
                    data.setCaveNum(caveNum);
                    // The hole count is stored as a string, so it is parsed again here. The
                    // coefficient changes only when that count is present and nonzero.
                    if (!TextUtils.isEmpty(data.getHolesNum()) && Integer.valueOf(data.getHolesNum()) != 0) {
                        double coefficient = (double) caveNum / Integer.valueOf(data.getHolesNum());
                        tv_holesCoefficient.setText(getDou(coefficient));
                        data.setHolesCoefficient(getDou(coefficient));
                    }
                    double clipRate = data.getCatchingNum() * (TextUtils.isEmpty(data.getHolesCoefficient()) ? 0 : Double.valueOf(data.getHolesCoefficient())) * 100.0;
                    tv_clipRate.setText(getDou(clipRate) + "%");
                    data.setClipRate(getDou(clipRate));
                }
            }
        };
        Utils.keepWatcher(et_caveNum, t3);
        et_caveNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    et_caveNum.addTextChangedListener(t3);
                } else {
                    et_caveNum.removeTextChangedListener(t3);
                }
            }
        });

        final TextWatcher t4 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (et_femaleNum.hasFocus()) {
                    data.setFemaleNum(TextUtils.isEmpty(editable.toString()) ? 0 : Integer.valueOf(editable.toString()));
                    // The catching count is always the sum of the two sex counts: 2 females and 3
                    // males give 5. That sum fills the read-only field and feeds the clip rate.
                    int catchingNum = data.getFemaleNum() + data.getMaleNum();
                    tv_catchingNum.setText("" + catchingNum);
                    data.setCatchingNum(catchingNum);
                    double clipRate = data.getCatchingNum() * (TextUtils.isEmpty(data.getHolesCoefficient()) ? 0 : Double.valueOf(data.getHolesCoefficient())) * 100.0;
                    tv_clipRate.setText(getDou(clipRate) + "%");
                    data.setClipRate(getDou(clipRate));
                }
            }
        };
        Utils.keepWatcher(et_femaleNum, t4);
        et_femaleNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    et_femaleNum.addTextChangedListener(t4);
                } else {
                    et_femaleNum.removeTextChangedListener(t4);
                }
            }
        });

        final TextWatcher t5 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (et_maleNum.hasFocus()) {
                    // Mirrors the female watcher, so an edit to either count keeps the catching
                    // count and the clip rate current.
                    data.setMaleNum(TextUtils.isEmpty(editable.toString()) ? 0 : Integer.valueOf(editable.toString()));
                    int catchingNum = data.getFemaleNum() + data.getMaleNum();
                    tv_catchingNum.setText("" + catchingNum);
                    data.setCatchingNum(catchingNum);
                    double clipRate = data.getCatchingNum() * (TextUtils.isEmpty(data.getHolesCoefficient()) ? 0 : Double.valueOf(data.getHolesCoefficient())) * 100.0;
                    tv_clipRate.setText(getDou(clipRate) + "%");
                    data.setClipRate(getDou(clipRate));
                }
            }
        };
        Utils.keepWatcher(et_maleNum, t5);
        et_maleNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    et_maleNum.addTextChangedListener(t5);
                } else {
                    et_maleNum.removeTextChangedListener(t5);
                }
            }
        });

        final TextWatcher t6 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (et_verminNum.hasFocus()) {
                    // Clearing this field stores "0" rather than "", so a later rebind shows 0
                    // here, unlike the other blank-on-empty inputs.
                    data.setVerminNum(TextUtils.isEmpty(editable.toString()) ? "0" : editable.toString());
                }
            }
        };
        Utils.keepWatcher(et_verminNum, t6);
        et_verminNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    et_verminNum.addTextChangedListener(t6);
                } else {
                    et_verminNum.removeTextChangedListener(t6);
                }
            }
        });

        final TextWatcher t7 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (et_ex_mouse_remark.hasFocus()) {
                    // The memo is free text and is stored as typed, with an emptied field kept as
                    // "".
                    data.setMemo(TextUtils.isEmpty(editable.toString()) ? "" : editable.toString());
                }
            }
        };
        Utils.keepWatcher(et_ex_mouse_remark, t7);
        et_ex_mouse_remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    et_ex_mouse_remark.addTextChangedListener(t7);
                } else {
                    et_ex_mouse_remark.removeTextChangedListener(t7);
                }
            }
        });

        iv_ex_mouse_item_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click flips the model flag and then refreshes every row, so convert's isShow
                // branch draws the arrow and the visibility from the model.
                boolean b = data.isShow();
                data.setShow(!b);
                notifyDataSetChanged();
            }
        });

        tv_ex_mouse_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when this row was bound; what deleting means is
                // left to the listener.
                if (mOnZokShowClickener != null) {
                    mOnZokShowClickener.onZokDel(position);
                }
            }
        });
    }

    public void setOnZokShowClickener(OnZokShowClickener onZokShowClickener) {
        // Replaces any previous callback; passing null turns delete clicks into no-ops.
        mOnZokShowClickener = onZokShowClickener;
    }

    public interface OnZokShowClickener {
        /**
         * Receives the adapter position captured at bind time for the row whose delete view was
         * clicked.
         */
        void onZokDel(int pos);
    }

    private String getDou(double x) {
        // "#.##" keeps at most two decimals and drops trailing zeros, so 0.75 becomes "0.75",
        // 375.0 becomes "375" and 1/3 becomes "0.33". The US symbols force a dot as the decimal
        // separator, so Double.valueOf can parse the stored coefficient back on devices whose
        // locale uses a comma.
        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        return df.format(x);
    }

    @Override
    public int getLayoutId() {
        // Names the row layout; every id looked up in convert must exist in
        // listitem_ex_mouse_edit.
        return R.layout.listitem_ex_mouse_edit;
    }

}
