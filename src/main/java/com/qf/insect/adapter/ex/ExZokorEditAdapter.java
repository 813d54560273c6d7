/*
 * Binds one editable survey row per ExZokorEdit in a recycler list. Each edit is written straight
 * back into that row's model object, and derived figures are recomputed as the user types. The
 * female and male counts give the catch total. That total is divided by the mound count to give a
 * coefficient, and by arrows times nights to give a percentage capture rate. Each result is
 * formatted by getDou and written to both its TextView and the model. Two image pairs record
 * damage and death flags, an arrow toggles the detail section, and a delete label reports the
 * row's position to the listener set through setOnZokShowClickener.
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
import java.util.List;

public class ExZokorEditAdapter extends BaseRecyclerAdapter<ExZokorEdit> {
    private List<ExZokorEdit> mDatas;
    /**
     * Receiver for delete taps; it may stay null, in which case delete taps do nothing.
     */
    private OnZokShowClickener mOnZokShowClickener;

    public ExZokorEditAdapter(Context context, List<ExZokorEdit> datas) {
        super(context, datas);
        this.mDatas = datas;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_ex_zokor_edit;
    }

    @Override
    public void convert(VH holder, final ExZokorEdit data, final int position) {
        TextView tvIndex = holder.getView(R.id.tv_index);
        TextView tvDelete = holder.getView(R.id.tv_ex_mouse_item_delete);
        ImageView ivRow = holder.getView(R.id.iv_ex_mouse_item_row);
        final LinearLayout linearLayout = holder.getView(R.id.layout_ishow);

        final EditText et_standardMark = holder.getView(R.id.et_standardMark);
        final EditText et_moundNum = holder.getView(R.id.et_moundNum);
        final EditText et_caveNum = holder.getView(R.id.et_caveNum);

        final EditText et_arrowNum = holder.getView(R.id.et_arrowNum);
        final EditText et_femaleNum = holder.getView(R.id.et_femaleNum);
        final EditText et_maleNum = holder.getView(R.id.et_maleNum);

        final TextView tv_catchingNum = holder.getView(R.id.tv_catchingNum);
        final TextView tv_coefficient = holder.getView(R.id.tv_coefficient);

        final EditText et_nightNum = holder.getView(R.id.et_nightNum);
        final TextView tv_captureRate = holder.getView(R.id.tv_captureRate);

        final EditText et_ex_mouse_remark = holder.getView(R.id.et_ex_mouse_remark);

        RelativeLayout layoutDamNo = holder.getView(R.id.layout_dam_no);
        final ImageView iv_dam_no = holder.getView(R.id.iv_dam_no);
        RelativeLayout layoutDamYes = holder.getView(R.id.layout_dam_yes);
        final ImageView iv_dam_yes = holder.getView(R.id.iv_dam_yes);

        // A damage type of 1 shows the second image as selected; any other value, including 0,
        // shows the first one selected.
        if (data.getDamageType() == 1) {
            iv_dam_no.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
            iv_dam_yes.setImageResource(R.drawable.shape_ex_rodio_btn);
        } else {
            iv_dam_no.setImageResource(R.drawable.shape_ex_rodio_btn);
            iv_dam_yes.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
        }
        // Tapping either choice swaps the two images and stores 0 or 1 in the model, so the choice
        // survives when the row scrolls off and is rebound.
        layoutDamNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_dam_no.setImageResource(R.drawable.shape_ex_rodio_btn);
                iv_dam_yes.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
                data.setDamageType(0);
            }
        });
        layoutDamYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_dam_no.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
                iv_dam_yes.setImageResource(R.drawable.shape_ex_rodio_btn);
                data.setDamageType(1);
            }
        });

        RelativeLayout layoutDeathNo = holder.getView(R.id.layout_death_no);
        final ImageView iv_death_no = holder.getView(R.id.iv_death_no);
        RelativeLayout layoutDeathYes = holder.getView(R.id.layout_death_yes);
        final ImageView iv_death_yes = holder.getView(R.id.iv_death_yes);

        // Same two-choice pattern as the damage flag, stored through setDeathType.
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
                iv_death_no.setImageResource(R.drawable.shape_ex_rodio_gray_btn);
                iv_death_yes.setImageResource(R.drawable.shape_ex_rodio_btn);
                data.setDeathType(1);
            }
        });


        // The detail section's visibility and the arrow image both come from the model's show
        // flag, which the arrow click near the end of convert flips.
        if (data.isShow()) {
            linearLayout.setVisibility(View.VISIBLE);
            ivRow.setImageResource(R.mipmap.btn_top_zhe);
        } else {
            linearLayout.setVisibility(View.GONE);
            ivRow.setImageResource(R.mipmap.btn_top_zhe_d);
        }

        // Numbering starts at one: position 0 is shown as "1号".
        tvIndex.setText((position + 1) + "号");
        Utils.detachWatcher(et_standardMark);
        Utils.detachWatcher(et_moundNum);
        Utils.detachWatcher(et_caveNum);
        Utils.detachWatcher(et_arrowNum);
        Utils.detachWatcher(et_femaleNum);
        Utils.detachWatcher(et_maleNum);
        Utils.detachWatcher(et_nightNum);
        Utils.detachWatcher(et_ex_mouse_remark);
        // Zero counts and empty strings are shown as blank fields rather than "0". Each watcher
        // reads a blank field back as 0 or "", so the round trip keeps the stored value.
        et_standardMark.setText(TextUtils.isEmpty(data.getAreaNo()) ? "" : "" + data.getAreaNo());
        et_moundNum.setText(data.getMoundNum() == 0 ? "" : "" + data.getMoundNum());
        et_caveNum.setText(data.getCaveNum() == 0 ? "" : "" + data.getCaveNum());

        et_arrowNum.setText(data.getArrowNum() == 0 ? "" : "" + data.getArrowNum());
        et_femaleNum.setText(data.getFemaleNum() == 0 ? "" : "" + data.getFemaleNum());
        et_maleNum.setText(data.getMaleNum() == 0 ? "" : "" + data.getMaleNum());

        // The catch total, coefficient and capture rate are read-only TextViews filled from the
        // model. They change only through the calculations in the count watchers below.
        tv_catchingNum.setText(data.getCatchingNum() == 0 ? "" : "" + data.getCatchingNum());
        tv_coefficient.setText(TextUtils.isEmpty(data.getCoefficient()) ? "" : data.getCoefficient());

        et_nightNum.setText(data.getNightNum() == 0 ? "" : "" + data.getNightNum());
        tv_captureRate.setText(TextUtils.isEmpty(data.getCaptureRate()) ? "" : data.getCaptureRate());
        et_ex_mouse_remark.setText(TextUtils.isEmpty(data.getMemo()) ? "" : data.getMemo());

        // Each watcher is attached only while its field has focus
        final TextWatcher twStandardMark = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_standardMark.hasFocus()) {
                    // An empty field stores an empty string as the area number, not null.
                    data.setAreaNo(TextUtils.isEmpty(s.toString()) ? "" : s.toString());
                }
            }
        };
        Utils.keepWatcher(et_standardMark, twStandardMark);
        // Adds the watcher when the field gains focus and removes that same instance when focus
        // leaves; every field below repeats this pattern with its own watcher.
        et_standardMark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_standardMark.addTextChangedListener(twStandardMark);
                } else {
                    et_standardMark.removeTextChangedListener(twStandardMark);
                }
            }
        });

        // Keeps the coefficient in step with the mound count; the catch total it divides comes
        // from the model, where the female and male watchers store it.
        final TextWatcher twMoundNum = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_moundNum.hasFocus()) {
                    // Blank text maps to 0; otherwise the text is parsed as a decimal integer.
                    int moundNum = TextUtils.isEmpty(s.toString()) ? 0 : Integer.valueOf(s.toString());
                    data.setMoundNum(moundNum);
                    // If the mound count is cleared to 0, the division is skipped and the
                    // coefficient is cleared in both the view and the model.
                    if (moundNum != 0) {
                        // The cast to double keeps the fraction that integer division would drop.
                        // Example: a catch total of 5 over 3 mounds gives 1.666..., which getDou
                        // renders as "1.67".
                        double coefficient = (double) data.getCatchingNum() / moundNum;
                        tv_coefficient.setText(getDou(coefficient));
                        data.setCoefficient(getDou(coefficient));
                    } else {
                        tv_coefficient.setText("");
                        data.setCoefficient("");
                    }
                }
            }
        };
        Utils.keepWatcher(et_moundNum, twMoundNum);
        et_moundNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_moundNum.addTextChangedListener(twMoundNum);
                } else {
                    et_moundNum.removeTextChangedListener(twMoundNum);
                }
            }
        });

        final TextWatcher twCaveNum = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_caveNum.hasFocus()) {
                    // The cave count is only stored; no derived value here depends on it.
                    int caveNum = TextUtils.isEmpty(s.toString()) ? 0 : Integer.valueOf(s.toString());
                    data.setCaveNum(caveNum);
                }
            }
        };
        Utils.keepWatcher(et_caveNum, twCaveNum);
        et_caveNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_caveNum.addTextChangedListener(twCaveNum);
                } else {
                    et_caveNum.removeTextChangedListener(twCaveNum);
                }
            }
        });

        // The arrow count feeds only the capture rate; while the arrow or night count is zero, the
        // stored rate is left as it was.
        final TextWatcher twArrowNum = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_arrowNum.hasFocus()) {
                    int arrowNum = TextUtils.isEmpty(s.toString()) ? 0 : Integer.valueOf(s.toString());
                    data.setArrowNum(arrowNum);
                    // Computing only when both arrows and nights are nonzero guards the division
                    // against a zero factor.
                    if (data.getArrowNum() != 0 && data.getNightNum() != 0) {
                        // The arrow-times-night product is taken in int, then divided as a double.
                        // Example: 3 caught with 10 arrows over 2 nights gives 3 / 20 * 100 =
                        // 15.0, shown and stored as "15%".
                        double captureRate = (double) data.getCatchingNum() / (data.getArrowNum() * data.getNightNum()) * 100;
                        tv_captureRate.setText(getDou(captureRate) + "%");
                        data.setCaptureRate(getDou(captureRate) + "%");
                    }
                }
            }
        };
        Utils.keepWatcher(et_arrowNum, twArrowNum);
        et_arrowNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_arrowNum.addTextChangedListener(twArrowNum);
                } else {
                    et_arrowNum.removeTextChangedListener(twArrowNum);
                }
            }
        });


        final TextWatcher twFemaleNum = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_femaleNum.hasFocus()) {
                    int femaleNum = TextUtils.isEmpty(s.toString()) ? 0 : Integer.valueOf(s.toString());
                    data.setFemaleNum(femaleNum);
                    // The total is rebuilt from both counts held in the model, so the female and
                    // male watchers always agree on it; for example, 2 females and 3 males give 5.
                    int catchingNum = data.getFemaleNum() + data.getMaleNum();
                    tv_catchingNum.setText(catchingNum + "");
                    data.setCatchingNum(catchingNum);

                    // The coefficient is refreshed from the new total only when a mound count
                    // exists; with no mounds, the stored coefficient is not touched here.
                    if (data.getMoundNum() != 0) {
                        double coefficient = (double) catchingNum / data.getMoundNum();
                        tv_coefficient.setText(getDou(coefficient));
                        data.setCoefficient(getDou(coefficient));
                    }

                    // Reads the total just saved by setCatchingNum, so the rate reflects the
                    // edited count.
                    if (data.getArrowNum() != 0 && data.getNightNum() != 0) {
                        double captureRate = (double) data.getCatchingNum() / (data.getArrowNum() * data.getNightNum()) * 100;
                        tv_captureRate.setText(getDou(captureRate) + "%");
                        data.setCaptureRate(getDou(captureRate) + "%");
                    }
                }
            }
        };
        Utils.keepWatcher(et_femaleNum, twFemaleNum);
        et_femaleNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_femaleNum.addTextChangedListener(twFemaleNum);
                } else {
                    et_femaleNum.removeTextChangedListener(twFemaleNum);
                }
            }
        });

        final TextWatcher twMaleNum = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_maleNum.hasFocus()) {
                    int maleNum = TextUtils.isEmpty(s.toString()) ? 0 : Integer.valueOf(s.toString());
                    data.setMaleNum(maleNum);
                    // Mirrors the female watcher: total, coefficient and rate are derived the same
                    // way, and only the edited count differs.
                    int catchingNum = data.getFemaleNum() + data.getMaleNum();
                    tv_catchingNum.setText(catchingNum + "");
                    data.setCatchingNum(catchingNum);

                    if (data.getMoundNum() != 0) {
                        double coefficient = (double) catchingNum / data.getMoundNum();
                        tv_coefficient.setText(getDou(coefficient));
                        data.setCoefficient(getDou(coefficient));
                    }

                    if (data.getArrowNum() != 0 && data.getNightNum() != 0) {
                        double captureRate = (double) data.getCatchingNum() / (data.getArrowNum() * data.getNightNum()) * 100;
                        tv_captureRate.setText(getDou(captureRate) + "%");
                        data.setCaptureRate(getDou(captureRate) + "%");
                    }
                }
            }
        };
        Utils.keepWatcher(et_maleNum, twMaleNum);
        et_maleNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_maleNum.addTextChangedListener(twMaleNum);
                } else {
                    et_maleNum.removeTextChangedListener(twMaleNum);
                }
            }
        });

        final TextWatcher twNightNum = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_nightNum.hasFocus()) {
                    int nightNum = TextUtils.isEmpty(s.toString()) ? 0 : Integer.valueOf(s.toString());
                    // The night count affects only the capture rate. Example: 5 caught with 10
                    // arrows over 4 nights gives 5 / 40 * 100 = 12.5, shown as "12.5%".
                    data.setNightNum(nightNum);
                    if (data.getArrowNum() != 0 && data.getNightNum() != 0) {
                        double captureRate = (double) data.getCatchingNum() / (data.getArrowNum() * data.getNightNum()) * 100;
                        tv_captureRate.setText(getDou(captureRate) + "%");
                        data.setCaptureRate(getDou(captureRate) + "%");
                    }
                }
            }
        };
        Utils.keepWatcher(et_nightNum, twNightNum);
        et_nightNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_nightNum.addTextChangedListener(twNightNum);
                } else {
                    et_nightNum.removeTextChangedListener(twNightNum);
                }
            }
        });


        final TextWatcher twRemark = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_ex_mouse_remark.hasFocus()) {
                    // An empty remark is stored as an empty string, not null.
                    data.setMemo(TextUtils.isEmpty(s.toString()) ? "" : s.toString());
                }
            }
        };
        Utils.keepWatcher(et_ex_mouse_remark, twRemark);
        et_ex_mouse_remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_ex_mouse_remark.addTextChangedListener(twRemark);
                } else {
                    et_ex_mouse_remark.removeTextChangedListener(twRemark);
                }
            }
        });

        // The click changes only the model. notifyDataSetChanged rebinds every row, and convert
        // then applies the new visibility and arrow image.
        ivRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean show = data.isShow();
                data.setShow(!show);
                notifyDataSetChanged();
            }
        });

        // Passes the position captured when this row was bound, unchanged, to onZokDel; with no
        // listener set, the tap does nothing.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnZokShowClickener != null) {
                    mOnZokShowClickener.onZokDel(position);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns delete taps into no-ops.
     */
    public void setOnZokShowClickener(OnZokShowClickener onZokShowClickener) {
        mOnZokShowClickener = onZokShowClickener;
    }

    /**
     * The adapter only reports the tapped position; removing the item and refreshing the list are
     * left to the implementer.
     */
    public interface OnZokShowClickener {
        void onZokDel(int position);
    }

    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, so 2.0 becomes "2" and 1.666...
     * becomes "1.67". A new DecimalFormat is built per call and uses the default locale's symbols.
     */
    private String getDou(double d) {
        return new DecimalFormat("#.##").format(d);
    }

}
