/*
 * Builds a custom action bar from an inflated layout with a left button, a right button, a
 * divider, and a title area that can show text, an image or a URL-loaded text image. The
 * constructor inflates and looks up the child views first, then wires clicks, then applies XML
 * attributes through the public setters, so every setter assumes the views exist. Each side button
 * forwards a click to both the OnActionbarClickListener and the plain View.OnClickListener for
 * that side. The content background color also decides the title text color, so the two are
 * coupled through setContentBackgroundColor.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.helper.GlideHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import app.di2.StyleableIds;

/**
 * Common Actionbar Custom View.
 */
@Deprecated
public class GlamActionbar extends RelativeLayout {
    /**
     * Callback for both side buttons. It works alongside the per-side View.OnClickListeners rather
     * than replacing them.
     */
    public interface OnActionbarClickListener {
        void onLeftClick();

        void onRightClick();
    }

    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    private RelativeLayout titleLayout;
    private ImageView titleImage;
    private RoundedImageView titleTextImage;
    private TextView titleText;

    private RelativeLayout contentLayout;
    private FrameLayout leftLayout;
    private ImageView leftImage;
    private TextView leftText;
    private FrameLayout rightLayout;
    private ImageView rightImage;
    private TextView rightText;

    private View dividerView;

    private OnActionbarClickListener listener;

    /**
     * Color resource id last passed to setContentBackgroundColor, or guide_white if that id could
     * not be resolved. It is compared against guide_white to pick the title color.
     */
    private int contentBackgroundColor;

    /**
     * Order matters: bindViews must run first because bindClickListeners and setTypedArray
     * dereference the looked-up views. The styled attributes are consumed and recycled inside
     * setTypedArray.
     */
    public GlamActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        bindViews();
        bindClickListeners();
        setTypedArray(context.obtainStyledAttributes(attrs, StyleableIds.GlamActionbar));

