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
 * Bottom menu of an insect record: share to a WeChat friend, share to WeChat Moments, delete
 * (only offered after setIsMine(1)) and cancel. Each entry closes the menu, then calls the
 * listener.
 */
public class ShowSharePop extends PopupWindow {

    private Activity mActivity;
    private OnShareListener mListener;
    private TextView tvDelete;
    private View deleteLine;

    public ShowSharePop(Activity activity) {
        super(activity);
        mActivity = activity;

        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);

        TextView tvWx = addItem(view, "分享给微信好友", Color.parseColor("#333333"));
        addLine(view);
        TextView tvWxFriend = addItem(view, "分享到微信朋友圈", Color.parseColor("#333333"));
        deleteLine = addLine(view);
        tvDelete = addItem(view, "删除", Color.parseColor("#E53935"));
        View gap = new View(activity);
        gap.setBackgroundColor(Color.parseColor("#F2F2F2"));
        view.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));
        TextView tvCancel = addItem(view, "取消", Color.parseColor("#999999"));

        // The delete entry stays hidden until the record is known to be the user's own.
        tvDelete.setVisibility(View.GONE);
        deleteLine.setVisibility(View.GONE);

        tvWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onWXListener();
                }
            }
        });
        tvWxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onWXFriendListener();
                }
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onDelete();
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

    private View addLine(LinearLayout parent) {
        View line = new View(mActivity);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        parent.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    /**
     * 1 offers the delete entry (the record is the user's own); any other value hides it. It may
     * be called while the menu is showing.
     */
    public void setIsMine(int isMine) {
        int visibility = isMine == 1 ? View.VISIBLE : View.GONE;
        tvDelete.setVisibility(visibility);
        deleteLine.setVisibility(visibility);
    }

    public void setListener(OnShareListener listener) {
        mListener = listener;
    }

    public interface OnShareListener {
        /**
         * 分享给微信好友
         */
        void onWXListener();

        /**
         * 分享到微信朋友圈
         */
        void onWXFriendListener();

        /**
         * 删除自己的虫记
         */
        void onDelete();
    }
}
