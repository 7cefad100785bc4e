/*
 * EditText with the same back-key cursor handling as GuideBaseEditText. It also claims the touch
 * stream from its parent, so the parent cannot intercept gestures that start on it.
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
public class GuideBaseNestedEditText extends AppCompatEditText {
    public interface OnBackKeyPreImeListener {
        void onBackKeyPreIme(GuideBaseNestedEditText editText);
    }

    private OnBackKeyPreImeListener listener;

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

    public GuideBaseNestedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackKeyPreImeListener(OnBackKeyPreImeListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns true, so every touch gesture is consumed here after the default handling
     * runs. Masking with ACTION_MASK removes pointer index bits before comparing with ACTION_UP.
     * On release the parent may intercept again and a click is performed.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        setCursorVisible(true);

        final int action = event.getAction();

        // Keep the parent from intercepting touches until the gesture ends.
        getParent().requestDisallowInterceptTouchEvent(true);
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
            performClick();
        }
        return true;
    }

}
