/*
 * EditText that hides its cursor when the back key arrives before the input method and shows it
 * again on any touch. It also notifies an optional listener of the back key.
 */
package com.jallelor.cupist.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Back key 감지 -> visible 제어.
 */
public class GuideBaseEditText extends AppCompatEditText {
    public interface OnBackKeyPreImeListener {
        void onBackKeyPreIme(GuideBaseEditText editText);
    }

    private OnBackKeyPreImeListener listener;

    /**
     * Runs for both the down and the up event of a back press. The event is still passed on to the
     * default handling.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setCursorVisible(false);

            if (listener != null) {
                listener.onBackKeyPreIme(this);
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public GuideBaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackKeyPreImeListener(OnBackKeyPreImeListener listener) {
        this.listener = listener;
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        setCursorVisible(true);
        return super.onTouchEvent(event);
    }
}
