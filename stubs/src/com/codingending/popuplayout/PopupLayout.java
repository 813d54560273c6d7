// Stand-in for codingending PopupLayout (com.codingending.popuplayout): only the members this app calls.
package com.codingending.popuplayout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Shows a content view in a dialog window placed at the given edge or centre of the screen.
 * A tap outside dismisses it. Without setWidth, a bottom popup spans the screen width and a
 * centred one wraps its content.
 */
public class PopupLayout {

    public static final int POSITION_BOTTOM = Gravity.BOTTOM;
    public static final int POSITION_CENTER = Gravity.CENTER;

    private final Dialog mDialog;
    private int mWidth;

    private PopupLayout(Context context, View contentView) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static PopupLayout init(Context context, View contentView) {
        return new PopupLayout(context, contentView);
    }

    /** With dpMode the width is in dp, else in px. */
    public void setWidth(int width, boolean dpMode) {
        mWidth = dpMode ? (int) (width * mDialog.getContext().getResources().getDisplayMetrics().density + 0.5f) : width;
    }

    public void show() {
        show(POSITION_BOTTOM);
    }

    public void show(int position) {
        mDialog.show();
        // Set after show(): the dialog theme's own size would otherwise win.
        Window window = mDialog.getWindow();
        window.setGravity(position);
        int width = mWidth > 0 ? mWidth
                : position == POSITION_BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
