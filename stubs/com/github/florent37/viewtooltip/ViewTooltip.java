/*
 * Stand-in for com.github.florent37.viewtooltip.ViewTooltip (ViewTooltip), which no registry
 * serves. Only the members the app calls are here: a text bubble laid over the activity's content,
 * beside an anchor view (above, below, left or right of it), with its colours, text style, padding
 * and corner, an optional icon beside the text, closed by a tap or after a delay, and following its
 * anchor while the scroll view around it scrolls.
 */
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public class ViewTooltip {

    public enum Position { LEFT, RIGHT, TOP, BOTTOM }

    public enum ALIGN { START, CENTER, END }

    public interface ListenerClick {
        void onClick(View view);
    }

    public interface ListenerDisplay {
        void onDisplay(View view);
    }

    public interface TooltipAnimation {
        void animateEnter(View view);
    }

    /** Grows the bubble from the side that points at the anchor. */
    public static class ScaleUpPivotTooltipAnimation implements TooltipAnimation {
        @Override
        public void animateEnter(View view) {
            view.setScaleX(0f);
            view.setScaleY(0f);
            view.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }

    private final Activity activity;
    private final ViewGroup root;
    private final View anchor;
    private final TextView bubble;
    private final GradientDrawable background = new GradientDrawable();
    private Position position = Position.TOP;
    private ALIGN align = ALIGN.CENTER;
    private int distance;
    private int marginLeft, marginTop, marginRight, marginBottom;
    private boolean autoHide;
    private long autoHideDelay;
    private boolean clickToHide;
    private int id;
    private ListenerClick clickListener;
    private ListenerDisplay displayListener;
    private TooltipAnimation animation;
    private boolean shown;
    private NestedScrollView.OnScrollChangeListener scrollListener;
    private NestedScrollView scrollView;

    private ViewTooltip(Activity activity, ViewGroup root, View anchor) {
        this.activity = activity;
        this.root = root;
        this.anchor = anchor;
        bubble = new TextView(activity);
        bubble.setBackground(background);
        bubble.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onClick(v);
            if (clickToHide) close();
        });
    }

    public static ViewTooltip on(Activity activity, View anchor) {
        return new ViewTooltip(activity, activity.findViewById(android.R.id.content), anchor);
    }

    /** root: the layout the bubble is laid over (a FrameLayout takes it best). */
    public static ViewTooltip on(Activity activity, View root, View anchor) {
        ViewGroup group = root instanceof ViewGroup ? (ViewGroup) root : activity.findViewById(android.R.id.content);
        return new ViewTooltip(activity, group, anchor);
    }

    public ViewTooltip id(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return id;
    }

    public ViewTooltip text(String text) {
        bubble.setText(text);
        return this;
    }

    public ViewTooltip text(int textRes) {
        bubble.setText(textRes);
        return this;
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public ViewTooltip align(ALIGN align) {
        this.align = align;
        return this;
    }

    public ViewTooltip distanceWithView(int distance) {
        this.distance = distance;
        return this;
    }

    public ViewTooltip padding(int left, int top, int right, int bottom) {
        bubble.setPadding(left, top, right, bottom);
        return this;
    }

    public ViewTooltip margin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        return this;
    }

    public ViewTooltip autoHide(boolean autoHide, long delayMillis) {
        this.autoHide = autoHide;
        this.autoHideDelay = delayMillis;
        return this;
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        this.clickToHide = clickToHide;
        return this;
    }

    public ViewTooltip corner(int radius) {
        background.setCornerRadius(radius);
        return this;
    }

    /** The bubble is drawn without an arrow; its size is kept for the spacing to the anchor. */
    public ViewTooltip arrowHeight(int height) {
        // Each call adds to the distance, and a later distanceWithView overwrites that share; the
        // library keeps the arrow height as its own setting.
        distance += height;
        return this;
    }

    public ViewTooltip arrowWidth(int width) {
        // The width is ignored because no arrow is drawn; in the library it sets the width of the
        // arrow.
        return this;
    }

    public ViewTooltip setTextGravity(int gravity) {
        bubble.setGravity(gravity);
        return this;
    }

    public ViewTooltip textSize(int dimenRes) {
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(dimenRes));
        return this;
    }

    public ViewTooltip textColorRes(int colorRes) {
        bubble.setTextColor(activity.getResources().getColor(colorRes));
        return this;
    }

    public ViewTooltip colorRes(int colorRes) {
        background.setColor(activity.getResources().getColor(colorRes));
        return this;
    }

    public ViewTooltip shadowPadding(int padding) {
        bubble.setElevation(padding);
        return this;
    }

    public ViewTooltip peakRadius(int radius) {
        // The radius is ignored, as there is no arrow whose peak the library would round.
        return this;
    }

    public ViewTooltip animation(TooltipAnimation animation) {
        this.animation = animation;
        return this;
    }

    public ViewTooltip onClick(ListenerClick listener) {
        this.clickListener = listener;
        return this;
    }

    public ViewTooltip onDisplay(ListenerDisplay listener) {
        this.displayListener = listener;
        return this;
    }

    /** An icon beside the text, at its own size, with the given gap to the text. */
    public ViewTooltip textCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom, int drawablePadding) {
        bubble.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        bubble.setCompoundDrawablePadding(drawablePadding);
        return this;
    }

    /**
     * While shown, the bubble follows the anchor when the scroll view around it scrolls; the scroll
     * view's own listener (given here) still hears every scroll.
     */
    public ViewTooltip scrollChangeListener(NestedScrollView.OnScrollChangeListener listener) {
        this.scrollListener = listener;
        return this;
    }

    public boolean isShown() {
        return shown;
    }

    /** Lays the bubble beside the anchor once both are measured. */
    public ViewTooltip show() {
        if (shown || root == null || anchor == null) return this;
        shown = true;
        root.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bubble.setVisibility(View.INVISIBLE);
        scrollView = findScrollView(anchor);
        if (scrollView != null && scrollListener != null) {
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
                if (shown) place();
                scrollListener.onScrollChange(v, x, y, oldX, oldY);
            });
        }
        bubble.post(() -> {
            if (!shown) return;
            place();
            bubble.setVisibility(View.VISIBLE);
            if (animation != null) animation.animateEnter(bubble);
            if (displayListener != null) displayListener.onDisplay(bubble);
            if (autoHide) bubble.postDelayed(this::close, autoHideDelay);
        });
        return this;
    }

    public void close() {
        if (!shown) return;
        shown = false;
        root.removeView(bubble);
        if (scrollView != null && scrollListener != null) {
            scrollView.setOnScrollChangeListener(scrollListener);
        }
    }

    private static NestedScrollView findScrollView(View view) {
        for (android.view.ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p instanceof NestedScrollView) return (NestedScrollView) p;
        }
        return null;
    }

    private void place() {
        int[] rootAt = new int[2];
        int[] anchorAt = new int[2];
        root.getLocationInWindow(rootAt);
        anchor.getLocationInWindow(anchorAt);
        int ax = anchorAt[0] - rootAt[0];
        int ay = anchorAt[1] - rootAt[1];
        int w = bubble.getWidth();
        int h = bubble.getHeight();
        float x;
        float y;
        switch (position) {
            case LEFT:
                x = ax - w - distance - marginRight;
                y = ay + (anchor.getHeight() - h) / 2f;
                break;
            case RIGHT:
                x = ax + anchor.getWidth() + distance + marginLeft;
                y = ay + (anchor.getHeight() - h) / 2f;
                break;
            case BOTTOM:
                x = alignedX(ax, w);
                y = ay + anchor.getHeight() + distance + marginTop;
                break;
            default:
                x = alignedX(ax, w);
                y = ay - h - distance - marginBottom;
                break;
        }
        bubble.setX(x);
        bubble.setY(y);
    }

    private float alignedX(int anchorX, int width) {
        switch (align) {
            case START:
                return anchorX + marginLeft;
            case END:
                return anchorX + anchor.getWidth() - width - marginRight;
            default:
                return anchorX + (anchor.getWidth() - width) / 2f;
        }
    }
}
