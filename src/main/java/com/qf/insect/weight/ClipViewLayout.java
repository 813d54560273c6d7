/*
 * Holds one decoded bitmap that a child ImageView draws through mMatrix, which maps bitmap pixels
 * to view coordinates. Each drag and pinch edits mMatrix, then keepCovered shifts it so the mapped
 * bitmap encloses mClipRect, and the ImageView receives the new matrix. onSizeChanged computes the
 * frame and the dimming path. resetMatrix needs both a bitmap and a non-empty frame, which is why
 * setImageSrc defers it until the view has a size. clip inverts mMatrix to turn the frame back
 * into bitmap pixels and copies that region.
 */
package com.qf.insect.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * Cropping area: shows an image under a square frame with the outside dimmed. The user moves the
 * image with one finger and zooms it with two; the image always covers the frame. clip returns the
 * part of the image inside the frame.
 */
public class ClipViewLayout extends RelativeLayout {

    /**
     * Largest zoom, relative to the smallest scale that still covers the frame.
     */
    private static final float MAX_ZOOM = 4f;

    /**
     * Uses ScaleType.MATRIX, so mMatrix alone decides where the bitmap is drawn.
     */
    private ImageView mImageView;
    private Bitmap mBitmap;
    /**
     * Only uniform scaling and translation are ever applied to this matrix, which getScale relies
     * on.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * The frame in view pixels; it is empty until onSizeChanged runs, and drawing, fitting and
     * clipping all skip an empty frame.
     */
    private RectF mClipRect = new RectF();
    /**
     * Set by resetMatrix to the scale at which the bitmap just covers the frame; zoom keeps the
     * scale between this and MAX_ZOOM times it.
     */
    private float mMinScale = 1f;

    private Paint mMaskPaint;
    private Paint mBorderPaint;
    /**
     * Holds the whole view rectangle plus the frame, filled even-odd, so only the area outside the
     * frame is dimmed.
     */
    private Path mMaskPath = new Path();

    private ScaleGestureDetector mScaleDetector;
    /**
     * Position of the tracked pointer at the previous event, used for drag deltas;
     * mActivePointerId names that pointer.
     */
    private float mLastX;
    private float mLastY;
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;

