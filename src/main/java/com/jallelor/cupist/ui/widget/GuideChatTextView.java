/*
 * Draws a text bubble background with per-corner radii, a border and a fill color, choosing
 * between two GradientDrawables by the view's size. The constructor sets defaults, measures the
 * largest EGL pbuffer width, applies XML attributes and builds the drawables; each setter then
 * rebuilds them. After layout the background switches to a version with one uniform radius when
 * either side reaches that size limit. When wrapping is disabled, spaces in the text become
 * non-breaking spaces so lines do not break at them.
 */
package com.jallelor.cupist.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import app.common.util.DimenUtils;

import app.di2.StyleableIds;

public class GuideChatTextView extends AppCompatTextView  {
    private static final int DEFAULT_CORNER_RADIUS = DimenUtils.dpToPx(16.0F);

    private int fillColor;
    private int borderColor;
    private int borderWidth;
    /**
     * Radii in the order top-left, top-right, bottom-right, bottom-left, already mirrored for RTL.
     * applyDrawables expands each value into an x and y pair for GradientDrawable.
     */
    private float[] cornerRadii;
    private GradientDrawable oversizeDrawable;
    private GradientDrawable textureFitDrawable;

    private final int maxTextureSize;

    // Allow space characters to wrap.
    private boolean allowWrap;

    // Set once the constructor has read the attributes.
    private boolean constructed;

    /**
     * The superclass constructor sets any XML text while constructed is still false, so that text
     * passes through unchanged. Once the attributes are read, setText is called again so spaces
     * are replaced if wrapping turned out to be disabled.
     */
    public GuideChatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        cornerRadii = new float[] {DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS};
        borderWidth = 0;
        borderColor = -1;
        fillColor = -1;
        allowWrap = true;

        maxTextureSize = getMaxTextureSize();

        initFromAttributes(context.obtainStyledAttributes(attrs, StyleableIds.GuideChatTextView));

