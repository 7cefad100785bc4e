/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper), which no
 * registry serves. Only the members the app calls are here: the crop window (in image pixels,
 * moved by dragging, optionally held to a fixed aspect ratio), the rotation of the image, which is
 * kept in 0..359 and shown by rotating the view's image, and the cropped result, delivered after
 * the call through the main thread's message queue.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {

    /** Called when the user has moved the crop window. */
    public interface OnSetCropWindowChangeListener {
        void onCropWindowChanged();
    }

    /** Receives the result of getCroppedImageAsync. */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The cropped bitmap with the crop window, the rotation and the whole image it was cut from. */
    public static class CropResult {
        private final Bitmap bitmap;
        private final Rect cropRect;
        private final int rotation;
        private final Rect wholeImageRect;

        CropResult(Bitmap bitmap, Rect cropRect, int rotation, Rect wholeImageRect) {
            this.bitmap = bitmap;
            this.cropRect = cropRect;
            this.rotation = rotation;
            this.wholeImageRect = wholeImageRect;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        /** The crop window in the pixels of the original image. */
        public Rect getCropRect() {
            return cropRect;
        }

        public int getRotation() {
            return rotation;
        }

        public Rect getWholeImageRect() {
            return wholeImageRect;
        }
    }

    private final Paint windowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect cropRect;
    private int rotatedDegrees;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixAspectRatio;
    private boolean showProgressBar = true;
    private boolean autoZoomEnabled = true;
    private OnSetCropWindowChangeListener cropWindowChangeListener;
    private OnCropImageCompleteListener cropImageCompleteListener;
    private float lastTouchX;
    private float lastTouchY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setColor(Color.WHITE);
        windowPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A new image starts with the default window and no rotation.
        cropRect = null;
        rotatedDegrees = 0;
        setScaleType(ScaleType.FIT_CENTER);
        super.setImageBitmap(bm);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        fixAspectRatio = true;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        invalidate();
    }

    public void setShowProgressBar(boolean showProgressBar) {
        // Stored but never read here; the library shows a progress bar while an async crop runs.
        this.showProgressBar = showProgressBar;
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        // Never read; the library zooms in on the crop window as it shrinks, which this view does
        // not do.
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public void setOnCropWindowChangedListener(OnSetCropWindowChangeListener listener) {
        cropWindowChangeListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropImageCompleteListener = listener;
    }

    /**
     * The crop window, or the default window when none was set: the whole image, or with a fixed
     * aspect ratio the largest centred window of that ratio (null without an image).
     */
    public Rect getCropRect() {
        if (cropRect != null) {
            return new Rect(cropRect);
        }
        Rect whole = getWholeImageRect();
        if (whole == null || !fixAspectRatio) {
            return whole;
        }
        int width = whole.width();
        int height = whole.height();
        if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
            width = height * aspectRatioX / aspectRatioY;
        } else {
            height = width * aspectRatioY / aspectRatioX;
        }
        int left = (whole.width() - width) / 2;
        int top = (whole.height() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    public void setCropRect(Rect rect) {
        cropRect = rect == null ? null : new Rect(rect);
        invalidate();
    }

    /** Back to the default window and no rotation. */
    public void resetCropRect() {
        cropRect = null;
        setRotatedDegrees(0);
        invalidate();
    }

    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    public void setRotatedDegrees(int degrees) {
        rotatedDegrees = ((degrees % 360) + 360) % 360;
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotatedDegrees, drawable.getIntrinsicWidth() / 2f, drawable.getIntrinsicHeight() / 2f);
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
    }

    /**
     * Cuts the crop window out of the image, turns it by the rotation and hands the result to the
     * complete listener through the main thread's message queue. Without an image nothing is delivered.
     */
    public void getCroppedImageAsync() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return;
        }
        final Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        final Rect window = getCropRect();
        final int degrees = rotatedDegrees;
        final Rect whole = getWholeImageRect();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Rect clipped = new Rect(window);
                if (!clipped.intersect(whole) || clipped.isEmpty()) {
                    return;
                }
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                // The bitmap is cut on the main thread inside the posted task, while the library
                // crops on a background thread and only delivers on the main thread.
                Bitmap cropped = Bitmap.createBitmap(source, clipped.left, clipped.top, clipped.width(), clipped.height(), matrix, true);
                if (cropImageCompleteListener != null) {
                    cropImageCompleteListener.onCropImageComplete(CropImageView.this,
                            new CropResult(cropped, window, degrees, whole));
                }
            }
        });
    }

    private Rect getWholeImageRect() {
        Drawable drawable = getDrawable();
        return drawable == null ? null
                : new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect window = getCropRect();
        if (window == null) {
            return;
        }
        RectF shown = new RectF(window);
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(shown, windowPaint);
    }

    /**
     * Dragging moves the crop window over the image (kept inside it); lifting the finger reports
     * the change.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect window = getCropRect();
        Rect whole = getWholeImageRect();
        if (window == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        // A drag only moves the whole window; unlike the library, its edges and corners cannot be
        // pulled to resize it.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                Matrix inverse = new Matrix();
                if (getImageMatrix().invert(inverse)) {
                    float[] delta = {event.getX() - lastTouchX, event.getY() - lastTouchY};
                    inverse.mapVectors(delta);
                    int dx = Math.max(whole.left - window.left, Math.min(whole.right - window.right, Math.round(delta[0])));
                    int dy = Math.max(whole.top - window.top, Math.min(whole.bottom - window.bottom, Math.round(delta[1])));
                    window.offset(dx, dy);
                    setCropRect(window);
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (cropWindowChangeListener != null) {
                    cropWindowChangeListener.onCropWindowChanged();
                }
                return true;
            default:
                return true;
        }
    }
}
