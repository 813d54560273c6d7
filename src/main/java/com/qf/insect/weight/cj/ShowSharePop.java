package com.qf.insect.weight.cj;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Bottom menu of an insect record: share to a WeChat friend, share to WeChat Moments, delete
 * (only offered after setIsMine(1)) and cancel. Each entry closes the menu, then calls the
 * listener.
 */
public class ShowSharePop extends BottomMenuPop {

    private OnShareListener mListener;
    private TextView tvDelete;
    private View deleteLine;

    public ShowSharePop(Activity activity) {
        super(activity);
        TextView tvWx = addItem("分享给微信好友", Color.parseColor("#333333"));
        addLine();
        TextView tvWxFriend = addItem("分享到微信朋友圈", Color.parseColor("#333333"));
        deleteLine = addLine();
        tvDelete = addItem("删除", Color.parseColor("#E53935"));
        addCancel();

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
