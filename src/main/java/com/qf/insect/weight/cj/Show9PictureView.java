package com.qf.insect.weight.cj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qf.insect.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to maxNum pictures, oneLineShowNum per row, each in a square cell of mPicSize px
 * (or an equal share of the width when no size is set). While showAdd is on and fewer than
 * maxNum pictures are shown, an add cell follows the pictures; with showDel each picture has a
 * delete badge that removes it. Taps go to the ImageShowPickerListener. Nothing is shown until
 * show() is called; after that every data change redraws the grid.
 */
public class Show9PictureView extends ViewGroup {

    private List<ImageShowPickerBean> mDataList = new ArrayList<>();
    private Loader mLoader;
    private ImageShowPickerListener mPickerListener;
    private boolean mShowAnim = false;
    private boolean mShowAdd = true;
    private boolean mShowDel = true;
    private int mOneLineShowNum = 3;
    private int mMaxNum = 9;
    private int mPicSize = 0;
    private boolean mShown = false;

    /**
     * Cell size and gaps of the last measure, reused by onLayout.
     */
    private int mCellSize;
    private int mHorizontalGap;
    private int mVerticalGap;

    public Show9PictureView(Context context) {
        super(context);
    }

    public Show9PictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageLoaderInterface(Loader loader) {
        mLoader = loader;
    }

    public void setPickerListener(ImageShowPickerListener pickerListener) {
        mPickerListener = pickerListener;
    }

    /**
     * With true, pictures fade and grow in when they appear.
     */
    public void setShowAnim(boolean showAnim) {
        mShowAnim = showAnim;
    }

    public void setOneLineShowNum(int oneLineShowNum) {
        mOneLineShowNum = Math.max(1, oneLineShowNum);
        refresh(-1);
    }

    public void setMaxNum(int maxNum) {
        mMaxNum = Math.max(0, maxNum);
        refresh(-1);
    }

    public void setShowAdd(boolean showAdd) {
        mShowAdd = showAdd;
        refresh(-1);
    }

    public void setShowDel(boolean showDel) {
        mShowDel = showDel;
        refresh(-1);
    }

    /**
     * Side of each square cell in px; 0 or less shares the width equally.
     */
    public void setmPicSize(int picSize) {
        mPicSize = picSize;
        refresh(-1);
    }

    /**
     * Shows a copy of the list, replacing what was shown; only the first maxNum are drawn.
     */
    public void setNewData(List<? extends ImageShowPickerBean> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        refresh(-1);
    }

    /**
     * The pictures shown, in order. The list is the view's own: change it through addData and
     * delete.
     */
    public List<ImageShowPickerBean> getDataList() {
        return mDataList;
    }

    /**
     * Adds a picture at the end; ignored once maxNum pictures are shown.
     */
    public void addData(ImageShowPickerBean bean) {
        if (bean == null || mDataList.size() >= mMaxNum) {
            return;
        }
        mDataList.add(bean);
        refresh(mDataList.size() - 1);
    }

    /**
     * Removes the picture at position; an index outside the list is ignored.
     */
    public void delete(int position) {
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        mDataList.remove(position);
        refresh(-1);
    }

    /**
     * Builds the grid from the current data and settings.
     */
    public void show() {
        mShown = true;
        rebuild(true, -1);
    }

    private int getRemainNum() {
        return Math.max(0, mMaxNum - mDataList.size());
    }

    private void refresh(int animatedIndex) {
        if (mShown) {
            rebuild(false, animatedIndex);
        }
    }

    /**
     * Replaces all cells. With animateAll every picture is animated in, otherwise only the one at
     * animatedIndex (-1 for none).
     */
    private void rebuild(boolean animateAll, int animatedIndex) {
        removeAllViews();
        int count = Math.min(mDataList.size(), mMaxNum);
        for (int i = 0; i < count; i++) {
            View cell = createPictureCell(i);
            addView(cell);
            if (mShowAnim && (animateAll || i == animatedIndex)) {
                animateIn(cell);
            }
        }
        if (mShowAdd && mDataList.size() < mMaxNum) {
            addView(createAddCell());
        }
        requestLayout();
    }