        constructed = true;
        if (!allowWrap) {
            setText(getText());
        }
    }

    private boolean isRtl() {
        return getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Opens and terminates an EGL display connection on each call and returns the largest pbuffer
     * width, raised to at least 2048. Example: configs reporting 4096 and 8192 give 8192, and no
     * configs give 2048.
     */
    public static int getMaxTextureSize() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(dpy, new int[2]);
        int[] numConfig = new int[1];
        egl.eglGetConfigs(dpy, null, 0, numConfig);
        EGLConfig[] configs = new EGLConfig[numConfig[0]];
        egl.eglGetConfigs(dpy, configs, numConfig[0], numConfig);
        int[] attrValue = new int[1];
        int maxSize = 0;
        // Largest pbuffer width over all configs.
        for (int index = 0; index < numConfig[0]; index++) {
            egl.eglGetConfigAttrib(dpy, configs[index], EGL10.EGL_MAX_PBUFFER_WIDTH, attrValue);
            if (maxSize < attrValue[0]) {
                maxSize = attrValue[0];
            }
        }
        egl.eglTerminate(dpy);

        return Math.max(maxSize, 2048);
    }

    /**
     * The comparison is strict on both sides. With a limit of 4096, a 500 by 4095 view uses
     * textureFitDrawable, while a 500 by 4096 view uses oversizeDrawable.
     */
    private void updateBackground(int width, int height) {
        if (maxTextureSize > width && maxTextureSize > height) {
            setBackground(textureFitDrawable);
        } else {
            // Oversize - Approximate.
            setBackground(oversizeDrawable);
        }
    }

    /**
     * Creates each drawable on first use, then updates both with the current stroke and fill. Only
     * textureFitDrawable gets the per-corner radii. During construction width and height are 0, so
     * textureFitDrawable is set until layout.
     */
    private void applyDrawables() {
        if (textureFitDrawable == null) {
            textureFitDrawable = new GradientDrawable();
        }

        if (oversizeDrawable == null) {
            oversizeDrawable = new GradientDrawable();
        }

        textureFitDrawable.setStroke(borderWidth, borderColor);
        oversizeDrawable.setStroke(borderWidth, borderColor);

        textureFitDrawable.setCornerRadii(new float[] {cornerRadii[0], cornerRadii[0], cornerRadii[1], cornerRadii[1], cornerRadii[2], cornerRadii[2], cornerRadii[3], cornerRadii[3] });
        oversizeDrawable.setCornerRadius(DEFAULT_CORNER_RADIUS);

        textureFitDrawable.setColor(fillColor);
        oversizeDrawable.setColor(fillColor);

        updateBackground(getWidth(), getHeight());
    }

    public void initBase() {
    }

    /**
     * Runs the overridable hooks, then reads the attributes, then builds the drawables. The
     * TypedArray is recycled inside setTypedArray and must not be reused.
     */
    public void initFromAttributes(TypedArray a) {
        initBase();
        resetDefaults();
        initCallbacks();

        setTypedArray(a);
        applyDrawables();
    }

    /**
     * Under RTL the left and right values swap, so topLeft is stored as the top-right radius and
     * bottomRight as the bottom-left.
     */
    public void setCornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        if (isRtl()) {
            cornerRadii[0] = topRight;
            cornerRadii[1] = topLeft;
            cornerRadii[2] = bottomLeft;
            cornerRadii[3] = bottomRight;
        } else {
            cornerRadii[0] = topLeft;
            cornerRadii[1] = topRight;
            cornerRadii[2] = bottomRight;
            cornerRadii[3] = bottomLeft;
        }

        applyDrawables();
    }

    /**
     * Re-checks the size limit with the new dimensions on each layout pass.
     */
    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBackground(right - left, bottom - top);
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        applyDrawables();
    }

    public void setBorderWidth(int width) {
        this.borderWidth = width;
        applyDrawables();
    }

    public void setFillColor(int color) {
        this.fillColor = color;
        applyDrawables();
    }

    public void initCallbacks() {

    }

    /**
     * Example with wrapping disabled: "a b" is stored with U+00A0 between the letters, so the line
     * cannot break there. The text goes through String.valueOf, so any spans are dropped in that
     * mode.
     */
    @Override public void setText(CharSequence text, BufferType type) {
        if (allowWrap || !constructed) {
            super.setText(text, type);
        } else {
            text = String.valueOf(text).replace(" ", "\u00A0");
            super.setText(text, type);
        }
    }

    public void resetDefaults() {

    }

    /**
     * A null array leaves the constructor defaults. Missing colors give -1, a missing width gives
     * 0, and missing corners give DEFAULT_CORNER_RADIUS. In LTR, attribute 4 becomes top-left, 5
     * top-right, 3 bottom-right and 2 bottom-left; under RTL each top and bottom pair swaps sides.
     */
    public void setTypedArray(TypedArray array) {
        if (array == null) {
            return;
        }

        fillColor = array.getColor(6, -1);
        borderColor = array.getColor(0, -1);
        borderWidth = array.getDimensionPixelOffset(1, 0);

        if (isRtl()) {
            cornerRadii[0] = array.getDimension(5, DEFAULT_CORNER_RADIUS);
            cornerRadii[1] = array.getDimension(4, DEFAULT_CORNER_RADIUS);
            cornerRadii[2] = array.getDimension(2, DEFAULT_CORNER_RADIUS);
            cornerRadii[3] = array.getDimension(3, DEFAULT_CORNER_RADIUS);
        } else {
            cornerRadii[0] = array.getDimension(4, DEFAULT_CORNER_RADIUS);
            cornerRadii[1] = array.getDimension(5, DEFAULT_CORNER_RADIUS);
            cornerRadii[2] = array.getDimension(3, DEFAULT_CORNER_RADIUS);
            cornerRadii[3] = array.getDimension(2, DEFAULT_CORNER_RADIUS);
        }

        allowWrap = array.getBoolean(7, true);

        array.recycle();
    }
}
