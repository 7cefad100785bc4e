/*
 * Declares the contract for showing an in-app message and routing its actions, plus the click
 * listener shared by message buttons and images. A click maps the action type string onto an
 * InAppMessageAction sent through ActionRouter. Link types then open the link, and the 'don't show
 * me today' type stores a dismissal. After that the caller's tracking callback runs and
 * ActionLogger records the action.
 */
package io.selvedex.sdk.ui.inappmessage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.selvedex.sdk.a.ActionLogger;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.domain.model.InAppMessageAction;
import io.selvedex.sdk.inapp.ActionRouter;
import io.selvedex.sdk.r.CloseListener;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public interface MessageViewFactory {
  abstract public void showMessage(final Activity activity, DfnInAppMessage message, boolean landscape);

  public abstract void dispatchAction(Activity activity, InAppMessageAction action);

  public abstract DfnInAppMessage getMessage();

  /**
   * Button Click Listener
   */
  class ButtonClickListener implements View.OnClickListener {
    public String campaignId;
    public String actionId;
    public String actionType;
    public String actionArgument;
    public CloseListener listener;
    public InAppMessageStore dismissStore;
    public Runnable onClickCallback;

    /**
     * Arguments are kept as given. actionArgument is read only for the link types, and campaignId
     * and dismissStore only for the 'dont_show_me_today_and_close' type.
     */
    public ButtonClickListener(String campaignId, String actionId, String actionType, String actionArgument,
                               CloseListener clrs, InAppMessageStore dismissStore, Runnable onClickCallback) {
      this.campaignId = campaignId;
      this.actionId = actionId;
      this.actionType = actionType;
      this.actionArgument = actionArgument;
      this.listener = clrs;
      this.dismissStore = dismissStore;
      this.onClickCallback = onClickCallback;
    }

    @Override
    public void onClick(View v) {
      try {
        if ("close".equals(actionType)) {
          ActionRouter.Holder.instance.dispatch(InAppMessageAction.ON_CLICK_FROM_CLOSE_BUTTON);
        } else if ("weblink".equals(actionType)) {
          ActionRouter.Holder.instance.dispatch(InAppMessageAction.OPEN_DEEPLINK);
          // Uri.parse throws NullPointerException on a null argument. The outer catch absorbs it,
          // so the callback and ActionLogger call below are skipped.
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionArgument));
          try {
            // When no app can handle the URI, the exception is only logged. The router action has
            // already been dispatched and the rest of onClick still runs.
            v.getContext().startActivity(intent);
          } catch (ActivityNotFoundException e) {
            AbxLog.d("ModalMessageViewFactory: ActivityNotFoundException, button action url was " + actionArgument, true);
          }
        } else if ("deeplink_and_close".equals(actionType) || "weblink_and_close".equals(actionType)) {
          ActionRouter.Holder.instance.dispatch(InAppMessageAction.OPEN_DEEPLINK_AND_CLOSE);
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionArgument));
          try {
            v.getContext().startActivity(intent);
          } catch (ActivityNotFoundException e) {
            AbxLog.d("ModalMessageViewFactory: ActivityNotFoundException, button action url was " + actionArgument, true);
          }
        } else if ("dont_show_me_today_and_close".equals(actionType)) {
          // Record the weekday and the local-offset time of this dismissal
          @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("EE", Locale.ENGLISH);
          // getRawOffset leaves out daylight saving; at UTC+9 it adds 32,400,000 ms to the current
          // epoch time.
          long unavailableTime = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
          // English short weekday, such as 'Mon', for the current instant formatted in the default
          // time zone.
          String dayOfWeek = dateFormat.format(System.currentTimeMillis());
          dismissStore.updateUnavailableTime(campaignId, dayOfWeek, unavailableTime);
          ActionRouter.Holder.instance.dispatch(InAppMessageAction.ON_CLICK_FROM_CLOSE_BUTTON);
        } else {
          // 알 수 없는 액션 타입이면 로깅만 한다.
          AbxLog.d("messageViewFactory: unknown button action '" + actionType + "'", true);
        }
        // Runs for every action type, unknown ones included, but only when nothing above threw.
        if( null != onClickCallback ) onClickCallback.run();

        // The last argument is true only for the four types that also close the message.
        ActionLogger.Holder.instance.log(actionId, actionType, actionArgument,
                "close".equals(actionType) || "deeplink_and_close".equals(actionType) ||
                        "weblink_and_close".equals(actionType) || "dont_show_me_today_and_close".equals(actionType));
      } catch (java.lang.NullPointerException e) {
        AbxLog.d("NullPointerException in inAppMessage click action : " + e.toString(), true);
      }
    }
  }
}
