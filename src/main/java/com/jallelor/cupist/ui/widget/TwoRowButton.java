/*
 * Builds a button-like row whose text column holds a title, a secondary title and a sub line, with
 * optional rounded images on the left and right. The constructor inflates the layout and applies
 * XML attributes through the public setters; the images sit in an array indexed by Side ordinal.
 * The text column's gravity is chosen once from which images hold a drawable, and preset text
 * colors are applied only when the attributes ask for them.
 */
package com.jallelor.cupist.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.helper.GlideHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import app.di2.StyleableIds;

public class TwoRowButton extends LinearLayout {
    public enum Side {LEFT, RIGHT}

    private RoundedImageView[] imageViews = new RoundedImageView[Side.values().length];
    private TextView titleView;
    private TextView titleSubView;
    private TextView subView;
    private LinearLayout contentLayout;

    public TwoRowButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateViews();
        setupInitialState();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.TWO_ROW_BUTTON);
        setTypedArray(typedArray);

        setupListeners();
    }

    private void inflateViews() {
        inflate(getContext(), R.layout.widget_two_row_button, this);
        contentLayout = findViewById(R.id.widget_layout_title_sub);
        titleView = findViewById(R.id.widget_text_title);
        titleSubView = findViewById(R.id.widget_text_title_sub);
        subView = findViewById(R.id.widget_text_sub);

        imageViews[Side.LEFT.ordinal()] = findViewById(R.id.widget_image_left);
        imageViews[Side.RIGHT.ordinal()] = findViewById(R.id.widget_image_right);
    }

    /**
     * Both or neither images holding a drawable centers the text; only a left image pushes it
     * left, only a right one pushes it right. It checks drawables, not visibility, so a drawable
     * hidden by setImageDrawable(null) still counts, and it runs only from setTypedArray, so later
     * image changes leave the gravity as it was.
     */
    private void updateContentGravity() {
        Drawable left = imageViews[Side.LEFT.ordinal()].getDrawable();
        Drawable right = imageViews[Side.RIGHT.ordinal()].getDrawable();

        if (left != null && right != null) {
            contentLayout.setGravity(Gravity.CENTER);
        } else if (left != null) {
            contentLayout.setGravity(Gravity.LEFT);
        } else if (right != null) {
            contentLayout.setGravity(Gravity.RIGHT);
        } else {
            contentLayout.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Typed array를 그대로 recycle한다.
     * 별도의 recycle()은 필요없다.
     *
     * @param typedArray 뷰의 속성 값
     */
    private void setTypedArray(TypedArray typedArray) {
        Resources res = getResources();

        String title = typedArray.getString(5);
        // Style 0 is Typeface.NORMAL.
        int titleStyle = typedArray.getInt(6, 0);
        String titleSub = typedArray.getString(7);
        String sub = typedArray.getString(4);

        // Both sides share one size and spacing, defaulting to v2_icon_16 and
        // v2_btn_drawable_padding.
        int imageSize = typedArray.getDimensionPixelSize(3,
                res.getDimensionPixelOffset(R.dimen.v2_icon_16));
        int imagePadding = typedArray.getDimensionPixelSize(1,
                res.getDimensionPixelOffset(R.dimen.v2_btn_drawable_padding));
        Drawable leftDrawable = typedArray.getDrawable(0);
        Drawable rightDrawable = typedArray.getDrawable(2);

        // Without this flag no text color is set here, so the colors come from the inflated
        // layout.
        boolean usePreset = typedArray.getBoolean(8, false);
        typedArray.recycle();

        setTitle(title);
        setTitleStyle(titleStyle);
        setTitleSub(titleSub);
        setSub(sub);
        setImageDrawable(Side.LEFT, leftDrawable);
        setImageDrawable(Side.RIGHT, rightDrawable);
        setImageLayout(Side.LEFT, imageSize, imagePadding);
        setImageLayout(Side.RIGHT, imageSize, imagePadding);
        // Runs after both images are set so the gravity reflects the configured drawables.
        updateContentGravity();
        if (usePreset) setDefaultTextColors();
    }

    /**
     * Overwrites the colors of all three text views with fixed preset colors.
     */
    public void setDefaultTextColors() {
        titleView.setTextColor(getResources().getColor(R.color.guide_black));
        titleSubView.setTextColor(getResources().getColor(R.color.guide_gray_4));
        subView.setTextColor(getResources().getColor(R.color.guide_gray_4));
    }

    private void setupInitialState() {

    }

    private void setupListeners() {
    }


    public void setImageDrawable(Side side, Drawable drawable) {
        // Null hides the view but keeps its previous drawable.
        imageViews[side.ordinal()].setVisibility((drawable != null) ? View.VISIBLE : View.GONE);
        if (drawable != null) {
            imageViews[side.ordinal()].setImageDrawable(drawable);
        }
    }

    public void loadImage(Side side, String url) {
        // A null or empty url hides the image; otherwise it is shown and loaded through
        // GlideHelper, without recomputing the content gravity.
        if (TextUtils.isEmpty(url)) {
            imageViews[side.ordinal()].setVisibility(GONE);
        } else {
            imageViews[side.ordinal()].setVisibility(VISIBLE);
            GlideHelper
                    .with(GlideHelper.createRequestManager(imageViews[side.ordinal()]),
                            url, false).into(
                    imageViews[side.ordinal()]);
        }
    }

    /**
     * New square params replace the layout's own; the margin goes on the side facing the text, end
     * for the left image and start for the right.
     */
    public void setImageLayout(Side side, int size, int padding) {
        LayoutParams params = new LayoutParams(size, size);
        switch (side) {
            case LEFT:
                params.setMarginEnd(padding);
                break;
            case RIGHT:
                params.setMarginStart(padding);
                break;
        }
        imageViews[side.ordinal()].setLayoutParams(params);
    }


    public void setSub(CharSequence subText) {
        // Null or empty hides the sub line.
        if (subText == null || subText.length() == 0) {
            subView.setVisibility(GONE);
        } else {
            subView.setVisibility(VISIBLE);
            subView.setText(subText);
        }
    }

    public void setTitle(CharSequence titleText) {
        if (titleText == null || titleText.length() == 0) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(titleText);
        }
    }

    /**
     * Same hiding rule for the secondary title line.
     */
    public void setTitleSub(CharSequence titleText) {
        if (titleText == null || titleText.length() == 0) {
            titleSubView.setVisibility(GONE);
        } else {
            titleSubView.setVisibility(VISIBLE);
            titleSubView.setText(titleText);
        }
    }

    public RoundedImageView getImageView(Side side) {
        return imageViews[side.ordinal()];
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public void setTitleStyle(int style) {
        // A null typeface means the platform default family in the requested style, so any custom
        // font on the title is replaced.
        titleView.setTypeface(null, style);
    }

    /**
     * Only sets the right image; the content gravity is not recomputed.
     */
    public void setTrbDrawableRight(Drawable drawableRight) {
        setImageDrawable(Side.RIGHT, drawableRight);
    }
}
