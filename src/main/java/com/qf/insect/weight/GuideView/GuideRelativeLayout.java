/*
 * Builds a full-screen guide overlay for an Activity. setTargetView adds a GuideViewCustom that
 * dims the screen around a hole over a target view. addViewCustom places hint views against the
 * layout's edges. show attaches the layout to the window's decor view, and removeAll or destroy
 * detach it. The constructor's context is cast to Activity in show, removeAll and destroy, so it
 * must be one; children draw in the order added, so calling setTargetView before addViewCustom
 * keeps hints above the mask.
 */
package com.qf.insect.weight.GuideView;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qf.insect.R;
import com.qf.insect.utils.LFormat;

public class GuideRelativeLayout extends RelativeLayout {
    private Context mContext;


    public GuideRelativeLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Each setTargetView call creates a new overlay and adds it as another child; this field keeps
     * only the latest one.
     */
    private GuideViewCustom mGuideViewCustom;

    /**
     * 设置引导的目标view,以及四边padding值
     *
     * @param guideParent 引导蒙层在该view区域镂空显示
     * @param leftPadding 左padding
     * @param topPadding  上padding
     * @param rightPadding 右padding
     * @param bottomPadding 下padding
     */
    public void setTargetView(View guideParent, int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        mGuideViewCustom = new GuideViewCustom(mContext);
        mGuideViewCustom.setGuideParent(guideParent);

        // A zero padding is simply not passed on; the overlay's paddings already default to 0, so
        // the hole comes out the same.
        if (leftPadding != 0)
            mGuideViewCustom.setLeftPadding(leftPadding);

        if (topPadding != 0)
            mGuideViewCustom.setTopPadding(topPadding);

        if (rightPadding != 0)
            mGuideViewCustom.setRightPadding(rightPadding);

        if (bottomPadding != 0)
            mGuideViewCustom.setBottomPadding(bottomPadding);

        addView(mGuideViewCustom, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 添加自定义view,参考Direction
     *
     * @param customView customView
     * @param width      宽度
     * @param direction  方向
     * @param padding    边距
     */
    public void addViewCustom(View customView, int width, Direction direction, int padding) {
        switch (direction) {
            case LEFT:
                break;

            case TOP:    // Guide在 上面,布局显示在 下面
                // The hint sits padding pixels below the layout's top edge, centered horizontally;
                // only its width is fixed, and its height wraps the content.
                LayoutParams layoutParamsTop = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
                layoutParamsTop.topMargin = padding;
                layoutParamsTop.addRule(RelativeLayout.CENTER_HORIZONTAL);
                addView(customView, layoutParamsTop);
                break;

            case RIGHT:
                break;

            case RIGHT_BOTTOM:
                LayoutParams layoutParamsRightDown = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
                // padding is not used in this case: the margins come from the y20 and x55
                // dimensions, and the navigation bar height is added to the bottom margin when
                // LFormat reports such a bar, so the hint stays above it.
                if (LFormat.checkDeviceHasNavigationBar(mContext)) {
                    layoutParamsRightDown.bottomMargin = (LFormat.getNavigationBarHeight(mContext) + (int) mContext.getResources().getDimension(R.dimen.y20));
                } else {
                    layoutParamsRightDown.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.y20);
                }
                layoutParamsRightDown.rightMargin = (int) mContext.getResources().getDimension(R.dimen.x55);
                layoutParamsRightDown.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParamsRightDown.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                addView(customView, layoutParamsRightDown);
                break;

            case BOTTOM:
                LayoutParams layoutParamsDown = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
                // The navigation bar height is added when one is reported, e.g. padding 40 and a
                // bar of 126 gives a bottom margin of 166.
                if (LFormat.checkDeviceHasNavigationBar(mContext)) {
                    layoutParamsDown.bottomMargin = padding + LFormat.getNavigationBarHeight(mContext);
                } else {
                    layoutParamsDown.bottomMargin = padding;
                }

                layoutParamsDown.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParamsDown.addRule(RelativeLayout.CENTER_HORIZONTAL);
                addView(customView, layoutParamsDown);
                break;

            default:
                break;
        }
    }


    /**
     * 显示在整个界面最上层
     */
    public void show() {
        // Adding to the decor view puts the layout above the Activity's content; calling this
        // again while attached fails, since a view can have only one parent.
        ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        rootView.addView(GuideRelativeLayout.this);
    }

    /**
     * 移除挖空的蒙层及自定义的所有view
     */
    public void removeAll() {
        ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        rootView.removeView(GuideRelativeLayout.this);
        // Besides detaching, this clears the overlay and hints, so the layout must be set up again
        // before the next show; destroy keeps them, so show can attach them again.
        removeAllViews();
    }

    /**
     * 移除挖空的蒙层
     */
    public void destroy() {
        ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        rootView.removeView(GuideRelativeLayout.this);
    }

    //Guide相对于布局的位置
    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM, RIGHT_BOTTOM
    }

}
