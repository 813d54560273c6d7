package com.qf.insect.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel that shows a list of texts with the selected one in the middle. The user drags
 * or flings the list, or taps a row above or below the middle; when the wheel settles on another
 * item, onSelectListener gets that item's text. setData and setSelected never call the listener.
 */
public class PickerView extends View {

    /**
     * Rows shown at once: the selected one and two on each side.
     */
    private static final int VISIBLE_ROWS = 5;

    private List<String> mDataList = new ArrayList<>();
    /**
     * Index of the item the wheel last settled on; getText returns it.
     */
    private int mSelected = 0;
    /**
     * Current wheel position in items; it is fractional while dragging or animating.
     */
    private float mPosition = 0;

    private Paint mPaint;
    private int mSelectedColor = Color.parseColor("#333333");
    private int mNormalColor = Color.parseColor("#999999");

    private float mLastY;
    private float mDownY;
    private boolean mMoved;
    private int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;

    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        super(context);
        init(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface onSelectListener {
        void onSelect(String text);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Shows a copy of the list and selects its first item, so the caller may clear and refill its
     * own list afterwards.
     */
    public void setData(List<String> datas) {
        stopAnimation();
        mDataList = new ArrayList<>();
        if (datas != null) {
            mDataList.addAll(datas);
        }
        mSelected = 0;
        mPosition = 0;
        invalidate();
    }

    /**
     * Moves straight to the item at index. An index outside the list (e.g. -1 from a failed
     * indexOf) is ignored.
     */
    public void setSelected(int selected) {
        if (selected < 0 || selected >= mDataList.size()) {
            return;
        }
        stopAnimation();
        mSelected = selected;
        mPosition = selected;
        invalidate();
    }

    /**
     * The selected item's text, or "" while the list is empty.
     */
    public String getText() {
        if (mDataList.isEmpty()) {
            return "";
        }
        return mDataList.get(mSelected);
    }

    private float getItemHeight() {
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        int wantedHeight = (int) (rowHeight * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        int wantedWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                getResources().getDisplayMetrics()) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float itemHeight = getItemHeight();
        float maxTextSize = itemHeight * 0.5f;
        float minTextSize = maxTextSize * 0.6f;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int first = Math.max(0, (int) Math.floor(mPosition) - VISIBLE_ROWS / 2 - 1);
        int last = Math.min(mDataList.size() - 1, (int) Math.ceil(mPosition) + VISIBLE_ROWS / 2 + 1);
        for (int i = first; i <= last; i++) {
            float distance = i - mPosition;
            float scale = 1 - Math.min(1f, Math.abs(distance) / (VISIBLE_ROWS / 2f + 0.5f));
            mPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
            mPaint.setColor(Math.abs(distance) < 0.5f ? mSelectedColor : mNormalColor);
            mPaint.setAlpha((int) (80 + 175 * scale));
            float y = centerY + distance * itemHeight;
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = y - (fm.top + fm.bottom) / 2f;
            canvas.drawText(mDataList.get(i), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty() || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                // The wheel keeps the gesture even inside a scrolling parent.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mLastY = event.getY();
                mDownY = mLastY;
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mMoved && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                if (mMoved) {
                    float dy = event.getY() - mLastY;
                    mPosition -= dy / getItemHeight();
                    // Lets the ends move a little past the first and last item.
                    mPosition = Math.max(-0.4f, Math.min(mDataList.size() - 1 + 0.4f, mPosition));
                    invalidate();
                }
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int target;
                if (mMoved) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getYVelocity();
                    // A fling carries on for about a quarter of a second of its speed.
                    float extra = -velocity * 0.25f / getItemHeight();
                    target = Math.round(mPosition + extra);
                } else {
                    // A tap on a row above or below the middle moves that row to the middle.
                    target = Math.round(mPosition + (event.getY() - getHeight() / 2f) / getItemHeight());
                }
                settleTo(target);
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                settleTo(Math.round(mPosition));
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * Animates the wheel to the item at target (clamped to the list), then reports it when it
     * differs from the item selected before.
     */
    private void settleTo(int target) {
        stopAnimation();
        final int index = Math.max(0, Math.min(mDataList.size() - 1, target));
        long duration = (long) Math.min(600, 150 + Math.abs(index - mPosition) * 60);
        mAnimator = ValueAnimator.ofFloat(mPosition, index);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                mPosition = index;
                invalidate();
                if (index != mSelected) {
                    mSelected = index;
                    if (mSelectListener != null) {
                        mSelectListener.onSelect(mDataList.get(index));
                    }
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A wheel still moving when its window goes away jumps to its target item, which is
        // reported as usual.
        if (mAnimator != null) {
            mAnimator.end();
        }
    }
}
