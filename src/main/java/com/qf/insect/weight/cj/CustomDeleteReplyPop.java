package com.qf.insect.weight.cj;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Bottom menu for one of the user's own comments: 删除 and 取消. Delete closes the menu, then
 * calls the listener.
 */
public class CustomDeleteReplyPop extends BottomMenuPop {

    private OnDeleteListener mDeleteListener;

    public CustomDeleteReplyPop(Activity activity) {
        super(activity);
        addItem("删除", Color.parseColor("#E53935")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mDeleteListener != null) {
                    mDeleteListener.onDeleteListener();
                }
            }
        });
        addCancel();
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        mDeleteListener = deleteListener;
    }

    public interface OnDeleteListener {
        void onDeleteListener();
    }
}