    private void animateIn(View cell) {
        cell.setAlpha(0f);
        cell.setScaleX(0.6f);
        cell.setScaleY(0.6f);
        cell.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(250).start();
    }

    private View createPictureCell(final int position) {
        FrameLayout cell = new FrameLayout(getContext());
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Loader loader = mLoader != null ? mLoader : new Loader();
        loader.displayImage(getContext(), mDataList.get(position).getImageShowPickerUrl(), imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPickerListener != null) {
                    mPickerListener.picOnClickListener(mDataList, position, getRemainNum());
                }
            }
        });
        if (mShowDel) {
            DeleteBadge badge = new DeleteBadge(getContext());
            int badgeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22,
                    getResources().getDisplayMetrics());
            cell.addView(badge, new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.RIGHT));
            badge.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position >= mDataList.size()) {
                        return;
                    }
                    mDataList.remove(position);
                    refresh(-1);
                    if (mPickerListener != null) {
                        mPickerListener.delOnClickListener(position, getRemainNum());
                    }
                }
            });
        }
        return cell;
    }

    private View createAddCell() {
        ImageView addView = new ImageView(getContext());
        addView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView.setImageResource(R.drawable.img_add);
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPickerListener != null) {
                    mPickerListener.addOnClickListener(getRemainNum());
                }
            }
        });
        return addView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int columns = Math.max(1, mOneLineShowNum);
        int defaultGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        int padding = getPaddingLeft() + getPaddingRight();
        int available;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int size = mPicSize > 0 ? mPicSize : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                    getResources().getDisplayMetrics());
            available = columns * size + (columns - 1) * defaultGap;
        } else {
            available = MeasureSpec.getSize(widthMeasureSpec) - padding;
        }
        available = Math.max(0, available);

        int cellSize = mPicSize > 0 ? mPicSize : (available - (columns - 1) * defaultGap) / columns;
        if (cellSize * columns > available) {
            cellSize = available / columns;
        }
        cellSize = Math.max(0, cellSize);
        // The cells spread over the whole width: first at the left edge, last at the right one.
        mHorizontalGap = columns > 1 ? (available - cellSize * columns) / (columns - 1) : 0;
        mVerticalGap = Math.min(mHorizontalGap, defaultGap);
        mCellSize = cellSize;

        int childSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        int rows = (getChildCount() + columns - 1) / columns;
        int height = rows == 0 ? 0 : rows * cellSize + (rows - 1) * mVerticalGap;
        height += getPaddingTop() + getPaddingBottom();
        int width = available + padding;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = Math.max(1, mOneLineShowNum);
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (mCellSize + mHorizontalGap);
            int top = getPaddingTop() + row * (mCellSize + mVerticalGap);
            getChildAt(i).layout(left, top, left + mCellSize, top + mCellSize);
        }
    }

    /**
     * Round red badge with a white cross.
     */
    private static class DeleteBadge extends View {
        private Paint mCirclePaint;
        private Paint mCrossPaint;

        DeleteBadge(Context context) {
            super(context);
            mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mCirclePaint.setColor(Color.parseColor("#E53935"));
            mCrossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mCrossPaint.setColor(Color.WHITE);
            mCrossPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float size = Math.min(getWidth(), getHeight());
            float center = size / 2f;
            canvas.drawCircle(center, center, center, mCirclePaint);
            mCrossPaint.setStrokeWidth(size / 10f);
            float arm = size / 5f;
            canvas.drawLine(center - arm, center - arm, center + arm, center + arm, mCrossPaint);
            canvas.drawLine(center - arm, center + arm, center + arm, center - arm, mCrossPaint);
        }
    }
}
