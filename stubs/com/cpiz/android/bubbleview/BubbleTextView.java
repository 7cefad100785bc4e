/*
 * Stand-in for com.cpiz.android.bubbleview.BubbleTextView (BubbleView), which no registry serves.
 * Only what the app uses is here: a text view on a rounded bubble whose arrow points up from the
 * middle of its top edge, and the arrow peak's place within the view (for animations that grow the
 * bubble out of its arrow).
 */
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BubbleTextView extends AppCompatTextView {

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain white rounded rectangle with no arrow, where the library's view draws its bubble
        // with an arrow.
        if (getBackground() == null) {
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(Color.WHITE);
            bubble.setCornerRadius(8 * getResources().getDisplayMetrics().density);
            setBackground(bubble);
        }
    }

    /** 0.5: the arrow sits at the middle of the width. */
    public float getArrowPeakPivotXInRelativeToSelf() {
        return 0.5f;
    }

    /** 0: the arrow points out of the top edge. */
    public float getArrowPeakPivotYInRelativeToSelf() {
        return 0f;
    }
}
