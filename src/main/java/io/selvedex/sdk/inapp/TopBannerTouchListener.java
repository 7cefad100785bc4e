/*
 * Turns swipe and tap gestures from SwipeTouchListener into close requests on the shared
 * ActionRouter for a top sticky banner, with the same handling as the bottom banner's listener.
 * Each gesture is ignored with a warning while the banner's animating flag is set.
 */
package io.selvedex.sdk.inapp;

import android.app.Activity;
import android.view.MotionEvent;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.model.InAppMessageAction;
import io.selvedex.sdk.ui.inappmessage.StickyBannerMessageViewFactory;

public class TopBannerTouchListener extends SwipeTouchListener {
        public final StickyBannerMessageViewFactory dialog;
        public final Runnable clickCallback;

    public TopBannerTouchListener(final StickyBannerMessageViewFactory dialog, Activity activity, Runnable clickCallback) {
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

        // The close action records the direction of the swipe.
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

        // The click is reported as a close first; the optional callback then runs, and a null
        // callback is skipped.
        ActionRouter.Holder.INSTANCE.onClose(InAppMessageAction.ON_CLICK_FROM_FRAME);

        if (clickCallback != null) {
            clickCallback.run();
        }
    }
}
