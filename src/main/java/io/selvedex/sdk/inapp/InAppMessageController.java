/*
 * Shows and removes an in-app message view inside the host activity's content frame, coordinating
 * with the inProgress and shown flags of the shared ActionRouter. messageView must be assigned
 * before showing; attachViewListener hands it the close listener. showInAppMessageView adds the
 * view at once, or defers the add to the first global layout when the content frame has no height
 * yet. addViewToParent detaches the view, then on the UI queue adds it with type-dependent layout,
 * installs an insets listener that sets sticky-banner margins, gives focus and marks the message
 * shown. hideInAppMessageView later removes the view, restores the earlier focus and keyboard, and
 * clears both flags.
 */
package io.selvedex.sdk.inapp;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.ui.inappmessage.InAppMessageView;
import io.selvedex.sdk.utils.CommonUtils;

public class InAppMessageController {
    /**
     * The message whose type and sticky-banner alignment decide the layout, the insets handling
     * and the focus behaviour.
     */
    public final DfnInAppMessage inAppMessage;
    /**
     * Passed to the message view by attachViewListener.
     */
    public final CloseListener listener;
    /**
     * The view to show; showInAppMessageView and hideInAppMessageView clear inProgress and return
     * when it is null.
     */
    public InAppMessageView messageView;
    /**
     * Holds whatever had focus when the message was shown; it gets focus back on hide, and for
     * full-screen and modal types its window's keyboard is hidden.
     */
    public View previouslyFocusedView = null;
    /**
     * When set, hiding the message reopens the keyboard on previouslyFocusedView once and then
     * clears this flag.
     */
    public boolean shouldShowSoftInput = false;

    public InAppMessageController(DfnInAppMessage inAppMessage, CloseListener listener) {
        this.inAppMessage = inAppMessage;
        this.listener = listener;
    }

    /**
     * Resolves the activity's content frame (android.R.id.content) through its window's decor
     * view; returns null when the window or decor view is missing, or when no view with that id is
     * found.
     */
    public final ViewGroup getParentViewGroup(final Activity activity) {
        Window parentWindow = activity.getWindow();
        if(CommonUtils.isNull(parentWindow)) {
            AbxLog.d("parentWindow is null", true);
            return null;
        }

        final View parentDecorView = parentWindow.getDecorView();
        if(CommonUtils.isNull(parentDecorView)) {
            AbxLog.d("parentDecorView is null", true);
            return null;
        }

        return parentDecorView.findViewById(android.R.id.content);
    }

    /**
     * Both early exits below release the router's inProgress flag before returning.
     */
    public void showInAppMessageView(final Activity activity) {

        if(CommonUtils.isNull(messageView)) {
            AbxLog.d("view is null", true);
            ActionRouter.Holder.INSTANCE.inProgress.set(false);
            return;
        }

        final ViewGroup parentViewGroup = getParentViewGroup(activity);

        if(CommonUtils.isNull(parentViewGroup)) {
            AbxLog.d("parentViewGroup is null", true);
            ActionRouter.Holder.INSTANCE.inProgress.set(false);
            return;
        }

        AbxLog.d("parentViewGroup : " + parentViewGroup.getChildCount(), true);


        // Remember the focused view so focus can be returned when the message closes.
        previouslyFocusedView = activity.getCurrentFocus();

        // A height of 0 means the content frame has not been laid out yet, so the add waits for
        // the next global layout pass.
        if (parentViewGroup.getHeight() == 0) {
            final ViewTreeObserver viewTreeObserver = parentViewGroup.getViewTreeObserver();
            // If the observer is no longer alive, no listener is registered and the view is not
            // added.
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        AbxLog.d("Detected root view height of " + parentViewGroup.getHeight() + " in onGlobalLayout", true);
                        parentViewGroup.removeView(messageView);
                        addViewToParent(activity, parentViewGroup, messageView);
                        // Unregistering makes the deferred add run for a single layout pass only.
                        parentViewGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } else {
            AbxLog.d("Detected root view height of " + parentViewGroup.getHeight() + " in onGlobalLayout", true);
            addViewToParent(activity, parentViewGroup, messageView);
        }
    }

    /**
     * Hands the close listener to the message view, and does nothing when no view has been
     * assigned.
     */
    public void attachViewListener(){
        if(CommonUtils.isNull(messageView)) {
            AbxLog.d("setInAppMessageViewListener contentView is null", true);
            return;
        }
        messageView.setInAppMessageViewListener(listener);
    }

    /**
     * Adds the in-app message view to the parent ViewGroup, applies its layout
     * and window insets, and gives it focus.
     *
     * @param activity The activity showing the message
     * @param parentViewGroup The content view group of the activity
     * @param messageView The in-app message view
     */

