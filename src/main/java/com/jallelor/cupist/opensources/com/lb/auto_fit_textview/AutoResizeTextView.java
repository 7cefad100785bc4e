/*
 * Makes a text view whose text size is chosen by AndroidX uniform autosizing, using the default
 * minimum, maximum and step, set once in the constructor.
 */
package com.jallelor.cupist.opensources.com.lb.auto_fit_textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * A TextView whose text size shrinks so that the text fits its bounds.
 */
public class AutoResizeTextView extends AppCompatTextView {

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
