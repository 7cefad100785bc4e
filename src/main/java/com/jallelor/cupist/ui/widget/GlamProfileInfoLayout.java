/*
 * Shows a labeled profile field made of a header, a value line, and an error image with a message,
 * inflated from a layout and styled from XML attributes. Construction inflates and looks up the
 * views before the attributes are applied, and the error views start hidden. showError and
 * hideError toggle the image and the message together, while isErrorShown checks only the image.
 * Enabling or disabling the whole layout also recolors the value text.
 */
package com.jallelor.cupist.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallelor.cupist.R;

import app.common.util.DimenUtils;

import app.di2.StyleableIds;

public class GlamProfileInfoLayout extends RelativeLayout {

    private ViewGroup contentLayout;
    private TextView headerText;
    private TextView valueText;

    private ImageView errorImage;

    private TextView errorMessageText;

    public GlamProfileInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
        initDefaults();
        setTypedArray(context.obtainStyledAttributes(attrs, StyleableIds.GlamProfileInfoLayout));
        onInitComplete();
    }

    private void bindViews() {
        inflate(getContext(), R.layout.widget_profile_info, this);
        contentLayout = (ViewGroup) findViewById(R.id.widget_layout_content);
        headerText = (TextView) findViewById(R.id.widget_text_header);
        errorImage = (ImageView) findViewById(R.id.widget_image_error);
        valueText = (TextView) findViewById(R.id.widget_text_value);
        errorMessageText = (TextView) findViewById(R.id.widget_text_error_message);
    }

    /**
     * Absent attributes fall back to guide_black for the header color and guide_state_black for
     * the value color. Both text sizes default to guide_font_title and the minimum height to
     * v2_cell_height_small. Sizes are applied in pixels, so they are not scaled again.
     */
    private void setTypedArray(TypedArray typedArray) {
        Resources resources = getResources();

        String headerTextString = typedArray.getString(2);
        String valueTextString = typedArray.getString(5);
        // Holds the attribute's string itself; it is passed to setText as text, not looked up as a
        // resource.
        String errorMessageStringResId = typedArray.getString(1);

        int headerTextColor = typedArray.getColor(4,
                        resources.getColor(R.color.guide_black));

        int valueTextColor = typedArray.getColor(7,
                        resources.getColor(R.color.guide_state_black));

        int headerTextSize = typedArray.getDimensionPixelSize(3,
                        resources.getDimensionPixelOffset(R.dimen.guide_font_title));

        int valueTextSize = typedArray.getDimensionPixelSize(6,
                        resources.getDimensionPixelOffset(R.dimen.guide_font_title));

        int minHeight = typedArray.getDimensionPixelOffset(0,
                        resources.getDimensionPixelOffset(R.dimen.v2_cell_height_small));

        headerText.setText(headerTextString);
        headerText.setTextColor(headerTextColor);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
        valueText.setText(valueTextString);
        valueText.setTextColor(valueTextColor);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        errorMessageText.setText(errorMessageStringResId);
        contentLayout.setMinimumHeight(minHeight);

        hideError();

        typedArray.recycle();
    }

    public void hideError() {
        errorImage.setVisibility(GONE);
        errorMessageText.setVisibility(GONE);
    }

    /**
     * Overwrites the value color on every call: guide_black_op20 when disabled and guide_black
     * when enabled. This replaces any value color from XML, including the guide_state_black
     * default.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        valueText.setEnabled(enabled);

        if (!enabled) {
            valueText.setTextColor(getResources().getColor(R.color.guide_black_op20));
        } else {
            valueText.setTextColor(getResources().getColor(R.color.guide_black));
        }
    }

    public void setHint(int hintResId) {
        valueText.setHint(hintResId);
    }

    /**
     * 0 removes all compound drawables and their padding. Any other id is placed on the end side,
     * which is the left in RTL, with 4dp padding, and the hint is cleared.
     */
    public void setValueTextViewRightDrawable(int rDrawable) {
        if (rDrawable == 0) {
            valueText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            valueText.setCompoundDrawablePadding(0);
        } else {
            valueText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(rDrawable), null);
            valueText.setCompoundDrawablePadding(DimenUtils.dpToPx(4.0F));
            valueText.setHint(null);
        }
    }

    public void setValueText(String value) {
        valueText.setText(value);
    }

    public void showError() {
        errorImage.setVisibility(VISIBLE);
        errorMessageText.setVisibility(VISIBLE);
    }

    private void initDefaults() {

    }

    private void onInitComplete() {
    }

    /**
     * Reads only the image's visibility. This matches the message as long as visibility changes go
     * through showError and hideError.
     */
    public boolean isErrorShown() {
        return errorImage.getVisibility() == VISIBLE;
    }

    public TextView getErrorMessageTextView() {
        return errorMessageText;
    }

    public TextView getHeaderTextView() {
        return headerText;
    }

    public TextView getValueTextView() {
        return valueText;
    }
}
