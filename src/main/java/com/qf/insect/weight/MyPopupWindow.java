package com.qf.insect.weight;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow whose drop-down with MATCH_PARENT height fills the space from the bottom of the
 * anchor to the bottom of the screen. From Android 7.0 on, the platform would otherwise cover the
 * whole screen, anchor included.
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow() {
        super();
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24 && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
