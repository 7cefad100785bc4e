/*
 * Stand-in for com.jaygoo.widget.RangeSeekBar (RangeSeekBar), which no registry serves. Only the
 * members the app calls are here: a bar with a left and a right value between 0 and 100 (the
 * library's default range), drawn as a grey track with the chosen range filled in; a range set from
 * code is reported to the listener with isFromUser false, and it can slide there by animation.
 */
package com.jaygoo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RangeSeekBar extends View {
    private static final float MIN = 0f;
    private static final float MAX = 100f;
    private static final long ANIMATION_DURATION = 500L;

    private final SeekBarState leftState = new SeekBarState();
    private final SeekBarState rightState = new SeekBarState();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean visibleProgressView = true;
    private OnRangeChangedListener listener;
    private ValueAnimator progressAnimator;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Only View reads attrs here; the library reads its range, mode and colours from them, so
     * those set in layout XML have no effect on this bar.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.DKGRAY);
        leftState.value = MIN;
        rightState.value = MIN;
    }

    /**
     * The listener hears only ranges set from code: this bar takes no touches, so isFromUser is
     * always false and the tracking-touch callbacks never come.
     */
    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Values outside the range are clamped, and the left value never passes the right one. */
    public void setProgress(float leftValue, float rightValue) {
        float left = Math.max(MIN, Math.min(MAX, leftValue));
        float right = Math.max(left, Math.min(MAX, rightValue));
        leftState.value = left;
        rightState.value = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, false);
        }
    }

    /** Index 0 is the left thumb, index 1 the right one. */
    public SeekBarState[] getRangeSeekBarState() {
        return new SeekBarState[]{leftState, rightState};
    }

    public void setVisibleProgressView(boolean visible) {
        visibleProgressView = visible;
        invalidate();
    }

    public boolean isVisibleProgressView() {
        return visibleProgressView;
    }

    /** Slides both values from where they stand to the given ones. */
    public void startProgressAnimation(float leftValue, float rightValue) {
        cancelProgressAnimation();
        final float fromLeft = leftState.value;
        final float fromRight = rightState.value;
        progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.setDuration(ANIMATION_DURATION);
        progressAnimator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            setProgress(fromLeft + (leftValue - fromLeft) * fraction, fromRight + (rightValue - fromRight) * fraction);
        });
        progressAnimator.start();
    }

    public void cancelProgressAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelProgressAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * No thumbs are drawn, unlike the library.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float start = getPaddingLeft();
        canvas.drawRect(start, top, start + width, bottom, trackPaint);
        if (visibleProgressView) {
            float left = start + width * (leftState.value - MIN) / (MAX - MIN);
            float right = start + width * (rightState.value - MIN) / (MAX - MIN);
            canvas.drawRect(left, top, right, bottom, progressPaint);
        }
    }
}
