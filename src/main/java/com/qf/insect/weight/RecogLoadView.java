/*
 * Draws a loading ring. startAnim builds a repeating ValueAnimator whose updates store the angle
 * in mAngle and call invalidate, and onDraw reads mAngle to place the arc. Whether mAnimator is
 * null is the state onDraw checks: the arc is drawn only while it exists, so stopAnim clears it
 * before redrawing. Detaching from the window cancels the endless animator through stopAnim.
 */
package com.qf.insect.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.qf.insect.R;

/**
 * "Recognising" indicator: a grey ring with a coloured arc that turns round it between startAnim
 * and stopAnim. While stopped only the ring is drawn.
 */
public class RecogLoadView extends View {

    /**
     * One full turn per 1000 ms, so the arc goes round once a second.
     */
    private static final long TURN_DURATION = 1000;
    private static final float ARC_SWEEP = 90f;

    private Paint mTrackPaint;
    private Paint mArcPaint;
    private RectF mRect = new RectF();
    private ValueAnimator mAnimator;
    /**
     * Start angle of the turning arc, in degrees.
     */
    private float mAngle = 0;

    public RecogLoadView(Context context) {
        super(context);
        init(context);
    }

    public RecogLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setColor(Color.parseColor("#E5E5E5"));
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(context.getResources().getColor(R.color.green));
    }

    /**
     * Starts turning; calling it while it turns changes nothing.
     */
    public void startAnim() {
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        // A fresh animator is built on each start because stopAnim drops the old one; values run
        // from 0 to 360 degrees.
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(TURN_DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Restarting at 0 after 360 shows no jump, since both are the same angle, and the linear
        // interpolator keeps the speed even.
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * Stops turning and hides the arc; safe to call when it is not turning.
     */
    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Clearing the field is what hides the arc in onDraw and lets the next startAnim build
            // a new animator.
            mAnimator = null;
        }
        // Redraws even when nothing was running, so the arc disappears at once.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 48 dp; resolveSize keeps that unless the parent's spec limits it, e.g. an exact
        // 100 px spec gives 100.
        int wanted = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(contentWidth, contentHeight);
        if (size <= 0) {
            return;
        }
        // The stroke is a tenth of the side but at least 2 px: a side of 96 px gives 9.6.
        float stroke = Math.max(2f, size / 10f);
        mTrackPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        // The radius shrinks by half the stroke so the whole stroke stays inside the content: side
        // 96 and stroke 9.6 give 43.2.
        float radius = size / 2f - stroke / 2f;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(mRect, mTrackPaint);
        if (mAnimator != null) {
            // Canvas angles start at three o'clock and go clockwise, so subtracting 90 makes angle
            // 0 start the arc at twelve o'clock.
            canvas.drawArc(mRect, mAngle - 90f, ARC_SWEEP, false, mArcPaint);
        }
    }
}
