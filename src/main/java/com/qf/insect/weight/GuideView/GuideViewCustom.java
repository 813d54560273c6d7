/*
 * Draws a dimmed full-screen mask with a rounded hole over a target view, plus a dashed outline
 * around the hole. setGuideParent reads the screen size and the target's position and size, and
 * onDraw combines these with the four paddings, each of which moves one edge of the hole inward.
 * Inside an offscreen layer, the mask paint's SRC_OUT mode makes it appear only where the hole was
 * not drawn first. show and hide attach it to and detach it from the Activity's decor view
 * directly.
 */
package com.qf.insect.weight.GuideView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.qf.insect.R;

public class GuideViewCustom extends View {
    private Context mContext;
    private Paint bgPaint, sourcePaint, linePaint;

    private int bgWidth, bgHeight;
    /**
     * Target bounds in screen pixels, filled by initSize; they stay 0 until then.
     */
    private int guideX, guideY, guideWidth, guideHeight;
    private int leftPadding = 0, rightPadding = 0, topPadding = 0, bottomPadding = 0;
    public View guideParent;

    public GuideViewCustom(Context context) {
        super(context);
        this.mContext = context;
        initBgPaint();
        initSourcePaint();
        initLinePaint();

        this.setLayerType(LAYER_TYPE_SOFTWARE, null);//用到画笔的Xfermode，对这个view关闭硬件加速
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer limits the SRC_OUT blending to what is drawn inside it, so the
        // window content beneath is not affected.
        int layerId = canvas.saveLayer(0, 0, bgWidth, bgHeight, bgPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(new RectF(guideX + leftPadding, guideY + topPadding, guideX + guideWidth - rightPadding, guideY + guideHeight - bottomPadding), 15, 15, sourcePaint);//图层中绘制目标区域
        canvas.drawRect(0, 0, bgWidth, bgHeight, bgPaint);//绘制半透明背景，与目标区域相交部分镂空
        // The outline lies 5 px outside the hole: a target at x 100 with width 200 and left and
        // right padding 10 gives a hole from 110 to 290 and an outline from 105 to 295.
        canvas.drawRoundRect(new RectF(guideX + leftPadding - 5, guideY + topPadding - 5, guideX + guideWidth - rightPadding + 5, guideY + guideHeight - bottomPadding + 5), 15, 15, linePaint);//虚线框
        canvas.restoreToCount(layerId);//恢复图层
    }

    /**
     * 设置引导的目标view
     */
    public void setGuideParent(View guideParent) {
        this.guideParent = guideParent;
        // The target must already be laid out; before layout its width and height are 0 and the
        // hole has no area.
        initSize();
        invalidate();
    }

    /**
     * 初始化引导区域的位置和尺寸
     */
    private void initSize() {
        // With any other context nothing is measured, the bounds stay 0, and the layer and mask
        // cover no area.
        if (mContext instanceof Activity) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
            bgWidth = dm.widthPixels;
            bgHeight = dm.heightPixels;

            final int[] location = new int[2];
            guideParent.getLocationOnScreen(location);
            guideX = location[0];
            guideY = location[1];
            guideWidth = guideParent.getWidth();
            guideHeight = guideParent.getHeight();
        }
    }

    //初始化背景画笔
    private void initBgPaint() {
        bgPaint = new Paint();
        bgPaint.setColor(Color.BLACK);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        bgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));//只绘制不相交的部分
        // 0.75 of 255 truncates to 191, so the mask is about three quarters opaque.
        bgPaint.setAlpha((int) (255 * 0.75));
    }

    //初始化目标画笔
    private void initSourcePaint() {
        sourcePaint = new Paint();
        sourcePaint.setStyle(Paint.Style.FILL);
        sourcePaint.setAntiAlias(true);
        // Only the alpha matters here: the opaque shape marks the hole, and SRC_OUT then removes
        // the mask there whatever the shape's color.
        sourcePaint.setAlpha(255);
    }

    //初始化线框画笔
    private void initLinePaint() {
        linePaint = new Paint();
        linePaint.setColor(mContext.getResources().getColor(R.color.green_shaw));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(mContext.getResources().getDimension(R.dimen.x4));
        // Dashes are 16 px long with 3 px gaps, starting at phase 0.
        PathEffect effects = new DashPathEffect(new float[]{16, 3}, 0);
        linePaint.setPathEffect(effects);
    }

    //显示在最上层
    public void show() {
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        rootView.addView(GuideViewCustom.this);
    }

    //移除
    public void hide() {
        ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        rootView.removeView(GuideViewCustom.this);
    }

    /**
     * 改变左padding
     */
    public void setLeftPadding(int leftPadding) {
        // The padding setters only store the value; it takes effect on the next onDraw.
        this.leftPadding = leftPadding;
    }

    /**
     * 改变右padding
     */
    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    /**
     * 改变上padding
     */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    /**
     * 改变下padding
     */
    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }
}
