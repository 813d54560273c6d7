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
 * Bottom menu for one of the user's own comments: 删除 and 取消. Delete closes the menu, then
 * calls the listener.
 */
public class CustomDeleteReplyPop extends PopupWindow {

    private Activity mActivity;
    private OnDeleteListener mDeleteListener;

    public CustomDeleteReplyPop(Activity activity) {
        super(activity);
        mActivity = activity;

        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);

        TextView tvDelete = addItem(view, "删除", Color.parseColor("#E53935"));
        View gap = new View(activity);
        gap.setBackgroundColor(Color.parseColor("#F2F2F2"));
        view.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));
        TextView tvCancel = addItem(view, "取消", Color.parseColor("#999999"));

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mDeleteListener != null) {
                    mDeleteListener.onDeleteListener();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置进入退出动画
        setAnimationStyle(R.style.pop_animation);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }

    private TextView addItem(LinearLayout parent, String text, int color) {
        TextView textView = new TextView(mActivity);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        parent.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
        return textView;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        mDeleteListener = deleteListener;
    }

    public interface OnDeleteListener {
        void onDeleteListener();
    }
}
