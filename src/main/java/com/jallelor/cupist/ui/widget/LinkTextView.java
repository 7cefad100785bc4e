/*
 * Displays an optional header text beside a clickable link text, forwarding link clicks to one
 * LinkClickListener. The constructor inflates the layout, attaches the click listener, then
 * applies XML attributes through the public setters, so the same hiding rules hold for XML and
 * code. After the first layout pass a TouchDelegate widens the link's tap area, and enabling or
 * disabling this view is passed down to the link.
 */
package com.jallelor.cupist.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallelor.cupist.R;

import app.common.util.DimenUtils;

import app.di2.StyleableIds;

public class LinkTextView extends LinearLayout {

    public interface LinkClickListener {
        void onLinkClick(View view);
    }

    private LinearLayout contentLayout;
    /**
     * Null means clicks on the link are received but ignored.
     */
    private LinkClickListener clickListener;

    private TextView headerView;
    private TextView linkView;


    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateViews();
        setupListeners();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.LINK_TEXT_VIEW);
        setTypedArray(typedArray);
        onPostInit();
    }


    private void inflateViews() {
        inflate(getContext(), R.layout.widget_link_text, this);

        contentLayout = findViewById(R.id.widget_layout_content);
        headerView = findViewById(R.id.widget_text_link_header);
        linkView = findViewById(R.id.widget_text_link);

        // Posted so it runs after layout, when the link's hit rect has real bounds; it runs once,
        // so later size or position changes of the link do not move the enlarged area.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                linkView.getHitRect(rect);
                // Grows the rect by 4dp on each side, converted to pixels, so taps slightly
                // outside the drawn link still reach it.
                int padding = DimenUtils.dpToPxInt(4.0F);
                rect.top -= padding;
                rect.left -= padding;
                rect.right += padding;
                rect.bottom += padding;
                contentLayout.setTouchDelegate(new TouchDelegate(rect, linkView));
            }
        });
    }

    /**
     * Typed array를 그대로 recycle한다.
     * 별도의 recycle()은 필요없다.
     *
     * @param typedArray 뷰의 속성 값
     */
    private void setTypedArray(TypedArray typedArray) {
        Resources res = getResources();

        String linkText = typedArray.getString(4);
        // Defaults are color resource ids, guide_state_black_op60 for the link and guide_gray_4
        // for the header; gravity defaults to CENTER.
        int linkTextColor = typedArray.getResourceId(3,
                R.color.guide_state_black_op60);
        String headerText = typedArray.getString(2);
        int headerTextColor = typedArray.getResourceId(1,
                R.color.guide_gray_4);
        int contentGravity = typedArray.getInt(0,
                Gravity.CENTER);

        typedArray.recycle();

        setLinkText(linkText);
        setLinkTextColor(linkTextColor);
        setHeaderText(headerText);
        setHeaderTextColor(headerTextColor);
        setContentGravity(contentGravity);
    }


    @Override
    public void setEnabled(boolean enabled) {
        // Passing the flag on lets the link's own enabled state, and any state-based color on it,
        // follow this view; a disabled link does not deliver clicks.
        super.setEnabled(enabled);
        linkView.setEnabled(enabled);
    }

    public void setHeaderText(int stringResId) {
        // Id 0 maps to null, which hides the header.
        if (stringResId == 0) {
            setHeaderText(null);
        } else {
            setHeaderText(getResources().getString(stringResId));
        }
    }

    public void setHeaderTextColor(int colorId) {
        // Zero keeps the current color; a state list is tried first, then a plain color, and
        // guide_gray_4 if both lookups fail.
        if (colorId == 0) {
            return;
        }
        try {
            ColorStateList colorStateList = getResources().getColorStateList(colorId);
            headerView.setTextColor(colorStateList);
        } catch (Resources.NotFoundException e) {
            try {
                int color = getResources().getColor(colorId);
                headerView.setTextColor(color);
            } catch (Resources.NotFoundException e1) {
                headerView.setTextColor(getResources().getColor(R.color.guide_gray_4));
            }
        }
    }

    public void setLinkText(int stringResId) {
        if (stringResId == 0) {
            setLinkText(null);
        } else {
            setLinkText(getResources().getString(stringResId));
        }
    }

    public void setLinkTextColor(int colorId) {
        // Same lookup order, but the last-resort color is guide_dark_gray_1, not the attribute
        // default guide_state_black_op60.
        if (colorId == 0) {
            return;
        }
        try {
            ColorStateList colorStateList = getResources().getColorStateList(colorId);
            linkView.setTextColor(colorStateList);
        } catch (Resources.NotFoundException e) {
            try {
                int color = getResources().getColor(colorId);
                linkView.setTextColor(color);
            } catch (Resources.NotFoundException e1) {
                linkView.setTextColor(getResources().getColor(R.color.guide_dark_gray_1));
            }
        }
    }


    public void setHeaderText(CharSequence headerText) {
        // Null or empty hides the header instead of leaving an empty gap.
        if (headerText == null || headerText.length() == 0) {
            headerView.setVisibility(GONE);
        } else {
            headerView.setVisibility(VISIBLE);
            headerView.setText(headerText);
        }
    }


    public void setLinkText(CharSequence linkText) {
        // Hiding the link also takes it out of click handling, since a GONE view receives no
        // touches.
        if (linkText == null || linkText.length() == 0) {
            linkView.setVisibility(GONE);
        } else {
            linkView.setVisibility(VISIBLE);
            linkView.setText(linkText);
        }
    }

    private void setupListeners() {
        linkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onLinkClick(v);
                }
            }
        });
    }


    /**
     * Empty hook that runs last in the constructor, after attributes are applied.
     */
    private void onPostInit() {

    }

    /**
     * LinearLayout의 gravity
     */
    public void setContentGravity(int gravity) {
        // Gravity of the inner content layout that holds the header and the link.
        contentLayout.setGravity(gravity);
    }

    public void setOnLinkTextViewListener(LinkClickListener listener) {
        this.clickListener = listener;
    }

}
