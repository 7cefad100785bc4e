/*
 * Consumes every touch on the view it is set on by returning true, so that view's own touch
 * handling never runs.
 */
package io.selvedex.sdk.inapp;

import android.view.MotionEvent;
import android.view.View;

import io.selvedex.sdk.ui.inappmessage.ModalMessagePresenter;

public class ModalTouchListener implements View.OnTouchListener {

    public ModalTouchListener(final ModalMessagePresenter dialog) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
