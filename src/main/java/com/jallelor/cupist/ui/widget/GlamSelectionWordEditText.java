/*
 * EditText that forwards selection changes and back-key releases to optional listeners.
 */
package com.jallelor.cupist.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class GlamSelectionWordEditText extends EditText {

    public interface OnSelectionChangedListener
    {
        void onSelectionChanged2(Integer selStart, Integer selEnd);
    }

    public interface OnKeyPreImeListener
    {
        void onBackPressed();
    }

    private OnSelectionChangedListener selectionChangedListener;
    private OnKeyPreImeListener keyPreImeListener;

    /**
     * Only the release of the back key is reported. Returning false without calling super leaves
     * the event unconsumed, so the input method still processes it. Every other key, including the
     * back-key press, goes through the default path.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if( keyPreImeListener != null )
                keyPreImeListener.onBackPressed();

            return false;
        }

        return super.onKeyPreIme(keyCode, event);
    }

    public GlamSelectionWordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyPreImeListener(OnKeyPreImeListener listener) {
        this.keyPreImeListener = listener;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionChangedListener = listener;
    }

    /**
     * Passes the selection read back from the view, boxed as Integer, to the listener before the
     * default handling. The listener is skipped while unset.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        if( selectionChangedListener != null )
            selectionChangedListener.onSelectionChanged2( getSelectionStart(), getSelectionEnd() );

        super.onSelectionChanged(selStart, selEnd);
    }
}