    public final void addViewToParent(final Activity activity, final ViewGroup parentViewGroup, final View messageView) {
        // An exception in the synchronous part is logged and clears inProgress; code inside the
        // posted runnable runs later, outside this try.
        try {
            // Detach the view from the group first in case it was already added.
            parentViewGroup.removeView(messageView);

        /*
           A view cannot have more than one parent; detach it from any current parent.
         */

            if (CommonUtils.notNull(messageView.getParent())) {
                AbxLog.d("view's parent is removed. because view already has a parent.", true);
                ((ViewGroup) messageView.getParent()).removeView((ViewGroup) messageView);
            }
            // If the view still has a parent after both removals, showing is abandoned and
            // inProgress is cleared.
            if (CommonUtils.notNull(messageView.getParent())) {
                AbxLog.d("view already has a parent", true);
                ActionRouter.Holder.INSTANCE.inProgress.set(false);
                return;
            }

            // The add is posted to the parent's message queue, so it runs on the UI thread after
            // the current work and checks the shown flag at that later time.
            parentViewGroup.post(new Runnable() {
                @Override
                public void run() {
                    ActionRouter actionRouter = ActionRouter.Holder.INSTANCE;
                    // Keeps a second message from being added while one is already marked as
                    // shown.
                    if(actionRouter.inAppMessageShown.get()){
                        AbxLog.d("InAppMessage is already shown", true);
                        actionRouter.inProgress.set(false);
                        return;
                    }

                    // Every type except sticky_banner, and a null message or type, fills the whole
                    // content frame.
                    ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                    if (CommonUtils.isNull(inAppMessage)) {
                        AbxLog.d("getLayoutParams inAppMessage is null", true);
                    } else if (CommonUtils.isNull(inAppMessage.getType())) {
                        AbxLog.d("getLayoutParams inAppMessageType is null", true);
                    } else if ("sticky_banner".equals(inAppMessage.getType())) {
                        // Place the banner on top or bottom depending on the align property
                        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((FrameLayout.LayoutParams)params).gravity = Gravity.TOP;

                        // Alignment defaults to top: a null or empty value keeps TOP, "top" keeps
                        // TOP, and any other value such as "bottom" moves the banner to BOTTOM.
                        final String slide = inAppMessage.getStickyBannerAlign();
                        if (!CommonUtils.isNullOrEmpty(slide)) {
                            if ("top".equals(slide)) {
                                ((FrameLayout.LayoutParams)params).gravity = Gravity.TOP;
                            } else {
                                ((FrameLayout.LayoutParams)params).gravity = Gravity.BOTTOM;
                            }
                        }
                    }

                    // Adding with explicit FrameLayout params means the view's layout params are
                    // margin params, which the insets callback below relies on.
                    parentViewGroup.addView(messageView, params);

                    AbxLog.d("add view: "+messageView+"\nfrom parent: "+parentViewGroup+"\n"+activity, true);

                    messageView.invalidate();

                    // Request window insets so the banner can keep clear of the system bars
                    parentViewGroup.requestApplyInsets();
                    // The listener is set on the content frame, so each insets dispatch to the
                    // frame adjusts the message view's margins.
                    parentViewGroup.setOnApplyWindowInsetsListener(new StickyBannerInsetsListener(
                            new InsetsCallback() {
                                @Override
                                public void applyWindowInsets(View view, WindowInsetsWrapper insets) {
                                    // A null wrapper comes from null platform insets and leaves
                                    // the margins as they are.
                                    if (CommonUtils.isNull(insets)) {
                                        return;
                                    }

                                    // Ensure layout margins for the message view aren't null or an unexpected type
                                    ViewGroup.LayoutParams layoutParams = messageView.getLayoutParams();
                                    if (layoutParams == null || !(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                                        AbxLog.d("Not applying window insets.", true);
                                        return;
                                    }

                                    ViewGroup.MarginLayoutParams viewLayoutParams;
                                    try {
                                        viewLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                                    } catch (Exception e) {
                                        AbxLog.w(e, true);
                                        return;
                                    }

                                    // Only sticky banners get window insets applied to their margins.
                                    if ("sticky_banner".equals(inAppMessage.getType())) {
                                        // Each gap is the larger of the cutout's safe inset and
                                        // the system window inset on that side, or just the system
                                        // inset when there is no cutout; for example, a 63-pixel
                                        // status bar under an 80-pixel notch gives a topGap of 80.
                                        int leftGap = insets.getDisplayCutout2() != null ? Math.max(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? ((DisplayCutout) insets.getDisplayCutout2().displayCutout).getSafeInsetLeft() : 0, ((WindowInsets) insets.insets).getSystemWindowInsetLeft()) : ((WindowInsets) insets.insets).getSystemWindowInsetLeft();
                                        int topGap = insets.getDisplayCutout2() != null ? Math.max(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? ((DisplayCutout) insets.getDisplayCutout2().displayCutout).getSafeInsetTop() : 0, ((WindowInsets) insets.insets).getSystemWindowInsetTop()) : ((WindowInsets) insets.insets).getSystemWindowInsetTop();
                                        int rightGap = insets.getDisplayCutout2() != null ? Math.max(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? ((DisplayCutout) insets.getDisplayCutout2().displayCutout).getSafeInsetRight() : 0, ((WindowInsets) insets.insets).getSystemWindowInsetRight()) : ((WindowInsets) insets.insets).getSystemWindowInsetRight();
                                        int bottomGap = insets.getDisplayCutout2() != null ? Math.max(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? ((DisplayCutout) insets.getDisplayCutout2().displayCutout).getSafeInsetBottom() : 0, ((WindowInsets) insets.insets).getSystemWindowInsetBottom()) : ((WindowInsets) insets.insets).getSystemWindowInsetBottom();
                                        // The margins are written in place into the view's current
                                        // layout params object.
                                        viewLayoutParams.setMargins(leftGap, topGap, rightGap, bottomGap);
                                    }
                                }
                            }
                    ));

                    // Focus this in-app message view depending on the InAppMessage type
                    if (CommonUtils.isNull(inAppMessage.getType())) {
                        focusView(messageView);
                    } else {
                        // Every listed type takes focus; a type not listed here is added without
                        // any focus or keyboard change.
                        switch (inAppMessage.getType()) {
                            case "sticky_banner":
                                focusView(messageView);
                                break;
                            case "full_screen":
                            case "modal":
                                focusView(messageView);
                                // Hide the soft keyboard if a view had focus before.
                                if(CommonUtils.isNull(previouslyFocusedView)) {
                                    break;
                                }
                                // Only full-screen and modal messages hide the keyboard, using the
                                // window of the view that had focus before showing;
                                // SoftInputResultReceiver receives the outcome.
                                final InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(previouslyFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS,
                                        new SoftInputResultReceiver(InAppMessageController.this, null));
                                break;
                        }
                    }

                    // The flags change only after a successful add: inProgress is released, and
                    // the shown flag then blocks further adds until hideInAppMessageView clears
                    // it.
                    actionRouter.inProgress.set(false);
                    actionRouter.setInAppMessageShown(true);
                }
            });
        } catch (Exception e) {
            AbxLog.e("addInAppMessageViewToViewGroup failed. ", e, true);
            ActionRouter.Holder.INSTANCE.inProgress.set(false);
        }
    }

    /**
     * Removes the in-app message view from the activity and returns focus to the previously focused view.
     *
     * @param activity The activity the in-app message is shown in
     */
    public void hideInAppMessageView(final Activity activity) {
        AbxLog.d("closeInAppMessageView", true);

        // Both checks release inProgress without touching the shown flag.
        if (CommonUtils.isNull(activity)) {
            AbxLog.d("activity is null", true);
            ActionRouter.Holder.INSTANCE.inProgress.set(false);
            return;
        }

        if (CommonUtils.isNull(messageView)) {
            AbxLog.d("view is null", true);
            ActionRouter.Holder.INSTANCE.inProgress.set(false);
            return;
        }

        // Removal and focus restore run on the UI thread, where view changes must happen.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Focus and keyboard are restored only when removeViewFromParent reports success.
                if (removeViewFromParent(activity, messageView)) {
                    // Return focus to the previously focused view
                    if (CommonUtils.notNull(previouslyFocusedView)) {
                        AbxLog.d("Returning focus to previouslyFocusedView. View: " + previouslyFocusedView, true);
                        previouslyFocusedView.requestFocus();
                        if (shouldShowSoftInput) {
                            final InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(previouslyFocusedView, InputMethodManager.SHOW_IMPLICIT);
                            shouldShowSoftInput = false;
                        }
                    }
                }

                // The shown flag and inProgress are cleared even when removal failed, so the shown
                // check in addViewToParent no longer blocks a later add.
                ActionRouter.Holder.INSTANCE.setInAppMessageShown(false);
                ActionRouter.Holder.INSTANCE.inProgress.set(false);
            }
        });
    }

    /**
     * Returns true when the content frame exists and removeView did not throw, including when the
     * view was not a child of that frame.
     */
    public final boolean removeViewFromParent(Activity activity, View view) {
        final ViewGroup parent = getParentViewGroup(activity);
        if(CommonUtils.isNull(parent)) {
            AbxLog.d("parentView is null", true);
            return false;
        }

        try {
            parent.removeView(view);
            AbxLog.d("Removed view: "+view+"\nfrom parent: "+parent+"\n"+activity, true);
            return true;
        } catch (IllegalStateException e) {
            AbxLog.e(e, true);
            return false;
        }
    }

    /**
     * Touch-mode focusability lets the view take focus while the user interacts by touch; failures
     * are logged and ignored.
     */
    public final void focusView(View view) {
        try {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        } catch (Exception e){
            AbxLog.e("Caught exception while setting view to focusable in touch mode and requesting focus.", e, true);
        }
    }

}
