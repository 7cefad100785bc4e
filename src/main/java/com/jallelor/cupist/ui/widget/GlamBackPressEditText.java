/*
 * EditText that reports the back key to a listener before the input method handles it, then lets
 * normal handling continue.
 */
package com.jallelor.cupist.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 소프트키의 Back키를 감지하여 사용자에게 동작을 전달해주는 EditText
 */
public class GlamBackPressEditText extends EditText {
    public interface OnBackPressListener {
        void onBackPress(EditText editText);
    }
    private OnBackPressListener listener;

    /**
     * There is no action check, so the listener receives both the down and the up event of one
     * press. The event is never consumed here.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
            listener.onBackPress(this);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public GlamBackPressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackPressListener(OnBackPressListener listener) {
        this.listener = listener;
    }
}
