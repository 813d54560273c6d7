/*
 * Shows a full-width, content-high menu built in one vertical LinearLayout. A subclass calls
 * addItem and addLine in the order they should appear, then addCancel last, because each call
 * appends below the previous entry. Sizes in dp are converted to px with the Activity's display
 * metrics.
 */
package com.qf.insect.weight.cj;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qf.insect.R;

/**
 * A menu that slides up from the bottom: white entries, one under the other, which the subclass
 * adds, then a grey gap and 取消, which closes it.
 */
class BottomMenuPop extends PopupWindow {

    /**
     * Kept so entries can be created and sizes converted after construction.
     */
    private final Activity mActivity;
    private final LinearLayout menu;

    BottomMenuPop(Activity activity) {
        super(activity);
        mActivity = activity;
        menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);

        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置进入退出动画
        setAnimationStyle(R.style.pop_animation);
        setFocusable(true);
        // With focus, outside touches and a background drawable set, a tap outside the menu
        // dismisses it; the transparent background leaves the screen behind undimmed.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }

    /**
     * Returns the entry so the caller can attach its click listener; each entry is full width and
     * 52 dp tall.
     */
    TextView addItem(String text, int color) {
        TextView textView = new TextView(mActivity);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        menu.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
        return textView;
    }

    View addLine() {
        View line = new View(mActivity);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The height of 1 is raw pixels, not dp, so the line stays one pixel thick on any screen.
        menu.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    /** The gap and 取消, the last entry. */
    void addCancel() {
        View gap = new View(mActivity);
        gap.setBackgroundColor(Color.parseColor("#F2F2F2"));
        menu.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));
        addItem("取消", Color.parseColor("#999999")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the menu; no listener is told of a cancel.
                dismiss();
            }
        });
    }
}