    public ClipViewLayout(Context context) {
        super(context);
        init(context);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Black with alpha 0xAA, about two-thirds opaque.
        mMaskPaint.setColor(0xAA000000);
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        // The border is 2 dp wide, e.g. 4 px at density 2.
        mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);

        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector reports the change since the previous scale event, so zoom
                // multiplies it onto the current scale.
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * Loads the image (scaled down to about the screen size and turned upright from its EXIF
     * orientation) and fits it to cover the frame. An unreadable image leaves the area empty, and
     * clip then returns null.
     */
    public void setImageSrc(Uri uri) {
        mBitmap = decode(uri);
        mImageView.setImageBitmap(mBitmap);
        // Before the first layout the frame is empty and resetMatrix would do nothing, so the fit
        // is posted to run later.
        if (getWidth() > 0 && getHeight() > 0) {
            resetMatrix();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    resetMatrix();
                }
            });
        }
    }

    /**
     * The image inside the frame, at the resolution of the loaded image, or null when no image is
     * loaded.
     */
    public Bitmap clip() {
        if (mBitmap == null || mClipRect.isEmpty()) {
            return null;
        }
        // invert fails only for a singular matrix, such as one with zero scale.
        Matrix inverse = new Matrix();
        if (!mMatrix.invert(inverse)) {
            return null;
        }
        // Maps the frame back into bitmap pixels; e.g. scale 0.5 with translation (10, 20) maps
        // frame (60, 120, 260, 320) to (100, 200, 500, 600).
        RectF source = new RectF(mClipRect);
        inverse.mapRect(source);
        // Rounded and clamped to the bitmap, because float rounding can push an edge just outside
        // it.
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int right = Math.min(mBitmap.getWidth(), Math.round(source.right));
        int bottom = Math.min(mBitmap.getHeight(), Math.round(source.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A square frame as wide as the view less a margin on each side, centred vertically.
        float margin = w / 12f;
        // Example: w = 1080, h = 1920 gives margin 90, side min(900, 1740) = 900 and frame (90,
        // 510, 990, 1410).
        float side = Math.min(w - 2 * margin, h - 2 * margin);
        float left = (w - side) / 2f;
        float top = (h - side) / 2f;
        mClipRect.set(left, top, left + side, top + side);
        mMaskPath.reset();
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);
        mMaskPath.addRect(0, 0, w, h, Path.Direction.CW);
        mMaskPath.addRect(mClipRect, Path.Direction.CW);
        // Refits the image to the new frame, which also drops any zoom or pan the user had made.
        resetMatrix();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The child ImageView draws first, so the mask and border land on top of the image.
        super.dispatchDraw(canvas);
        if (mClipRect.isEmpty()) {
            return;
        }
        canvas.drawPath(mMaskPath, mMaskPaint);
        canvas.drawRect(mClipRect, mBorderPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch away from children, so the ImageView never handles events itself.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes events even with no bitmap, so the gesture stays with this view.
        if (mBitmap == null) {
            return true;
        }
        // The scale detector sees every event first, so during a pinch onScale calls zoom before
        // the drag handling below.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mActivePointerId = event.getPointerId(0);
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // When the tracked finger lifts, another finger takes over the drag.
                int index = event.getActionIndex();
                if (event.getPointerId(index) == mActivePointerId) {
                    // Picks another pointer that stays down: index 1 if the lifted one was 0,
                    // otherwise index 0.
                    int newIndex = index == 0 ? 1 : 0;
                    mActivePointerId = event.getPointerId(newIndex);
                    mLastX = event.getX(newIndex);
                    mLastY = event.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // findPointerIndex returns -1 when the tracked pointer is gone, e.g. after
                // ACTION_UP reset it; that move is then ignored.
                int index = event.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                // During a pinch only zoom moves the image, but the last position is still updated
                // so the drag resumes without a jump.
                if (!mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    keepCovered();
                    mImageView.setImageMatrix(mMatrix);
                }
                mLastX = x;
                mLastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        return true;
    }

    /**
     * Clamps the resulting scale and applies only the ratio needed to reach it; e.g. mMinScale
     * 0.5, current 1.8, factor 1.25 gives target min(2.0, 2.25) = 2.0 and applied 2.0 / 1.8 ≈ 1.11
     * around the focus point.
     */
    private void zoom(float factor, float focusX, float focusY) {
        float current = getScale();
        float target = Math.max(mMinScale, Math.min(mMinScale * MAX_ZOOM, current * factor));
        float applied = target / current;
        mMatrix.postScale(applied, applied, focusX, focusY);
        keepCovered();
        mImageView.setImageMatrix(mMatrix);
    }

    /**
     * Reading MSCALE_X alone is valid because the matrix never holds rotation or uneven scale.
     */
    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the image back so that it covers the whole frame.
     */
    private void keepCovered() {
        if (mBitmap == null) {
            return;
        }
        // Maps the bitmap to view coordinates and shifts whichever edge leaves a gap back to the
        // frame edge; e.g. bounds.left 120 with frame left 90 gives dx = -30.
        RectF bounds = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(bounds);
        float dx = 0;
        float dy = 0;
        if (bounds.left > mClipRect.left) {
            dx = mClipRect.left - bounds.left;
        } else if (bounds.right < mClipRect.right) {
            dx = mClipRect.right - bounds.right;
        }
        if (bounds.top > mClipRect.top) {
            dy = mClipRect.top - bounds.top;
        } else if (bounds.bottom < mClipRect.bottom) {
            dy = mClipRect.bottom - bounds.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    /**
     * Scales the image to the smallest size that covers the frame and centres it on the frame.
     */
    private void resetMatrix() {
        if (mBitmap == null || mClipRect.isEmpty()) {
            return;
        }
        // Takes the larger ratio so both sides reach the frame; e.g. a 2000x1000 bitmap and a 900
        // px frame give max(0.45, 0.9) = 0.9, so the image becomes 1800x900.
        float scale = Math.max(mClipRect.width() / mBitmap.getWidth(), mClipRect.height() / mBitmap.getHeight());
        mMinScale = scale;
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        // Translates the scaled bitmap so its centre sits on the frame's centre.
        mMatrix.postTranslate(mClipRect.centerX() - mBitmap.getWidth() * scale / 2f,
                mClipRect.centerY() - mBitmap.getHeight() * scale / 2f);
        mImageView.setImageMatrix(mMatrix);
    }

    /**
     * Makes two passes over the URI: the first reads only the bounds, the second decodes pixels
     * with a power-of-two inSampleSize. The stream is reopened because the first pass consumes it.
     */
    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            // Halves the size until the longer side is at most twice the screen's longer side.
            int screen = Math.max(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
            int sample = 1;
            // Example: screen 1920 and a long side of 8000 give 8000 / 2 = 4000 ≥ 3840, so sample
            // becomes 2; then 8000 / 4 = 2000 < 3840 stops the loop, decoding about 4000 px.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= screen * 2) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                return null;
            }
            int degrees = readRotation(uri);
            if (degrees != 0) {
                Matrix rotate = new Matrix();
                rotate.postRotate(degrees);
                // Filtering is on for the rotation; at 90 or 270 degrees width and height swap.
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
                // Recycles the unrotated bitmap only when createBitmap produced a separate one.
                if (rotated != bitmap) {
                    bitmap.recycle();
                }
                bitmap = rotated;
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The clockwise rotation in degrees that turns a file image upright; 0 for other URIs or
     * when the EXIF data cannot be read.
     */
    private int readRotation(Uri uri) {
        // Only a file URI gives a path ExifInterface can open here, so images from other URIs are
        // shown as decoded, without rotation.
        if (!"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(uri.getPath());
            // Mirrored and transposed orientations fall to the default and give 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
