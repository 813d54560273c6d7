/*
 * Presents a bottom panel with three PickerView wheels for year, month and day over a translucent
 * full-width window. The popup does not fill the wheels: callers fetch them through the getters,
 * load them, and read the chosen values when onAreaSure fires. Every way of closing it goes
 * through cancle, whether a tap above the panel, the cancel text or the sure text. cancle plays a
 * slide-out animation and dismisses only when that animation ends, so the panel never vanishes
 * abruptly.
 */
package com.qf.insect.weight.ex;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.weight.PickerView;

public class ExSelectDatePopupWindow extends PopupWindow {
    private Context context;
    private View mMenuView;
    private OnSelectClickListener mOnSelectClickListener;
    private RelativeLayout layout_date_choose;
    private PickerView pv_year;
    private PickerView pv_month;
    private PickerView pv_day;

    public ExSelectDatePopupWindow(Context context) {
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_ex_date_choose, null);

        layout_date_choose = (RelativeLayout) mMenuView.findViewById(R.id.layout_date_choose);
        // The slide-in animation is attached to the inner panel, not the window, so only the panel
        // moves while the dimmed background stays in place.
        layout_date_choose.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Treats a release above the panel's top edge as a request to close. For example, with the
        // panel top at 800 px, releasing at y = 300 calls cancle, while releasing at y = 900 does
        // nothing. Returning true consumes every touch on the root view.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                int height = layout_date_choose.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        cancle();
                    }
                }
                return true;
            }
        });

        mMenuView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancle();
            }
        });

        mMenuView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; without one, sure simply closes the popup.
                if (mOnSelectClickListener != null) {
                    mOnSelectClickListener.onAreaSure();
                }
                // The callback runs before the close animation starts, so the pickers still hold
                // the chosen values when the listener reads them.
                cancle();
            }
        });

        pv_year = mMenuView.findViewById(R.id.pv_year);
        pv_month = mMenuView.findViewById(R.id.pv_month);
        pv_day = mMenuView.findViewById(R.id.pv_day);
    }

    /**
     * 点击取消
     */
    public void cancle() {
        // dismiss is deferred to onAnimationEnd so the slide-out is visible. Calling cancle twice
        // starts the animation again and dismisses again.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
        layout_date_choose.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();//后dismiss
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 监听
     */

    public interface OnSelectClickListener {
        void onAreaSure();
    }

    public void setOnSelectClickListener(OnSelectClickListener mOnSelectClickListener) {
        this.mOnSelectClickListener = mOnSelectClickListener;
    }

    /**
     * The getters return the same picker instances that sit in the layout, so data set on them
     * shows up directly in the popup.
     */
    public PickerView getPv_year() {
        return pv_year;
    }

    public PickerView getPv_month() {
        return pv_month;
    }

    public PickerView getPv_day() {
        return pv_day;
    }
}
