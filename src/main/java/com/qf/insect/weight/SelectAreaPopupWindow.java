/*
 * Builds its whole view in code, then shows and closes it with slide animations on the bottom
 * panel. showAtLocation slides the panel in; every way to close the sheet except the back key goes
 * through cancle, which slides the panel out and dismisses the window only when that animation
 * ends. The sure button calls the listener before cancle starts, while the three PickerViews still
 * hold the user's choice. The pickers are made once in the constructor and kept for the life of
 * the window, so callers fill them before showing and read them inside onAreaSure.
 */
package com.qf.insect.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qf.insect.R;

/**
 * Bottom sheet with province, city and area pickers over a dimmed screen. Callers fill and read
 * the pickers through the getters, and are told through OnSelectClickListener when the sure
 * button is tapped. Cancel, a tap on the dimmed area and sure all close the sheet.
 */
public class SelectAreaPopupWindow extends PopupWindow {
    /**
     * Kept for loading the slide animations and for dp conversions after construction.
     */
    private Context context;
    private View mMenuView;
    private LinearLayout layout_area_choose;
    /**
     * May stay null; sure then only closes the sheet.
     */
    private OnSelectClickListener mOnSelectClickListener;
    private PickerView pv_province;
    private PickerView pv_city;
    private PickerView pv_area;

    public SelectAreaPopupWindow(Context context) {
        super(context);
        this.context = context;

        mMenuView = createContentView(context);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-screen height makes the dim background cover the screen above the panel, which is
        // the area the touch listener treats as outside.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the window take the back key, which dismisses it at once, without the
        // slide-out animation.
        this.setFocusable(true);
        //半透明背景
        this.setBackgroundDrawable(new ColorDrawable(0xB0000000));

        // A release above the top edge of the picker panel counts as a tap on the dimmed area and
        // closes the sheet.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // The listener sits on the root frame, so the panel's top and the event's y share
                // root coordinates. Example: a 1920 px tall root with a 700 px panel gives a top
                // of 1220, so a release at y 900 closes the sheet.
                int height = layout_area_choose.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        cancle();
                    }
                }
                // Consumes every touch that reaches the root, so nothing below the window receives
                // it.
                return true;
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The panel slides in on every show, not only the first one.
        layout_area_choose.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
        super.showAtLocation(parent, gravity, x, y);
    }

    private int dp(float value) {
        // Truncates rather than rounds: 48 dp at density 2.75 gives 132 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Builds a full-size frame with the panel at its bottom: a bar with 取消 and 确定, then the
     * three pickers side by side.
     */
    private View createContentView(Context context) {
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        layout_area_choose = new LinearLayout(context);
        layout_area_choose.setOrientation(LinearLayout.VERTICAL);
        layout_area_choose.setBackgroundColor(Color.WHITE);
        // Clickable makes the panel consume touches inside itself, so they never reach the root's
        // listener that closes the sheet.
        layout_area_choose.setClickable(true);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView(layout_area_choose, panelParams);

        FrameLayout bar = new FrameLayout(context);
        TextView tvCancle = createButton(context, "取消", Color.parseColor("#999999"));
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancle();
            }
        });
        bar.addView(tvCancle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        TextView tvSure = createButton(context, "确定", context.getResources().getColor(R.color.green));
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before the close animation starts, so the listener reads the pickers while
                // the sheet is still visible.
                if (mOnSelectClickListener != null) {
                    mOnSelectClickListener.onAreaSure();
                }
                cancle();
            }
        });
        bar.addView(tvSure, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        layout_area_choose.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // One pixel high, whatever the screen density.
        layout_area_choose.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pv_province = new PickerView(context);
        pv_city = new PickerView(context);
        pv_area = new PickerView(context);
        // Width 0 with weight 1 splits the row into three equal columns; at 200 dp each PickerView
        // shows five rows of 40 dp.
        pickers.addView(pv_province, new LinearLayout.LayoutParams(0, dp(200), 1));
        pickers.addView(pv_city, new LinearLayout.LayoutParams(0, dp(200), 1));
        pickers.addView(pv_area, new LinearLayout.LayoutParams(0, dp(200), 1));
        layout_area_choose.addView(pickers, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView createButton(Context context, String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(16), 0, dp(16), 0);
        return textView;
    }

    /**
     * 点击取消
     */
    private void cancle() {
        // The sheet stays open for the length of this animation; only its end listener dismisses
        // the window.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window may already be gone when the animation ends, for example after the
                // back key, so dismiss runs only while it still shows.
                if (isShowing()) {
                    dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Animates just the panel; the dim background stays until dismiss.
        layout_area_choose.startAnimation(animation);
    }

    public interface OnSelectClickListener {
        void onAreaSure();
    }

    public void setOnSelectClickListener(OnSelectClickListener mOnSelectClickListener) {
        this.mOnSelectClickListener = mOnSelectClickListener;
    }

    /**
     * The pickers exist from construction on, so these getters never return null.
     */
    public PickerView getProvinceView() {
        return pv_province;
    }

    public PickerView getCityView() {
        return pv_city;
    }

    public PickerView getAreaView() {
        return pv_area;
    }
}
