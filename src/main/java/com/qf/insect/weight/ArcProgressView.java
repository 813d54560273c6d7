/*
 * Draws a ring gauge in three layers: a grey track, a green arc proportional to the value, and the
 * centred text. Each setter stores its value and calls invalidate, so setters may be called in any
 * order. Stroke width, radius and text size are recomputed from the current size on every draw.
 */
package com.qf.insect.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.qf.insect.R;

/**
 * Gauge drawn as an open ring of 270 degrees with the gap at the bottom. The coloured part
 * covers currentNum/maxNum of the ring, clamped to the empty and the full ring, and the arc text
 * (for example "45.0%RH") sits in the centre.
 */
public class ArcProgressView extends View {

    /**
     * Angles run clockwise from three o'clock: the arc starts at lower left (135) and ends at
     * lower right (135 + 270 = 405, that is 45), which leaves a 90-degree gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private Paint mTrackPaint;
    private Paint mProgressPaint;
    private Paint mTextPaint;
    private RectF mArcRect = new RectF();

    private String mArcText = "";
    private int mMaxNum = 100;
    private double mCurrentNum = 0;

    public ArcProgressView(Context context) {
        super(context);
        init(context);
    }

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setColor(Color.parseColor("#E5E5E5"));

        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(context.getResources().getColor(R.color.green));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.parseColor("#333333"));
    }

    public void setArcText(String arcText) {
        mArcText = arcText == null ? "" : arcText;
        invalidate();
    }

    /**
     * The value of a full ring. 0 or less shows an empty ring.
     */
    public void setMaxNum(int maxNum) {
        mMaxNum = maxNum;
        invalidate();
    }

    public void setCurrentNum(double currentNum) {
        mCurrentNum = currentNum;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 100dp per side; resolveSize keeps an exact size from the layout and caps the
        // request at an at-most limit.
        int wanted = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                getResources().getDisplayMetrics());
        int width = resolveSize(wanted, widthMeasureSpec);
        int height = resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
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
        float stroke = size / 12f;
        mTrackPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        // Half the stroke is taken off so the thick line stays inside the view. For a 240px
        // square, stroke is 20 and radius is 110.
        float radius = size / 2f - stroke / 2f;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mTrackPaint);

        // Example: 45 of 100 gives 0.45, a 121.5-degree arc. A negative value clamps to 0 and
        // draws only the track; a value over the maximum fills the ring.
        double ratio = mMaxNum > 0 ? mCurrentNum / mMaxNum : 0;
        ratio = Math.max(0, Math.min(1, ratio));
        if (ratio > 0) {
            canvas.drawArc(mArcRect, START_ANGLE, (float) (SWEEP_ANGLE * ratio), false, mProgressPaint);
        }

        // The text shrinks until it fits inside the ring.
        float textSize = size / 6f;
        mTextPaint.setTextSize(textSize);
        // The text may use 90 percent of the inner diameter: for size 240, (110 - 20) * 2 * 0.9 =
        // 162px, starting from a text size of 40.
        float maxTextWidth = (radius - stroke) * 2f * 0.9f;
        float textWidth = mTextPaint.measureText(mArcText);
        if (textWidth > maxTextWidth && textWidth > 0) {
            mTextPaint.setTextSize(textSize * maxTextWidth / textWidth);
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Subtracting half of top plus bottom from the centre puts the middle of the font's full
        // height on cy, so the text is centred vertically.
        canvas.drawText(mArcText, cx, cy - (fm.top + fm.bottom) / 2f, mTextPaint);
    }
}
