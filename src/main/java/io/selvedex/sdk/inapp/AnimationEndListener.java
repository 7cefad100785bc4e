/*
 * Tracks a sticky banner's animation in its shared animating flag, which is true from animation
 * start until end; the banner touch listeners check this flag to ignore gestures. When the
 * animation ends, it also clears the animation from the controller's message view.
 */
package io.selvedex.sdk.inapp;

import android.view.animation.Animation;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.ui.inappmessage.StickyBannerMessageViewFactory;
import io.selvedex.sdk.utils.CommonUtils;

public class AnimationEndListener implements Animation.AnimationListener {
        public final StickyBannerMessageViewFactory dialog;

        public AnimationEndListener(StickyBannerMessageViewFactory dialog) {
            this.dialog = dialog;
        }

        @Override public void onAnimationEnd(Animation animation) {
            // The flag is reset even without a controller, so gestures are not left blocked.
            if (CommonUtils.isNull(dialog.controller)) {
                AbxLog.d("onAnimationEnd() dialog is null", true);
                dialog.animating.set(false);
                return;
            }

            dialog.controller.messageView.clearAnimation();
            dialog.animating.set(false);
        }

        @Override public void onAnimationRepeat(Animation animation) {
        }

        @Override public void onAnimationStart(Animation animation) {
            dialog.animating.set(true);
        }
    }
