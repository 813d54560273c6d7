/*
 * Binds each ground-mouse sample row of a RecyclerView list: an expandable panel, two yes/no radio
 * groups and several numeric fields whose edits are written straight back into the row's
 * ExGroundMouseSampleItem. The item is the shared state, so collapse state, radio choices and
 * typed text come back when a recycled view is bound to that item again. Hole count and effective
 * count yield a coefficient through LFormat.division, female plus male yield a total, and the
 * total times the coefficient yields a rate shown with one decimal. Each watcher recomputes only
 * the derived values its own field feeds, and it reads the other inputs from the item rather than
 * from the views.
 */
package com.qf.insect.adapter.ex;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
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
import com.qf.insect.model.ex.ExGroundMouseSampleItem;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.Utils;

import java.util.List;

/**
 * Uses a single row layout, and convert runs on every bind, so it resets every view from the item
 * before attaching listeners that capture that item.
 */
public class ExGroundMouseExpandableItemAdapter extends BaseQuickAdapter<ExGroundMouseSampleItem, BaseViewHolder> {

    public ExGroundMouseExpandableItemAdapter(@Nullable List<ExGroundMouseSampleItem> data) {
        super(R.layout.list_item_ex_ground_mouse, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final ExGroundMouseSampleItem item) {

        final TextView tvHead = helper.getView(R.id.tv_ex_ground_mouse_item_head);
        final ImageView tv_ex_ground_mouse_item_row = helper.getView(R.id.tv_ex_ground_mouse_item_row);
        final LinearLayout ll_ex_ground_mouse_sample = helper.getView(R.id.ll_ex_ground_mouse_sample);
        // Delete clicks are not handled here; BaseQuickAdapter reports them through its item-child
        // click listener.
        helper.addOnClickListener(R.id.tv_ex_ground_mouse_item_delete);

        tvHead.setText(item.getTitle());
        // isShow 1 means expanded; any other value, including 0, collapses the sample panel and
        // shows the other arrow icon.
        ll_ex_ground_mouse_sample.setVisibility(item.getIsShow() == 1 ? View.VISIBLE : View.GONE);
        tv_ex_ground_mouse_item_row.setImageResource(item.getIsShow() == 1 ? R.mipmap.btn_top_zhe : R.mipmap.btn_top_zhe_d);
        tv_ex_ground_mouse_item_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two states and writes isShow back to the item, so a later
                // rebind of this position restores the same expansion.
                if (item.getIsShow() == 1) {
                    ll_ex_ground_mouse_sample.setVisibility(View.GONE);
                    item.setIsShow(0);
                    tv_ex_ground_mouse_item_row.setImageResource(R.mipmap.btn_top_zhe_d);

                } else {
                    ll_ex_ground_mouse_sample.setVisibility(View.VISIBLE);
                    item.setIsShow(1);
                    tv_ex_ground_mouse_item_row.setImageResource(R.mipmap.btn_top_zhe);
                }
            }
        });


        RadioGroup rgIsSuffer = helper.getView(R.id.rg_ex_ground_mouse_is_suffer);
        RadioButton rbYesSuffer = helper.getView(R.id.rb_ex_ground_mouse_yes_suffer);
        RadioButton rbNoSuffer = helper.getView(R.id.rb_ex_ground_mouse_no_suffer);

        // The old listener is removed before clearCheck and the restore below because a recycled
        // view still carries a listener bound to a previous item, and these calls would otherwise
        // write into that item.
        rgIsSuffer.setOnCheckedChangeListener(null);
        rgIsSuffer.clearCheck();
        // isSuffer 0 checks the yes button and 1 checks the no button; any other value leaves both
        // unchecked after clearCheck.
        switch (item.getIsSuffer()) {
            case 0:
                rbYesSuffer.setChecked(true);
                break;
            case 1:
                rbNoSuffer.setChecked(true);
                break;
        }

        final RadioGroup rgIsDead = helper.getView(R.id.rg_ex_ground_mouse_is_dead);
        RadioButton rbYesDead = helper.getView(R.id.rb_ex_ground_mouse_yes_dead);


        final RadioButton rb_ex_ground_mouse_no_dead = helper.getView(R.id.rb_ex_ground_mouse_no_dead);

        // Choosing no disables the dead group and checks its no button, and the dead listener
        // attached below then stores isDead 1. Choosing yes re-enables the group but keeps the
        // current dead choice.
        rgIsSuffer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_ex_ground_mouse_yes_suffer) {
                    item.setIsSuffer(0);
                    Utils.enableRadioGroup(rgIsDead);
                } else if (checkedId == R.id.rb_ex_ground_mouse_no_suffer) {
                    item.setIsSuffer(1);
                    Utils.disableRadioGroup(rgIsDead);
                    rb_ex_ground_mouse_no_dead.setChecked(true);
                }
            }
        });

        rgIsDead.setOnCheckedChangeListener(null);
        rgIsDead.clearCheck();
        // The codes match isSuffer: 0 checks yes, 1 checks no, and any other value leaves the dead
        // group empty.
        switch (item.getIsDead()) {
            case 0:
                rbYesDead.setChecked(true);
                break;
            case 1:
                rb_ex_ground_mouse_no_dead.setChecked(true);
                break;
        }
        // The enabled state is set again on each bind from isSuffer, since a recycled view may
        // still be disabled from another item; only the value 1 disables it.
        if (item.getIsSuffer() == 1) {
            Utils.disableRadioGroup(rgIsDead);
        } else {
            Utils.enableRadioGroup(rgIsDead);
        }
        // Attached only after the restore above, so that checking a button for this bind does not
        // write back; after this, user choices and the no-suffer check in the suffer listener
        // store isDead.
        rgIsDead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_ex_ground_mouse_yes_dead) {
                    item.setIsDead(0);

                } else if (checkedId == R.id.rb_ex_ground_mouse_no_dead) {
                    item.setIsDead(1);

                }
            }
        });

        final TextView tv_ex_ground_mouse_catch_sum = helper.getView(R.id.tv_ex_ground_mouse_catch_sum);
        // The total, coefficient and rate are shown from the stored strings, so the row displays
        // earlier results before any field is edited.
        tv_ex_ground_mouse_catch_sum.setText(item.getFemaleAndMale());
        final TextView tv_ex_ground_mouse_effective_coefficient = helper.getView(R.id.tv_ex_ground_mouse_effective_coefficient);
        tv_ex_ground_mouse_effective_coefficient.setText(item.getEffectiveCoefficient());
        final TextView tv_ex_ground_mouse_catch_rate = helper.getView(R.id.tv_ex_ground_mouse_catch_rate);
        tv_ex_ground_mouse_catch_rate.setText(item.getCatchMouseRate());

        final EditText et_ex_ground_mouse_harmful_num = helper.getView(R.id.et_ex_ground_mouse_harmful_num);
        // The field is filled between detachWatcher and attachWatcher, so the watcher created
        // here, which writes into this item, is added only after the stored value is shown; every
        // text field below follows the same order.
        Utils.detachWatcher(et_ex_ground_mouse_harmful_num);
        et_ex_ground_mouse_harmful_num.setText(item.getHarmfulMouse());
        Utils.attachWatcher(et_ex_ground_mouse_harmful_num, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // A leading zero is dropped when more text follows, so "05" becomes "5"; a single
                // pass removes one zero, which turns "007" into "07". The item then takes the
                // field's current text rather than edt, so it receives the stripped value.
                if (edt.toString().length() >= 2 && edt.toString().indexOf("0") == 0) {
                    et_ex_ground_mouse_harmful_num.setText(edt.toString().substring(1, edt.toString().length()));
                }
                item.setHarmfulMouse(et_ex_ground_mouse_harmful_num.getText().toString());
            }
        });
        final EditText et_ex_ground_mouse_standard_land_mark = helper.getView(R.id.et_ex_ground_mouse_standard_land_mark);
        Utils.detachWatcher(et_ex_ground_mouse_standard_land_mark);
        et_ex_ground_mouse_standard_land_mark.setText(item.getStandardLandMark());
        Utils.attachWatcher(et_ex_ground_mouse_standard_land_mark, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                if (edt.toString().length() >= 2 && edt.toString().indexOf("0") == 0) {
                    et_ex_ground_mouse_standard_land_mark.setText(edt.toString().substring(1, edt.toString().length()));
                }
                item.setStandardLandMark(et_ex_ground_mouse_standard_land_mark.getText().toString());
            }
        });

        // 布洞数
        final EditText et_ex_ground_mouse_add_hole = helper.getView(R.id.et_ex_ground_mouse_add_hole);
        Utils.detachWatcher(et_ex_ground_mouse_add_hole);
        et_ex_ground_mouse_add_hole.setText(item.getAddHole());
        Utils.attachWatcher(et_ex_ground_mouse_add_hole, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Unlike the other fields, a lone 0 is cleared to empty, so a one-character hole
                // count of 0 is stored as "" and counts as missing below rather than reaching the
                // division as the divisor.
                if (edt.toString().length() == 1 && edt.toString().indexOf("0") == 0) {
                    et_ex_ground_mouse_add_hole.setText("");
                }
                if (edt.toString().length() >= 2 && edt.toString().indexOf("0") == 0) {
                    et_ex_ground_mouse_add_hole.setText(edt.toString().substring(1, edt.toString().length()));
                }
                item.setAddHole(et_ex_ground_mouse_add_hole.getText().toString());

                // The coefficient needs both the effective count and the hole count. Text that
                // is not an int, such as anything above 2147483647, counts as missing.
                if (isInt(item.getAddHole()) && isInt(item.getEffective())) {
                    // The coefficient is the string returned by LFormat.division of effective by
                    // hole count. It is stored on the item because the female and male watchers
                    // reuse it, and the rate parses it back with new Float.
                    String s = LFormat.division(new Integer(item.getEffective()), new Integer(item.getAddHole()));
                    tv_ex_ground_mouse_effective_coefficient.setText(s);
                    item.setEffectiveCoefficient(s);
                    // The rate is refreshed only when both sex counts are ints and their total is
                    // not 0; otherwise the rate already shown and stored stays. Example: female 3
                    // and male 2 with coefficient "0.4" gives 5 * 0.4 = 2.0, formatted as "2.0".
                    if (isInt(item.getFemale()) && isInt(item.getMale())) {
                        int sum = new Integer(item.getFemale()) + new Integer(item.getMale());
                        if (sum != 0) {
                            Float f = sum * new Float(item.getEffectiveCoefficient());
                            // %.1f rounds to one decimal using the default locale.
                            String s1 = String.format("%.1f", f);

                            tv_ex_ground_mouse_catch_rate.setText(s1);
                            item.setCatchMouseRate(s1);

                            int a = new Integer(item.getAddHole());
                            float b = f;

                        }
                    }
                } else {
                    // If either input is missing or not an int, both the coefficient and the rate
                    // are cleared in the view and on the item, so no derived value from earlier
                    // input remains.
                    tv_ex_ground_mouse_effective_coefficient.setText("");
                    item.setEffectiveCoefficient("");
                    tv_ex_ground_mouse_catch_rate.setText("");
                    item.setCatchMouseRate("");
                }
            }
        });

        //有效捕获数
        final EditText et_ex_ground_mouse_effective = helper.getView(R.id.et_ex_ground_mouse_effective);
        Utils.detachWatcher(et_ex_ground_mouse_effective);
        et_ex_ground_mouse_effective.setText(item.getEffective());
        Utils.attachWatcher(et_ex_ground_mouse_effective, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                if (edt.toString().length() >= 2 && edt.toString().indexOf("0") == 0) {
                    et_ex_ground_mouse_effective.setText(edt.toString().substring(1, edt.toString().length()));
                }

                // Unlike the hole count, a lone 0 is kept here, so an effective count of 0 reaches
                // the division as the numerator.
                item.setEffective(et_ex_ground_mouse_effective.getText().toString());


                // This is the same computation as in the hole-count watcher, so a change to either
                // operand of the division recomputes the coefficient and, when the sex counts
                // allow, the rate.
                if (isInt(item.getAddHole()) && isInt(item.getEffective())) {
                    String s = LFormat.division(new Integer(item.getEffective()), new Integer(item.getAddHole()));
                    tv_ex_ground_mouse_effective_coefficient.setText(s);
                    item.setEffectiveCoefficient(s);
                    if (isInt(item.getFemale()) && isInt(item.getMale())) {
                        if (isInt(item.getFemale()) && isInt(item.getMale())) {
                            int sum = new Integer(item.getFemale()) + new Integer(item.getMale());
                            if (sum != 0) {
                                Float f = sum * new Float(item.getEffectiveCoefficient());
                                String s1 = String.format("%.1f", f);

                                tv_ex_ground_mouse_catch_rate.setText(s1);
                                item.setCatchMouseRate(s1);

                                int a = new Integer(item.getAddHole());
                                float b = f;

                            }
                        }

                    }

                } else {
                    tv_ex_ground_mouse_effective_coefficient.setText("");
                    item.setEffectiveCoefficient("");
                    tv_ex_ground_mouse_catch_rate.setText("");
                    item.setCatchMouseRate("");
                }
            }
        });

        //雌鼠只数
        final EditText et_ex_ground_mouse_catch_female = helper.getView(R.id.et_ex_ground_mouse_catch_female);
        Utils.detachWatcher(et_ex_ground_mouse_catch_female);
        et_ex_ground_mouse_catch_female.setText(item.getFemale());
        Utils.attachWatcher(et_ex_ground_mouse_catch_female, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                if (edt.toString().length() >= 2 && edt.toString().indexOf("0") == 0) {
                    et_ex_ground_mouse_catch_female.setText(edt.toString().substring(1, edt.toString().length()));
                }
                item.setFemale(et_ex_ground_mouse_catch_female.getText().toString());

                if (isInt(item.getFemale()) && isInt(item.getMale())) {
                    // Both counts must parse as ints before the total is shown; while either one
                    // is empty, the previous total stays. Two values near the int limit wrap
                    // around when added: 2147483647 + 1 gives -2147483648.
                    int sum = new Integer(item.getFemale()) + new Integer(item.getMale());
                    tv_ex_ground_mouse_catch_sum.setText("" + sum);
                    item.setFemaleAndMale("" + sum);

                    // Uses the coefficient already stored on the item. The rate is skipped until a
                    // coefficient and a hole count exist or while the total is 0.
                    if (!TextUtils.isEmpty(item.getEffectiveCoefficient()) && isInt(item.getAddHole())) {
                        if (sum != 0) {
                            // Example: a total of 4 with a stored coefficient of "0.25" gives 1.0,
                            // shown as "1.0".
                            String s = String.format("%.1f", sum * new Float(item.getEffectiveCoefficient()));

                            tv_ex_ground_mouse_catch_rate.setText(s);
                            item.setCatchMouseRate(s);
                            int a = new Integer(item.getAddHole());

                        }
                    }


                }


            }
        });

        //雄鼠只数
        final EditText et_ex_ground_mouse_catch_male = helper.getView(R.id.et_ex_ground_mouse_catch_male);
        Utils.detachWatcher(et_ex_ground_mouse_catch_male);
        et_ex_ground_mouse_catch_male.setText(item.getMale());
        Utils.attachWatcher(et_ex_ground_mouse_catch_male, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                if (edt.toString().length() >= 2 && edt.toString().indexOf("0") == 0) {
                    et_ex_ground_mouse_catch_male.setText(edt.toString().substring(1, edt.toString().length()));
                }
                item.setMale(et_ex_ground_mouse_catch_male.getText().toString());

                // Mirrors the female watcher with the roles swapped, so a change to either sex
                // count refreshes the total and, under the same conditions, the rate.
                if (isInt(item.getFemale()) && isInt(item.getMale())) {
                    int sum = new Integer(item.getFemale()) + new Integer(item.getMale());
                    tv_ex_ground_mouse_catch_sum.setText("" + sum);
                    item.setFemaleAndMale("" + sum);

                    if (!TextUtils.isEmpty(item.getEffectiveCoefficient()) && isInt(item.getAddHole())) {
                        if (sum != 0) {
                            String s = String.format("%.1f", sum * new Float(item.getEffectiveCoefficient()));

                            tv_ex_ground_mouse_catch_rate.setText(s);
                            item.setCatchMouseRate(s);
                            int a = new Integer(item.getAddHole());

                        }
                    }


                }

            }
        });

        // Remark text is stored as typed, with no stripping of leading zeros and no parsing.
        final EditText etRemark = (EditText) helper.getView(R.id.et_ex_ground_mouse_remark);
        Utils.detachWatcher(etRemark);
        etRemark.setText(item.getRemark());
        Utils.attachWatcher(etRemark, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setRemark(s.toString());
            }
        });
    }

    /**
     * Integer.parseInt accepts an optional sign, so "-3" and "+3" pass. null, "", spaces, decimals
     * such as "2.5" and values outside the int range all throw NumberFormatException and return
     * false.
     */
    private static boolean isInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


}
