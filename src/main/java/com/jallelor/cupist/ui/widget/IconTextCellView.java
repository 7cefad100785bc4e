/*
 * Displays a row of a title and a sub text flanked by optional left and right rounded images,
 * configured from XML attributes and adjustable afterwards. The constructor inflates the layout,
 * then reads the attributes and applies them through the same public setters callers use. The two
 * images live in one array indexed by Side ordinal, so the image methods pick their view with
 * side.ordinal(). The text and image content setters hide a view when given empty input instead of
 * leaving it blank.
 */
package com.jallelor.cupist.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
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

public class IconTextCellView extends LinearLayout {

    public enum Side {LEFT, RIGHT}

    private LinearLayout contentLayout;
    /**
     * Sized from Side.values(), so LEFT is slot 0 and RIGHT is slot 1, filled in inflateViews.
     */
    private RoundedImageView[] imageViews = new RoundedImageView[Side.values().length];
    private TextView titleView;
    private TextView subView;


    public IconTextCellView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateViews();
        setupInitialState();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.ICON_TEXT_CELL_VIEW);
        setTypedArray(typedArray);

        setupListeners();
    }

    private void inflateViews() {
        inflate(getContext(), R.layout.widget_icon_text_cell, this);

        contentLayout = findViewById(R.id.widget_layout_content);
        imageViews[Side.LEFT.ordinal()] = findViewById(R.id.widget_image_left);
        imageViews[Side.RIGHT.ordinal()] = findViewById(R.id.widget_image_right);
        titleView = findViewById(R.id.widget_text_title);
        subView = findViewById(R.id.widget_text_sub);
    }

    /**
     * Typed array를 그대로 recycle한다.
     * 별도의 recycle()은 필요없다.
     *
     * @param typedArray 뷰의 속성 값
     */
    private void setTypedArray(TypedArray typedArray) {
        Resources res = getResources();

        String title = typedArray.getString(6);
        // Defaults are resource ids that the color setters resolve themselves; a missing title
        // color means guide_black_op90 and a missing sub color means guide_gray_4.
        int titleColor = typedArray.getResourceId(7, R.color.guide_black_op90);

        String sub = typedArray.getString(4);
        int subTextColor = typedArray.getResourceId(5, R.color.guide_gray_4);

        Drawable leftDrawable = typedArray.getDrawable(0);
        Drawable rightDrawable = typedArray.getDrawable(1);

        // Both images share one size, defaulting to the v2_icon_32 dimension.
        int imageSize = typedArray.getDimensionPixelSize(2,
                res.getDimensionPixelOffset(R.dimen.v2_icon_32));

        // Gravity defaults to start and vertically centered, and reaches the inner content layout
        // through the overridden setGravity.
        int gravity = typedArray.getInt(3, Gravity.START | Gravity.CENTER_VERTICAL);

        typedArray.recycle();

        setTitle(title);
        setTitleTextColor(titleColor); // 순서: Title, Sub
        setSub(sub);
        setSubTextColor(subTextColor);

        setImageDrawable(Side.LEFT, leftDrawable);
        setImageDrawable(Side.RIGHT, rightDrawable);
        setImageSize(Side.LEFT, imageSize); // 순서: Left, Right
        setImageSize(Side.RIGHT, imageSize);
        setGravity(gravity);
    }


    private void setupInitialState() {

    }

    private void setupListeners() {
    }


    /**
     * 이미지 뷰의 drawable을 변경한다.
     *
     * @param side       이미지 위치
     * @param drawableId drawable resource Id. 0 이면 이미지를 숨긴다
     */
    public void setImageResource(Side side, int drawableId) {
        // Id 0 hides the view but keeps its previous drawable rather than clearing it.
        imageViews[side.ordinal()].setVisibility((drawableId != 0) ? View.VISIBLE : View.GONE);
        if (drawableId != 0) {
            imageViews[side.ordinal()].setImageResource(drawableId);
        }
    }

    public void setImageDrawable(Side side, Drawable drawable) {
        // Null hides the view and likewise keeps the previous drawable in place.
        imageViews[side.ordinal()].setVisibility((drawable != null) ? View.VISIBLE : View.GONE);
        if (drawable != null) {
            imageViews[side.ordinal()].setImageDrawable(drawable);
        }
    }

    public void loadImage(Side side, String url) {
        // A null or empty url hides the image; otherwise the view is shown at once and GlideHelper
        // loads the url into it.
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

    public void setImageSize(Side side, int size) {
        // Icons no larger than the v2_icon_24 dimension get the small padding; a 32dp icon uses
        // v2_cell_drawable_padding while a 24dp or 16dp icon uses v2_cell_drawable_padding_small.
        int margin = getResources().getDimensionPixelOffset(R.dimen.v2_cell_drawable_padding);
        if (size <= getResources().getDimensionPixelOffset(R.dimen.v2_icon_24)) {
            margin = getResources().getDimensionPixelOffset(R.dimen.v2_cell_drawable_padding_small);
        }
        // New square params replace any margins or weights the layout file set on the image.
        LayoutParams params = new LayoutParams(size, size);
        // Left images get an end margin and right images a start margin, so the gap always sits
        // between the image and the text.
        switch (side) {
            case LEFT:
                params.setMarginEnd(margin);
                break;
            case RIGHT:
                params.setMarginStart(margin);
                break;
        }
        imageViews[side.ordinal()].setLayoutParams(params);
    }

    public void setSubTextColor(int colorId) {
        // Zero keeps the current color; otherwise a state list is tried first, then a plain color,
        // falling back to guide_gray_4 when neither resolves.
        if (colorId == 0) {
            return;
        }
        try {
            ColorStateList colorStateList = getResources().getColorStateList(colorId);
            subView.setTextColor(colorStateList);
        } catch (Resources.NotFoundException e) {
            try {
                int color = getResources().getColor(colorId);
                subView.setTextColor(color);
            } catch (Resources.NotFoundException e1) {
                subView.setTextColor(getResources().getColor(R.color.guide_gray_4));
            }
        }
    }

    public void setSub(CharSequence subText) {
        // Null or empty hides the sub line entirely rather than showing it blank.
        if (subText == null || subText.length() == 0) {
            subView.setVisibility(GONE);
        } else {
            subView.setVisibility(VISIBLE);
            subView.setText(subText);
        }
    }


    public void setTitleTextColor(int colorId) {
        // Same lookup order as the sub color, with guide_black_op90 as the last resort.
        if (colorId == 0) {
            return;
        }
        try {
            ColorStateList colorStateList = getResources().getColorStateList(colorId);
            titleView.setTextColor(colorStateList);
        } catch (Resources.NotFoundException e) {
            try {
                int color = getResources().getColor(colorId);
                titleView.setTextColor(color);
            } catch (Resources.NotFoundException e1) {
                titleView.setTextColor(getResources().getColor(R.color.guide_black_op90));
            }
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

    public TextView getTitleTextView() {
        return titleView;
    }

    /**
     * Applies to the inner content layout, not to this view itself.
     */
    @Override
    public void setGravity(int gravity) {
        contentLayout.setGravity(gravity);
    }

    /**
     * Keeps the current typeface family and changes only its style.
     */
    public void setTypeFace(int style) {
        titleView.setTypeface(titleView.getTypeface(), style);
    }
}
