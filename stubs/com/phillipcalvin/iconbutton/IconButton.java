/*
 * Stand-in for com.phillipcalvin:iconbutton (IconButton), which no registry serves: a button
 * whose start drawable sits beside its text. Only what the app uses (the view itself, from layouts).
 */
package com.phillipcalvin.iconbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Only the button itself is built here, so icon and text are laid out as in a plain button, not
 * grouped together at the centre as the library does.
 */
public class IconButton extends AppCompatButton {

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
