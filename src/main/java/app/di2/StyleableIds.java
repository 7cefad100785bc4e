/*
 * Re-exports the generated R.styleable attribute arrays, and two index constants into one of them,
 * under the names the widget code uses. Some names are upper-case, and two are shorter than their
 * R fields.
 */
package app.di2;

import com.jallelor.cupist.R;

/**
 * The attribute arrays the ui-kit widgets pass to obtainStyledAttributes (res/values/attrs.xml).
 * The widgets read each array by position.
 */
public final class StyleableIds {
    /**
     * Each field refers to the generated array itself, not to a copy.
     */
    public static final int[] GuideDialogFrameLayout = R.styleable.GuideDialogFrameLayout;
    public static final int[] PicturePagerView = R.styleable.PicturePagerView;
    /**
     * These are indices into the PicturePagerView array for TypedArray getters. They only have
     * meaning together with that array.
     */
    public static final int PicturePagerView_zoomable = R.styleable.PicturePagerView_picturePagerZoomable;
    public static final int PicturePagerView_scrollable = R.styleable.PicturePagerView_picturePagerScrollable;
    public static final int[] GUIDE_TEXT_FIELD_VIEW = R.styleable.GuideTextFieldView;
    public static final int[] GuideTextFieldTransparentView = R.styleable.GuideTextFieldTransparentView;
    public static final int[] GlamProfileInfoLayout = R.styleable.GlamProfileInfoLayout;
    public static final int[] GuideChatTextView = R.styleable.GuideChatTextView;
    public static final int[] ICON_TEXT_CELL_VIEW = R.styleable.IconTextCellView;
    public static final int[] TWO_ROW_BUTTON = R.styleable.TwoRowButton;
    public static final int[] GlamActionbar = R.styleable.GlamActionbar;
    public static final int[] GuideTextFieldMessageView = R.styleable.GuideTextFieldMessageView;
    public static final int[] LINK_TEXT_VIEW = R.styleable.LinkTextView;

    /**
     * Holds constants only; the private constructor keeps it from being instantiated.
     */
    private StyleableIds() {
    }
}
