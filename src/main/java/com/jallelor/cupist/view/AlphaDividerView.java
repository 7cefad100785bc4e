/*
 * A plain view whose background is the divider colour; callers fade it by passing an alpha derived
 * from scrolling, and out-of-range values are accepted.
 */
package com.jallelor.cupist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jallelor.cupist.R;

/**
 * The thin divider under an action bar that screens fade in as their content scrolls.
 */
public class AlphaDividerView extends View {

    public AlphaDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background from the layout attributes wins; the default colour applies only without
        // one.
        if (getBackground() == null) {
            setBackgroundResource(R.color.guide_black_op20);
        }
    }

    /**
     * Alpha is clamped into 0..1, as GlamActionbar.setDividerAlpha does.
     */
    public void setDividerAlpha(float alpha) {
        setAlpha(Math.max(0f, Math.min(1f, alpha)));
    }
}
