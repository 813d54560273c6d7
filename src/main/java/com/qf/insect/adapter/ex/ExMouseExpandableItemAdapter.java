/*
 * Binds each ExMouseSampleItem to an editable, collapsible form row and writes every user edit
 * straight back into that item, so the list data itself holds the form's state. convert first
 * restores the collapse state and the two radio answers with their listeners removed. It then
 * writes each text field before attaching that field's watcher, so binding a recycled row never
 * feeds values into the item being bound. The count fields feed derived read-only values: the
 * catch total and per-mound average come from the male, female and mound fields, and the catch
 * rate comes from the counts, the trap field and mouseTN. Each derived value is shown and also
 * stored in the item, and it is recalculated only when one of its inputs is edited.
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
import com.qf.insect.model.ex.ExMouseSampleItem;
import com.qf.insect.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class ExMouseExpandableItemAdapter extends BaseQuickAdapter<ExMouseSampleItem, BaseViewHolder> {

    /**
     * One decimal place. The catch rate is scaled to a percentage before it is rounded here, so
     * 1 caught over 6 traps and 2 nights shows 8.3%.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");

    /**
     * The nullable list goes to BaseQuickAdapter together with the single content layout that
     * every row uses.
     */
    public ExMouseExpandableItemAdapter(@Nullable List<ExMouseSampleItem> data) {
        super(R.layout.list_item_ex_mouse_content, data);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final ExMouseSampleItem item) {
        // BaseQuickAdapter calls this for each visible position, and the views in helper may still
        // carry listeners and values from another item. That is why every control below is reset
        // from this item before new listeners are set.
        final TextView tvHead = (TextView) helper.getView(R.id.tv_ex_mouse_item_head);
        final ImageView tv_ex_mouse_item_row = (ImageView) helper.getView(R.id.tv_ex_mouse_item_row);
        final LinearLayout ll_ex_mouse_sample = (LinearLayout) helper.getView(R.id.ll_ex_mouse_sample);
        // The delete button is only registered as a child click here, so the delete itself is
        // handled by whatever OnItemChildClickListener the owner sets on this adapter.
        helper.addOnClickListener(R.id.tv_ex_mouse_item_delete);
        tvHead.setText(item.getTitle());
        // isShow 1 means expanded. Any other value collapses the body and shows the other arrow
        // image.
        ll_ex_mouse_sample.setVisibility(item.getIsShow() == 1 ? View.VISIBLE : View.GONE);
        tv_ex_mouse_item_row.setImageResource(item.getIsShow() == 1 ? R.mipmap.btn_top_zhe : R.mipmap.btn_top_zhe_d);
        tv_ex_mouse_item_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle stores the new state in the item, so a row scrolled away and rebound
                // comes back the same way. A click on an expanded row (1) collapses it and stores
                // 0.
                if (item.getIsShow() == 1) {
                    ll_ex_mouse_sample.setVisibility(View.GONE);
                    item.setIsShow(0);
                    tv_ex_mouse_item_row.setImageResource(R.mipmap.btn_top_zhe_d);
                } else {
                    ll_ex_mouse_sample.setVisibility(View.VISIBLE);
                    item.setIsShow(1);
                    tv_ex_mouse_item_row.setImageResource(R.mipmap.btn_top_zhe);
                }
            }
        });

        final RadioGroup rgSuffer = (RadioGroup) helper.getView(R.id.rg_ex_mouse_is_suffer);//是否有受害状
        final RadioGroup rgDead = (RadioGroup) helper.getView(R.id.rg_ex_mouse_is_dead);//其中是否有死亡
        RadioButton rbYesSuffer = (RadioButton) helper.getView(R.id.rb_ex_mouse_yes_suffer);
        RadioButton rbNoSuffer = (RadioButton) helper.getView(R.id.rb_ex_mouse_no_suffer);
        RadioButton rbYesDead = (RadioButton) helper.getView(R.id.rb_ex_mouse_yes_dead);
        final RadioButton rb_ex_mouse_no_dead = (RadioButton) helper.getView(R.id.rb_ex_mouse_no_dead);
        // Listeners are cleared before the setChecked calls below. Otherwise checking a button on
        // a recycled row would run the old listener, which captured the previous item, and
        // overwrite that item's answers.
        rgSuffer.setOnCheckedChangeListener(null);
        rgDead.setOnCheckedChangeListener(null);
        // isSuffer 0 is the "yes" button and re-enables the death question. 1 is "no" and disables
        // it. Any other value leaves the buttons exactly as the recycled view had them.
        switch (item.getIsSuffer()) {
            case 0: {
                rbYesSuffer.setChecked(true);
                Utils.enableRadioGroup(rgDead);
                break;
            }
            case 1: {
                rbNoSuffer.setChecked(true);
                Utils.disableRadioGroup(rgDead);
                break;
            }
            default:
                break;
        }

        rgSuffer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing "no" also forces the death answer to "no". Because rgDead's listener is
                // attached by the time a user clicks, that check also sets isDead to 1.
                if (checkedId == R.id.rb_ex_mouse_yes_suffer) {
                    item.setIsSuffer(0);
                    Utils.enableRadioGroup(rgDead);
                } else if (checkedId == R.id.rb_ex_mouse_no_suffer) {
                    item.setIsSuffer(1);
                    Utils.disableRadioGroup(rgDead);
                    rb_ex_mouse_no_dead.setChecked(true);
                }
            }
        });

        // Same encoding as isSuffer: 0 checks "yes", 1 checks "no", and other values change
        // nothing.
        switch (item.getIsDead()) {
            case 0: {
                rbYesDead.setChecked(true);
                break;
            }
            case 1: {
                rb_ex_mouse_no_dead.setChecked(true);
                break;
            }
            default:
                break;
        }
        rgDead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_ex_mouse_yes_dead) {
                    item.setIsDead(0);
                } else if (checkedId == R.id.rb_ex_mouse_no_dead) {
                    item.setIsDead(1);
                }

            }
        });

        //合计捕鼠数/只
        final TextView tv_ex_mouse_catch_sum = (TextView) helper.getView(R.id.tv_ex_mouse_catch_sum);
        // The three derived values are shown as last stored in the item. Binding does not
        // recalculate them, so they change only through the watchers below.
        tv_ex_mouse_catch_sum.setText(item.getSum());
        //平均每堵墙数/只
        final TextView tv_ex_mouse_mound_num = (TextView) helper.getView(R.id.tv_ex_mouse_mound_num);
        tv_ex_mouse_mound_num.setText(item.getMoundNum());
        //捕鼠率%
        final TextView tv_ex_mouse_catch_num = (TextView) helper.getView(R.id.tv_ex_mouse_catch_num);
        tv_ex_mouse_catch_num.setText(item.getCatchMouseNum());
        //标准地标号
        final EditText et_ex_mouse_standard_land_mark = (EditText) helper.getView(R.id.et_ex_mouse_standard_land_mark);
        // Detach, setText, attach is the order for every field. The item's own value is written
        // before this item's watcher exists, so binding cannot trigger it.
        Utils.detachWatcher(et_ex_mouse_standard_land_mark);
        et_ex_mouse_standard_land_mark.setText(item.getStandardLandMark());
        Utils.attachWatcher(et_ex_mouse_standard_land_mark, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Text of two or more characters starting with 0 is written back without its first
                // character, and nothing is stored in this pass ("07" becomes "7"). A lone "0" is
                // stored as typed.
                if (s.toString().length() >= 2 && s.toString().indexOf("0") == 0) {
                    et_ex_mouse_standard_land_mark.setText(s.toString().substring(1, s.toString().length()));
                    return;
                }
                item.setStandardLandMark(s.toString());
            }
        });

        //每墙堵数/只
        final EditText et_ex_mouse_mound = (EditText) helper.getView(R.id.et_ex_mouse_mound);
        Utils.detachWatcher(et_ex_mouse_mound);
        et_ex_mouse_mound.setText(item.getMound());
        Utils.attachWatcher(et_ex_mouse_mound, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field skips everything, so the item keeps its previous mound. A
                // lone "0" is cleared, and a leading zero is dropped ("05" becomes "5") before
                // anything is stored, so a typed zero is never used as the divisor below.
                if (s.toString().length() > 0) {
                    if (s.toString().length() == 1 && s.toString().indexOf("0") == 0) {
                        et_ex_mouse_mound.setText("");
                        return;
                    }
                    if (s.toString().length() >= 2 && s.toString().indexOf("0") == 0) {
                        et_ex_mouse_mound.setText(s.toString().substring(1, s.toString().length()));
                        return;
                    }
                    item.setMound(s.toString());
                    // The average needs the catch total. It keeps one decimal, so a sum of 7
                    // over 2 mounds shows 3.5.
                    if (!TextUtils.isEmpty(item.getSum())) {
                        Integer mound = new Integer(s.toString());
                        // The sum is stored as text by the count watchers, so it is parsed again
                        // here. With a sum of 10 and a mound of 4, this shows 2.5.
                        String num = decimalFormat.format((float) new Integer(item.getSum()) / mound);
                        tv_ex_mouse_mound_num.setText(num);
                        item.setMoundNum(num);
                    }
                }
            }
        });

        //有效墙堵比%
        final EditText et_ex_mouse_effective = (EditText) helper.getView(R.id.et_ex_mouse_effective);
        Utils.detachWatcher(et_ex_mouse_effective);
        et_ex_mouse_effective.setText(item.getEffective());
        Utils.attachWatcher(et_ex_mouse_effective, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A leading zero on two or more characters is dropped without storing ("08"
                // becomes "8"). Any other text is stored as typed.
                if (s.toString().length() == 1 && s.toString().indexOf("0") == 0) {
                    et_ex_mouse_effective.setText("");
                }
                if (s.toString().length() >= 2 && s.toString().indexOf("0") == 0) {
                    et_ex_mouse_effective.setText(s.toString().substring(1, s.toString().length()));
                    return;
                }
                item.setEffective(s.toString());
            }
        });

        //放置捕鼠夹数/只
        final EditText et_ex_mouse_set_arrow = (EditText) helper.getView(R.id.et_ex_mouse_set_arrow);
        Utils.detachWatcher(et_ex_mouse_set_arrow);
        et_ex_mouse_set_arrow.setText(item.getSetArrow());
        Utils.attachWatcher(et_ex_mouse_set_arrow, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Zero handling matches the mound field. After storing, the catch rate is
                // recalculated only when male, female, traps and mouseTN are all non-empty in the
                // item.
                if (s.toString().length() > 0) {
                    if (s.toString().length() == 1 && s.toString().indexOf("0") == 0) {
                        et_ex_mouse_set_arrow.setText("");
                        return;
                    }
                    if (s.toString().length() >= 2 && s.toString().indexOf("0") == 0) {
                        et_ex_mouse_set_arrow.setText(s.toString().substring(1, s.toString().length()));
                        return;
                    }
                    item.setSetArrow(s.toString());
                    String male = item.getMale();
                    String female = item.getFemale();
                    String setArrow = item.getSetArrow();
                    String mouseTN = item.getMouseTN();
                    if (!TextUtils.isEmpty(male) && !TextUtils.isEmpty(female) && !TextUtils.isEmpty(setArrow) && !TextUtils.isEmpty(mouseTN)) {
                        Integer iMale = new Integer(male);
                        Integer iFemale = new Integer(female);
                        Integer iSetArrow = new Integer(setArrow);
                        Integer iMouseTN = new Integer(mouseTN);
                        // Rate = (male + female) × 100 / (traps × mouseTN), rounded to one decimal.
                        // Example: 3 + 2 caught with 10 traps and mouseTN 1 gives 50.0%.
                        String dCatchNum = decimalFormat.format((float) (iMale + iFemale) * 100 / (iSetArrow * iMouseTN));
                        // The percent sign is stored in the item too, so catchMouseNum holds
                        // display text such as "25.0%" rather than a number. For example, 3 + 2
                        // caught with 10 traps and mouseTN 2 gives 5 × 100 / 20.
                        tv_ex_mouse_catch_num.setText(dCatchNum + "%");
                        item.setCatchMouseNum(dCatchNum + "%");
                    }
                }
            }
        });

        //捕鼠数/只(雌)
        final EditText et_ex_mouse_catch_female = (EditText) helper.getView(R.id.et_ex_mouse_catch_female);
        Utils.detachWatcher(et_ex_mouse_catch_female);
        et_ex_mouse_catch_female.setText(item.getFemale());
        Utils.attachWatcher(et_ex_mouse_catch_female, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the trap and mound fields, a lone "0" is accepted here, so zero females
                // is a valid count. Only a longer text with a leading zero is rewritten ("00"
                // becomes "0").
                if (s.toString().length() > 0) {
                    if (s.toString().length() >= 2 && s.toString().indexOf("0") == 0) {
                        et_ex_mouse_catch_female.setText(s.toString().substring(1, s.toString().length()));
                        return;
                    }
                    item.setFemale(s.toString());
                    String male = item.getMale();
                    // The new text is used directly instead of rereading the item, while male
                    // comes from the item as last stored.
                    String female = s.toString();
                    String mound = item.getMound();
                    // The total needs a male count already entered. With male 3 and female typed
                    // as 2, the sum is 5, and with a mound of 2 the average becomes 2.5.
                    if (!TextUtils.isEmpty(male)) {
                        Integer iMale = new Integer(male);
                        Integer iFemale = new Integer(female);
                        int sum = iMale + iFemale;
                        tv_ex_mouse_catch_sum.setText(sum + "");
                        item.setSum(sum + "");
                        // The average is refreshed here as well, so editing a count updates it
                        // without touching the mound field.
                        if (!TextUtils.isEmpty(mound)) {
                            String num = decimalFormat.format((float) sum / new Integer(mound));
                            tv_ex_mouse_mound_num.setText(num + "");
                            item.setMoundNum(num + "");
                        }
                    }
                    String setArrow = item.getSetArrow();
                    String mouseTN = item.getMouseTN();
                    // If male is still empty, neither the total nor the rate changes, and both
                    // keep their earlier values.
                    if (!TextUtils.isEmpty(male) && !TextUtils.isEmpty(female) && !TextUtils.isEmpty(setArrow) && !TextUtils.isEmpty(mouseTN)) {
                        Integer iMale = new Integer(male);
                        Integer iFemale = new Integer(female);
                        Integer iSetArrow = new Integer(setArrow);
                        Integer iMouseTN = new Integer(mouseTN);
                        String dCatchNum = decimalFormat.format((float) (iMale + iFemale) * 100 / (iSetArrow * iMouseTN));
                        tv_ex_mouse_catch_num.setText(dCatchNum + "%");
                        item.setCatchMouseNum(dCatchNum + "%");
                    }
                }
            }
        });

        //捕鼠数/只(雄)
        final EditText et_ex_mouse_catch_male = (EditText) helper.getView(R.id.et_ex_mouse_catch_male);
        Utils.detachWatcher(et_ex_mouse_catch_male);
        et_ex_mouse_catch_male.setText(item.getMale());
        Utils.attachWatcher(et_ex_mouse_catch_male, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the female watcher with the roles swapped. A lone "0" is accepted, and
                // the total needs a female count already stored.
                if (s.toString().length() > 0) {
                    if (s.toString().length() >= 2 && s.toString().indexOf("0") == 0) {
                        et_ex_mouse_catch_male.setText(s.toString().substring(1, s.toString().length()));
                        return;
                    }
                    item.setMale(s.toString());
                    String female = item.getFemale();
                    String male = s.toString();
                    if (!TextUtils.isEmpty(female)) {
                        Integer iFemale = new Integer(female);
                        Integer iMale = new Integer(male);
                        int sum = iFemale + iMale;
                        tv_ex_mouse_catch_sum.setText(sum + "");
                        item.setSum(sum + "");
                        // Both the total and the average are refreshed from the newly typed male
                        // count.
                        if (!TextUtils.isEmpty(item.getMound())) {
                            String mound = item.getMound();
                            String num = decimalFormat.format((float) sum / new Integer(mound));
                            tv_ex_mouse_mound_num.setText(num + "");
                            item.setMoundNum(num + "");
                        }
                    }
                    String setArrow = item.getSetArrow();
                    String mouseTN = item.getMouseTN();
                    // Same four-input check and formula as the other rate updates, using the male
                    // text just typed.
                    if (!TextUtils.isEmpty(male) && !TextUtils.isEmpty(female) && !TextUtils.isEmpty(setArrow) && !TextUtils.isEmpty(mouseTN)) {
                        Integer iMale = new Integer(male);
                        Integer iFemale = new Integer(female);
                        Integer iSetArrow = new Integer(setArrow);
                        Integer iMouseTN = new Integer(mouseTN);
                        String dCatchNum = decimalFormat.format((float) (iMale + iFemale) * 100 / (iSetArrow * iMouseTN));
                        tv_ex_mouse_catch_num.setText(dCatchNum + "%");
                        item.setCatchMouseNum(dCatchNum + "%");
                    }

                }
            }
        });

        // mouseTN is the second factor of the rate's denominator, next to the trap count. For
        // example, 4 caught with 8 traps and mouseTN 2 gives 4 × 100 / 16 = 25.0%.
        final EditText et_ex_mouse_catch_t_n = (EditText) helper.getView(R.id.et_ex_mouse_catch_t_n);
        Utils.detachWatcher(et_ex_mouse_catch_t_n);
        et_ex_mouse_catch_t_n.setText(item.getMouseTN());
        Utils.attachWatcher(et_ex_mouse_catch_t_n, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    // A lone "0" is cleared and a leading zero dropped, as with the trap count.
                    // Both denominator factors only take non-zero-leading text from this form.
                    if (s.toString().length() == 1 && s.toString().indexOf("0") == 0) {
                        et_ex_mouse_catch_t_n.setText("");
                        return;
                    }
                    if (s.toString().length() >= 2 && s.toString().indexOf("0") == 0) {
                        et_ex_mouse_catch_t_n.setText(s.toString().substring(1, s.toString().length()));
                        return;
                    }
                    // Stored before the check so that the getter just below sees the new value.
                    item.setMouseTN(s.toString());
                    if (!TextUtils.isEmpty(s.toString())) {
                        String male = item.getMale();
                        String female = item.getFemale();
                        String setArrow = item.getSetArrow();
                        String mouseTN = item.getMouseTN();
                        if (!TextUtils.isEmpty(male) && !TextUtils.isEmpty(female) && !TextUtils.isEmpty(setArrow) && !TextUtils.isEmpty(mouseTN)) {
                            Integer iMale = new Integer(male);
                            Integer iFemale = new Integer(female);
                            Integer iSetArrow = new Integer(setArrow);
                            Integer iMouseTN = new Integer(mouseTN);
                            // Same rounding as the other fields. With 4 caught, 8 traps and
                            // mouseTN 1, shown as 50.0%.
                            String dCatchNum = decimalFormat.format((float) (iMale + iFemale) * 100 / (iSetArrow * iMouseTN));
                            tv_ex_mouse_catch_num.setText(dCatchNum + "%");
                            item.setCatchMouseNum(dCatchNum + "%");
                        }
                    } else {
                        item.setCatchMouseNum("");
                    }
                }
            }
        });


        // The remark is stored exactly as typed on every change, including empty text, with no
        // zero handling.
        EditText etRemark = (EditText) helper.getView(R.id.et_ex_mouse_remark);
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

}
