/*
 * Clips a LinearLayout to a chosen size along its orientation by overriding the measured height
 * (vertical) or width (horizontal). expand, collapse and move all go through moveTo, which either
 * jumps straight to the target or runs a ValueAnimator. Each frame calls setPosition, which stores
 * the size and requests layout, and onMeasure then applies it. finish settles expanded and
 * movedPosition once a move ends, so later measures keep that state. Only one animator runs at a
 * time, because a new move cancels the old one.
 */
package com.jallelor.cupist.opensources.com.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jallelor.cupist.R;

/**
 * A LinearLayout that shows only part of its content along its orientation: from 0 (closed) to
 * its full size (open). It opens and closes, at once or animated, and follows move() to any size
 * between. app:ael_expanded says whether it starts open (closed by default).
 */
public class ExpandableLinearLayout extends LinearLayout {
    private ExpandableLayoutListener listener;
    private boolean expanded;
    /** The shown size, set by move() between the ends; -1 while it follows the open/closed state. */
    private int movedPosition = -1;
    /**
     * The size onMeasure actually applies, kept between 0 and layoutSize.
     */
    private int currentPosition;
    /**
     * Refreshed on every measure. It is 0 before the first measure, which makes every move jump
     * instead of animate.
     */
    private int layoutSize;
    /**
     * Non-null only while an animation runs; isAnimating and onMeasure depend on this.
     */
    private ValueAnimator animator;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without attrs, as when created from code, the layout starts closed.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLinearLayout);
            expanded = a.getBoolean(R.styleable.ExpandableLinearLayout_ael_expanded, false);
            a.recycle();
        }
    }

    public void setListener(ExpandableLayoutListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isAnimating() {
        return animator != null;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** The full size of the content: the size when open. */
    public int getLayoutSize() {
        return layoutSize;
    }

    /** The size of the whole way from closed to open. */
    public int getTotalPosition() {
        return layoutSize;
    }

    public void expand(long duration, TimeInterpolator interpolator) {
        // onPreOpen fires before the move, even when the move turns out to be instant.
        if (listener != null) listener.onPreOpen();
        moveTo(layoutSize, duration, interpolator, true);
    }

    public void collapse(long duration, TimeInterpolator interpolator) {
        if (listener != null) listener.onPreClose();
        moveTo(0, duration, interpolator, false);
    }

    /** Shows the given size (kept between 0 and the full size); open when it is more than 0. */
    public void move(int position, long duration, TimeInterpolator interpolator) {
        // Example with layoutSize 300: move(500) shows 300, and move(-20) shows 0 and leaves the
        // layout collapsed.
        moveTo(Math.max(0, Math.min(position, layoutSize)), duration, interpolator, null);
    }

    private void moveTo(final int target, long duration, TimeInterpolator interpolator, final Boolean open) {
        // The field is cleared before cancel(), because cancel runs onAnimationEnd at once and
        // that handler must see it is no longer current, so it skips finishing.
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
        // A zero duration or an unmeasured layout finishes at once, and the listener gets neither
        // onAnimationStart nor onAnimationEnd.
        if (duration <= 0 || layoutSize == 0) {
            finish(target, open);
            return;
        }
        // The animation starts from the current size, so a move reversed midway carries on from
        // where it is instead of snapping to an end.
        final ValueAnimator anim = ValueAnimator.ofInt(currentPosition, target);
        anim.setDuration(duration);
        if (interpolator != null) anim.setInterpolator(interpolator);
        anim.addUpdateListener(a -> setPosition((Integer) a.getAnimatedValue()));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator a) {
                if (listener != null) listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (animator != anim) return; // cancelled by a newer move
                animator = null;
                finish(target, open);
                // The listener hears onAnimationEnd after finish has sent onOpened or onClosed.
                if (listener != null) listener.onAnimationEnd();
            }
        });
        animator = anim;
        anim.start();
    }

    private void finish(int target, Boolean open) {
        // Example with layoutSize 300: move(120) leaves expanded true and movedPosition 120.
        // move(300) or expand() set movedPosition to -1, so later measures follow the full size as
        // it changes.
        expanded = open != null ? open : target > 0;
        movedPosition = open != null || target == 0 || target == layoutSize ? -1 : target;
        // expand and collapse land exactly on the ends, whatever the animated target was.
        setPosition(open == null ? target : (open ? layoutSize : 0));
        // move() never triggers onOpened or onClosed.
        if (listener != null && open != null) {
            if (open) listener.onOpened();
            else listener.onClosed();
        }
    }

    private void setPosition(int position) {
        currentPosition = position;
        requestLayout();
        // Called on every animation frame and once at the end; the full size is passed so
        // listeners can compute a fraction.
        if (listener != null) listener.onChangedPosition(position, layoutSize);
    }

    private boolean isVertical() {
        return getOrientation() == VERTICAL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure measures the content first, so layoutSize is its size along the
        // orientation before clipping.
        layoutSize = isVertical() ? getMeasuredHeight() : getMeasuredWidth();
        // During an animation the value from setPosition is kept; otherwise the open/closed state
        // or the moved size chooses it.
        if (animator == null) {
            currentPosition = movedPosition >= 0 ? movedPosition : (expanded ? layoutSize : 0);
        }
        // Keeps the applied size within the content when the content has shrunk, for example after
        // its children changed.
        currentPosition = Math.min(currentPosition, layoutSize);
        if (isVertical()) {
            setMeasuredDimension(getMeasuredWidth(), currentPosition);
        } else {
            setMeasuredDimension(currentPosition, getMeasuredHeight());
        }
    }
}