        onInitComplete();
    }

    /**
     * Each handler calls the interface listener first and then the View listener, each only if
     * non-null, so both fire when both are set. The fields are read at click time, so listeners
     * set later take effect without rebinding.
     */
    private void bindClickListeners() {
        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLeftClick();
                }

                if (leftClickListener != null) {
                    leftClickListener.onClick(view);
                }
            }
        });

        rightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRightClick();
                }

                if (rightClickListener != null) {
                    rightClickListener.onClick(view);
                }
            }
        });
    }

    /**
     * Inflates the layout into this view itself and caches its children. The casts require each id
     * to resolve to that exact view type, or construction fails with ClassCastException.
     */
    private void bindViews() {
        inflate(getContext(), R.layout.widget_glam_actionbar, this);
        contentLayout = (RelativeLayout) findViewById(R.id.widget_layout_content);
        leftLayout = (FrameLayout) findViewById(R.id.widget_layout_content_left);
        leftImage = (ImageView) findViewById(R.id.widget_image_left);
        leftText = (TextView) findViewById(R.id.widget_text_left);
        rightLayout = (FrameLayout) findViewById(R.id.widget_layout_content_right);
        rightImage = (ImageView) findViewById(R.id.widget_image_right);
        rightText = (TextView) findViewById(R.id.widget_text_right);
        titleLayout = (RelativeLayout) findViewById(R.id.widget_layout_content_title);
        titleImage = (ImageView) findViewById(R.id.widget_image_title);
        titleTextImage = (RoundedImageView) findViewById(R.id.widget_image_title_text);
        titleText = (TextView) findViewById(R.id.widget_text_title);
        dividerView = findViewById(R.id.widget_view_divider);
    }

    /**
     * Reads every attribute before recycle, since the TypedArray cannot be used afterward, then
     * applies them through the same setters callers use. Absent attributes give a guide_white
     * background, START|CENTER_VERTICAL gravity, and null strings and drawables, which hide the
     * matching views.
     */
    private void setTypedArray(TypedArray typedArray) {
        getResources();

        int backgroundColorResId = typedArray.getResourceId(0, R.color.guide_white);
        String titleTextString = typedArray.getString(7);
        Drawable titleTextDrawable = typedArray.getDrawable(8);
        Drawable titleImageDrawable = typedArray.getDrawable(5);
        int titleContentGravity = typedArray.getInt(6, Gravity.START | Gravity.CENTER_VERTICAL);
        Drawable leftImageDrawable = typedArray.getDrawable(1);
        String leftTextString = typedArray.getString(2);
        Drawable rightImageDrawable = typedArray.getDrawable(3);
        String rightTextString = typedArray.getString(4);
        typedArray.recycle();

        setContentBackgroundColor(backgroundColorResId);
        setTitleText(titleTextString);
        setTitleTextDrawable(titleTextDrawable);
        setTitleDrawable(titleImageDrawable);
        setTitleContentGravity(titleContentGravity);
        setLeftDrawable(leftImageDrawable);
        setLeftText(leftTextString);
        // Side text colors are always reset to guide_state_black here; no attribute feeds them.
        setLeftTextColor(R.color.guide_state_black);
        setRightDrawable(rightImageDrawable);
        setRightText(rightTextString);
        setRightTextColor(R.color.guide_state_black);
    }

    /**
     * Falls back to guide_white when the id does not resolve, and stores that fallback so the
     * title check below sees it. Example: an unknown id gives a white background and
     * guide_black_op90 title text, while any other valid color gives guide_white_op90. Calling
     * this replaces any title color set earlier through setTitleTextColor.
     */
    public void setContentBackgroundColor(int colorResId) {
        Resources resources = getResources();
        this.contentBackgroundColor = colorResId;
        int backgroundColor = resources.getColor(R.color.guide_white);

        try {
            backgroundColor = resources.getColor(contentBackgroundColor);
        } catch (Resources.NotFoundException e) {
            contentBackgroundColor = R.color.guide_white;
        }

        contentLayout.setBackgroundColor(backgroundColor);

        if (contentBackgroundColor == R.color.guide_white) {
            setTitleTextColor(R.color.guide_black_op90);
        } else {
            setTitleTextColor(R.color.guide_white_op90);
        }
    }

    /**
     * Clamps to the range 0 to 1 before applying, so 1.5 becomes 1 and -0.2 becomes 0.
     */
    public void setDividerAlpha(float alpha) {
        if (alpha < 0) {
            alpha = 0;
        }

        if (alpha > 1) {
            alpha = 1;
        }

        dividerView.setAlpha(alpha);
    }

    /**
     * A null drawable both hides the image and clears it from the view.
     */
    public void setLeftDrawable(Drawable drawable) {
        leftImage.setVisibility(drawable == null ? GONE : VISIBLE);
        leftImage.setImageDrawable(drawable);
    }

    /**
     * Sets one enabled flag on the container and both children. The click handler sits on the
     * container, so disabling it stops the left callbacks.
     */
    public void setLeftEnabled(boolean enabled) {
        leftLayout.setEnabled(enabled);
        leftImage.setEnabled(enabled);
        leftText.setEnabled(enabled);
    }

    /**
     * An id that does not resolve is treated as no text, which hides the label instead of
     * throwing.
     */
    public void setLeftText(int leftTextResId) {
        try {
            Resources resources = getResources();
            setLeftText(resources.getString(leftTextResId));
        } catch (Resources.NotFoundException e) {
            setLeftText((String) null);
        }
    }

    /**
     * Null or empty text hides the label with GONE so it takes no space. The text is still
     * assigned, so clearing it also clears the view.
     */
    public void setLeftText(String leftTextString) {
        leftText.setVisibility(leftTextString == null || leftTextString.length() == 0 ? GONE : VISIBLE);
        leftText.setText(leftTextString);
    }

    /**
     * Resolution cascade: 0 is ignored and leaves the current color. Otherwise the id is tried as
     * a ColorStateList, then as a plain color, and if both lookups throw NotFoundException the
     * label falls back to guide_state_black.
     */
    public void setLeftTextColor(int colorResId) {
        if (colorResId == 0) {
            return;
        }

        ColorStateList colorStateList;

        try {
            Resources resources = getResources();
            colorStateList = resources.getColorStateList(colorResId);
            leftText.setTextColor(colorStateList);
        } catch (Resources.NotFoundException e) {
            try {
                Resources resources = getResources();
                int color = resources.getColor(colorResId);
                leftText.setTextColor(color);
            } catch (Resources.NotFoundException e1) {
                Resources resources = getResources();
                colorStateList = resources.getColorStateList(R.color.guide_state_black);
                leftText.setTextColor(colorStateList);
            }
        }
    }

    /**
     * Mirrors setLeftDrawable for the right side, including clearing on null.
     */
    public void setRightDrawable(Drawable drawable) {
        rightImage.setVisibility(drawable == null ? GONE : VISIBLE);
        rightImage.setImageDrawable(drawable);
    }

    public void setRightEnabled(boolean enabled) {
        rightLayout.setEnabled(enabled);
        rightImage.setEnabled(enabled);
        rightText.setEnabled(enabled);
    }

    public void setRightText(int rightTextResId) {
        try {
            Resources resources = getResources();
            setRightText(resources.getString(rightTextResId));
        } catch (Resources.NotFoundException e) {
            setRightText((String) null);
        }
    }

    public void setRightText(String rightTextString) {
        rightText.setVisibility(rightTextString == null || rightTextString.length() == 0 ? GONE : VISIBLE);
        rightText.setText(rightTextString);
    }

    /**
     * Same cascade as setLeftTextColor, applied to the right label.
     */
    public void setRightTextColor(int colorResId) {
        if (colorResId == 0) {
            return;
        }

        ColorStateList colorStateList;

        try {
            Resources resources = getResources();
            colorStateList = resources.getColorStateList(colorResId);
            rightText.setTextColor(colorStateList);
        } catch (Resources.NotFoundException e) {
            try {
                Resources resources = getResources();
                int color = resources.getColor(colorResId);
                rightText.setTextColor(color);
            } catch (Resources.NotFoundException e1) {
                Resources resources = getResources();
                colorStateList = resources.getColorStateList(R.color.guide_state_black);
                rightText.setTextColor(colorStateList);
            }
        }
    }

    /**
     * Sets the gravity of the title container, which positions the title text and images inside
     * it. The attribute default is START|CENTER_VERTICAL.
     */
    public void setTitleContentGravity(int gravity) {
        titleLayout.setGravity(gravity);
    }

    /**
     * Unlike the side setters, null only hides the image and keeps the previous drawable in the
     * view; a later non-null call replaces it.
     */
    public void setTitleDrawable(Drawable drawable) {
        titleImage.setVisibility(drawable == null ? GONE : VISIBLE);

        if (drawable != null) {
            titleImage.setImageDrawable(drawable);
        }
    }

    /**
     * An unresolvable id hides the title, as with the side labels.
     */
    public void setTitleText(int titleTextResId) {
        try {
            Resources resources = getResources();
            setTitleText(resources.getString(titleTextResId));
        } catch (Resources.NotFoundException e) {
            setTitleText((String) null);
        }
    }

    public void setTitleText(String titleTextString) {
        titleText.setVisibility(titleTextString == null || titleTextString.length() == 0 ? GONE : VISIBLE);
        titleText.setText(titleTextString);
    }

    /**
     * Same cascade as the side labels, but the last-resort color is the plain guide_black_op90
     * instead of a state list.
     */
    public void setTitleTextColor(int colorResId) {
        if (colorResId == 0) {
            return;
        }

        ColorStateList colorStateList;

        try {
            Resources resources = getResources();
            colorStateList = resources.getColorStateList(colorResId);
            titleText.setTextColor(colorStateList);
        } catch (Resources.NotFoundException e) {
            try {
                Resources resources = getResources();
                int color = resources.getColor(colorResId);
                titleText.setTextColor(color);
            } catch (Resources.NotFoundException e1) {
                Resources resources = getResources();
                titleText.setTextColor(resources.getColor(R.color.guide_black_op90));
            }
        }
    }

    /**
     * Null hides the image but leaves its previous drawable set.
     */
    public void setTitleTextDrawable(Drawable drawable) {
        titleTextImage.setVisibility(drawable == null ? GONE : VISIBLE);

        if (drawable != null) {
            titleTextImage.setImageDrawable(drawable);
        }
    }

    /**
     * A null or empty URL hides the image without clearing it. Otherwise the view is shown and
     * GlideHelper loads the URL into it, using a request manager created from this view.
     */
    public void setTitleTextDrawable(String titleTextURLString) {
        if (TextUtils.isEmpty(titleTextURLString)) {
            titleTextImage.setVisibility(GONE);
        } else {
            titleTextImage.setVisibility(VISIBLE);
            GlideHelper.with(GlideHelper.createRequestManager(titleTextImage), titleTextURLString, false).into(titleTextImage);
        }
    }

    /**
     * This is set independently of the per-side View listeners, and both may be active at once.
     */
    public void setOnGlamActionbarListener(OnActionbarClickListener listener) {
        this.listener = listener;
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
    }

    /**
     * Exposes the internal view. Changes made through it bypass the visibility rules the setters
     * apply.
     */
    public TextView getRightTextView() {
        return rightText;
    }

    public TextView getTitleTextView() {
        return titleText;
    }

    public RoundedImageView getTitleTextRoundedImageView() {
        return titleTextImage;
    }

    private void onInitComplete() {

    }
}
