/*
 * Turns the swipe and tap gestures detected by SwipeTouchListener into close requests on the
 * shared ActionRouter for a bottom sticky banner. Each gesture is dropped with a warning while the
 * banner's animating flag is set, so a gesture made during an animation does not close the
 * message.
 */
package io.selvedex.sdk.inapp;

import android.app.Activity;
import android.view.MotionEvent;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.model.InAppMessageAction;
import io.selvedex.sdk.ui.inappmessage.StickyBannerMessageViewFactory;

public class BottomBannerTouchListener extends SwipeTouchListener {
    public final StickyBannerMessageViewFactory dialog;
    public final Runnable clickCallback;

    public BottomBannerTouchListener(final StickyBannerMessageViewFactory dialog, final Activity activity,
                                     final Runnable clickCallback) {
        super(activity);
        this.dialog = dialog;
        this.clickCallback = clickCallback;
    }

    @Override
    public void onSwipeLeft(MotionEvent e) {

        if (dialog.animating.get()) {
            AbxLog.w("inAppMessage is Animating..", true);
            return;
        }

        // Left and right swipes close with distinct actions, so the direction is reported with the
        // close.
        ActionRouter.Holder.INSTANCE.onClose(InAppMessageAction.CLOSE_BY_SWIPE_LEFT);
    }

    @Override
    public void onSwipeRight(MotionEvent e) {

        if (dialog.animating.get()) {
            AbxLog.w("inAppMessage is Animating..", true);
            return;
        }

        ActionRouter.Holder.INSTANCE.onClose(InAppMessageAction.CLOSE_BY_SWIPE_RIGHT);
    }

    @Override
    public void onClick() {
        if (dialog.animating.get()) {
            AbxLog.w("inAppMessage is Animating..", true);
            return;
        }

        // The close is requested before the click callback runs, and a null callback just skips
        // that step.
        ActionRouter.Holder.INSTANCE.onClose(InAppMessageAction.ON_CLICK_FROM_FRAME);

        if (clickCallback != null) {
            clickCallback.run();
        }
    }
}
