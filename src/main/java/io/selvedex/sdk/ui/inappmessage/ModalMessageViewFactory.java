/*
 * Builds and shows a full-screen in-app message from a DfnInAppMessage, and reports its impression
 * and clicks as analytics events. showMessage stores the message in the inherited inAppMessage
 * field and inflates one of three layouts on the calling thread. It then posts createInAppMessage
 * to the UI thread. createInAppMessage makes an InAppMessageController whose close listener
 * dismisses it, binds the image, buttons, text and close button, attaches the view, shows it and
 * logs the impression. Clicks go through MessageViewFactory.ButtonClickListener, which dispatches
 * via ActionRouter and then runs the matching track method.
 */
package io.selvedex.sdk.ui.inappmessage;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.selvedex.sdk.R;
import io.selvedex.sdk.a.ValueChain;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.configuration.ConfigurationHolder;
import io.selvedex.sdk.configuration.SdkController;
import io.selvedex.sdk.domain.model.DfnGrowthEventParam;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.domain.model.InAppMessageAction;
import io.selvedex.sdk.event.AnalyticsEvent;
import io.selvedex.sdk.inapp.ActionRouter;
import io.selvedex.sdk.inapp.BaseInAppMessage;
import io.selvedex.sdk.r.CloseListener;
import io.selvedex.sdk.inapp.InAppMessageController;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class ModalMessageViewFactory extends BaseInAppMessage {
  /**
   * Replaced on each createInAppMessage and null until the first one runs; dispatchAction does
   * nothing while it is null.
   */
  public InAppMessageController presenter;

  public ModalMessageViewFactory(InAppMessageStore store, ConfigurationHolder kpiSdkInternal) {
    super(store, kpiSdkInternal);
  }

  @Override public void showMessage(final Activity activity, DfnInAppMessage message, boolean landscape) {
    this.inAppMessage = message;
    LayoutInflater inflater = activity.getLayoutInflater();
    final InAppMessageView messageView;

    // getLayout must not be null here. Any value other than 'image' or 'scrollable_image' gets the
    // image-with-text layout.
    if (message.getLayout().equals("image")) {
      messageView = (InAppMessageView) inflater.inflate(R.layout.layout_full_message_image, null);
    } else if (message.getLayout().equals("scrollable_image")) {
      messageView = (InAppMessageView) inflater.inflate(R.layout.layout_full_message_scrollable_image, null);
    } else { // "image_and_text", default
      messageView = (InAppMessageView) inflater.inflate(R.layout.layout_full_message_image_with_text, null);
    }
    // Inflation above runs on the calling thread. Only binding and showing are posted to the UI
    // thread, where createInAppMessage catches and logs any failure.
    activity.runOnUiThread( () -> createInAppMessage(message, activity, messageView));
  }

  /**
   * Runs as the ButtonClickListener callback, after the image's action has been dispatched, and
   * logs a 'click' analytics event carrying the image action id.
   */
  private void trackImageClick(DfnInAppMessage inAppMessage) {
    // Starts from the message's growth event parameters as a map, or from an empty HashMap when
    // the chain yields nothing. The keys below are then added on top.
    Map mapParams = (Map) ValueChain.of(() -> inAppMessage.growthEventParam)
            .map(DfnGrowthEventParam::getJson)
            .convert(CommonUtils::getMapFromJSONObject)
            .orElseGet(HashMap::new);

    // A campaign id already present in the growth parameters is kept, while action_id and
    // event_type are always overwritten.
    if (!mapParams.containsKey("abx:gf:campaign_id")) {
      mapParams.put("abx:gf:campaign_id", inAppMessage.getCampaignId());
    }
    mapParams.put("abx:gf:action_id", inAppMessage.getImageClickActionId());
    mapParams.put("abx:gf:event_type", "click");
    ((SdkController) configurationHolder).logEvent(new AnalyticsEvent(
        "abx", "in_app_message_action", CommonUtils.parseValueWithDataType(mapParams, CommonUtils.FixType.PREFIX), 0L, 0L));

    if ("close".equals(inAppMessage.getImageClickActionType())
        || "weblink_and_close".equals(inAppMessage.getImageClickActionType())
        || "deeplink_and_close".equals(inAppMessage.getImageClickActionType())) {
    } else if ("dont_show_me_today_and_close".equals(inAppMessage.getImageClickActionType())) {
    } else {
    }
  }

  private void createInAppMessage(DfnInAppMessage dfnInAppMessage, Activity activity, InAppMessageView messageView) {
    try {
      // The anonymous listener reads the presenter field when onClose runs, so it dismisses
      // whichever controller the field holds at that moment.
      this.presenter = new InAppMessageController(dfnInAppMessage, new CloseListener() {
        @Override
        public void onClose(Activity activity, InAppMessageAction action) {
          AbxLog.i("inAppMessage onClose: " + action, true);
          presenter.dismiss(activity);
        }
      });

      // Orientation comes from the activity's current configuration. It picks both the portrait or
      // landscape bitmap and the image fields of the impression event.
      boolean isPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
      setupImage(messageView, isPortrait, dfnInAppMessage, this.presenter, activity);

      // 버튼 설정
      switch (dfnInAppMessage.getNumberOfButtons()) {
        case 0: {
          hideButtons(messageView);
          break;
        }
        case 1: {
          // With one button the single row is shown and the dual row hidden, and the button takes
          // the settings at index 0.
          LinearLayout singleLayout = messageView.findViewById(R.id.com_selvedex_inappmessage_fullscreen_button_layout_single);
          LinearLayout dualLayout = messageView.findViewById(R.id.com_selvedex_inappmessage_fullscreen_button_layout_dual);
          dualLayout.setVisibility(View.GONE);
          singleLayout.setVisibility(View.VISIBLE);
          Button button = messageView.findViewById(R.id.com_selvedex_inappmessage_fullscreen_button_single);
          setupButton(this.presenter, button, dfnInAppMessage, 0);
          break;
        }
        case 2: {
          showDualButtons(messageView, presenter, dfnInAppMessage, activity);
          break;
        }
        // A button count other than 0, 1 or 2 hides both button rows and logs an error, but the
        // message is still shown.
        default: {
          hideButtons(messageView);
          AbxLog.e("createInAppMessage: Invalid button number!", true);
        }
      }

      // 텍스트 있는 경우 텍스트 설정
      if (dfnInAppMessage.getLayout().equals("image_and_text")) {
        bindText(messageView, dfnInAppMessage);
      }

      // Color.parseColor throws IllegalArgumentException on a malformed colour, here or in any
      // earlier step. The catch below then abandons the message before show() and the impression
      // log.
      setupCloseButton(messageView, dfnInAppMessage);

      // The view is attached to the controller before show(). The impression is logged only after
      // show() returns without throwing.
      this.presenter.view = messageView;
      this.presenter.show();
      trackImpression(activity, this.presenter, dfnInAppMessage, isPortrait);
    } catch (Exception e) {
      AbxLog.e("createInAppMessage: ", e, true);
    }
  }

  /**
   * Sets title, body, their colours, their alignment and the text panel background;
   * createInAppMessage calls it only for the 'image_and_text' layout.
   */
  public final void bindText(View rootView, final DfnInAppMessage message) {
    RelativeLayout textLayout = rootView.findViewById(R.id.com_selvedex_inappmessage_text_layout);
    TextView titleTV = rootView.findViewById(R.id.com_selvedex_inappmessage_title);
    titleTV.setText(message.getTitleText());
    titleTV.setTextColor(Color.parseColor(message.getTitleTextColor()));
    TextView bodyTV = rootView.findViewById(R.id.com_selvedex_inappmessage_body);
    bodyTV.setText(message.getBodyText());
    bodyTV.setTextColor(Color.parseColor(message.getBodyTextColor()));
    // 텍스트 정렬기준이 'center'인 경우에는 gravity: center_horizontal
    if ("center".equals(message.getTextAlign())) {
      // Alignment values other than center, right and left match no branch and keep the gravity
      // set by the layout.
      titleTV.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
      bodyTV.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
    } else if ("right".equals(message.getTextAlign())) {
      titleTV.setGravity(Gravity.RIGHT);
      bodyTV.setGravity(Gravity.RIGHT);
    } else if ("left".equals(message.getTextAlign())) {
      titleTV.setGravity(Gravity.LEFT);
      bodyTV.setGravity(Gravity.LEFT);
    }

    // The text panel uses the same bgColor that a scrollable layout applies to its scroll view.
    textLayout.setBackgroundColor(Color.parseColor(message.getBgColor()));
  }

  public final void hideButtons(View v) {
    LinearLayout singleLayout = v.findViewById(R.id.com_selvedex_inappmessage_fullscreen_button_layout_single);
    LinearLayout dualLayout = v.findViewById(R.id.com_selvedex_inappmessage_fullscreen_button_layout_dual);
    singleLayout.setVisibility(View.GONE);
    dualLayout.setVisibility(View.GONE);
  }

  public final void trackImpression(Activity activity, InAppMessageController presenter, DfnInAppMessage dfnInAppMessage,
                               boolean isPortrait) {
    presenter.onImpression(activity);
    Map mapParams = (Map) ValueChain.of(() -> dfnInAppMessage.growthEventParam)
            .map(DfnGrowthEventParam::getJson)
            .convert(CommonUtils::getMapFromJSONObject)
            .orElseGet(HashMap::new);

    if (!mapParams.containsKey("abx:gf:campaign_id")) {
      mapParams.put("abx:gf:campaign_id", dfnInAppMessage.getCampaignId());
    }
    mapParams.put("abx:gf:event_type", "impression");
    // Image fields are added only when the bitmap for the current orientation exists. image_size
    // is the bitmap's allocated bytes: a 1080×1920 ARGB_8888 bitmap gives 1080 × 1920 × 4 =
    // 8,294,400.
    if (isPortrait) {
      if (dfnInAppMessage.getPortraitImage() != null) {
        mapParams.put("abx:gf:image_url", dfnInAppMessage.getPortraitImageURL());
        mapParams.put("abx:gf:is_image_downloaded", dfnInAppMessage.getsIsPortraitImageDownloaded());
        mapParams.put("abx:gf:image_size", dfnInAppMessage.getPortraitImage().getAllocationByteCount());
      }
    } else {
      if (dfnInAppMessage.getLandScapeImage() != null) {
        mapParams.put("abx:gf:image_url", dfnInAppMessage.getLandscapeImageURL());
        mapParams.put("abx:gf:is_image_downloaded", dfnInAppMessage.getsIsLandscapeImageDownloaded());
        mapParams.put("abx:gf:image_size", dfnInAppMessage.getLandScapeImage().getAllocationByteCount());
      }
    }
    ((SdkController) configurationHolder).logEvent(new AnalyticsEvent(
        "abx", "in_app_message_action", CommonUtils.parseValueWithDataType(mapParams, CommonUtils.FixType.PREFIX), 0L, 0L));
  }


  public final void setupCloseButton(View v, DfnInAppMessage dfnInAppMessage) {
    ImageButton closeButton = v.findViewById(R.id.com_selvedex_inappmessage_fullscreen_close_button);
    // The static handler sends the same ON_CLICK_FROM_CLOSE_BUTTON action as a 'close' type
    // button, with no click tracking event.
    closeButton.setOnClickListener(ModalMessageViewFactory::onCloseButtonClick);
    int defCloseButtonColor = Color.parseColor(dfnInAppMessage.getDefaultCloseButtonColor());
    // Below Android Q (API 29) the PorterDuff overload is used. From Q on, BlendModeColorFilter
    // applies the same SRC_IN tint, to the glyph here and to the border drawable below.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      closeButton.setColorFilter(defCloseButtonColor, PorterDuff.Mode.SRC_IN);
    } else {
      closeButton.setColorFilter(new BlendModeColorFilter(defCloseButtonColor, BlendMode.SRC_IN));
    }
    int defCloseButtonBgColor = Color.parseColor(dfnInAppMessage.getDefaultCloseButtonBgColor());
    Drawable drawable = v.getResources().getDrawable(R.drawable.ic_com_selvedex_inappmessage_cancel_button_border);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      drawable.setColorFilter(defCloseButtonBgColor, PorterDuff.Mode.SRC_IN);
    } else {
      drawable.setColorFilter(new BlendModeColorFilter(defCloseButtonBgColor, BlendMode.SRC_IN));
    }
    closeButton.setBackgroundDrawable(drawable);
  }

  public final void setupImage(View messageView, boolean isPortrait, DfnInAppMessage dfnInAppMessage,
                          InAppMessageController closeListener, Activity activity) {
    ImageView imageView = messageView.findViewById(R.id.com_selvedex_inappmessage_fullscreen_imageview);
    ProgressBar progressBar = messageView.findViewById(R.id.com_selvedex_inappmessage_fullscreen_progressbar);
    FrameLayout progressBarLayout = messageView.findViewById(R.id.com_selvedex_inappmessage_fullscreen_progressbar_layout);
    ImageView defaultImageView = messageView.findViewById(R.id.com_selvedex_inappmessage_fullscreen_default_imageview);
    LinearLayout defaultImageViewLayout = messageView.findViewById(R.id.com_selvedex_inappmessage_fullscreen_default_imageview_layout);

    // In the scrollable branch the bitmap must be non-null, because its width and height are read.
    // A null bitmap throws there and createInAppMessage drops the message.
    Bitmap img;
    if (isPortrait) {
      img = dfnInAppMessage.getPortraitImage();
    } else {
      img = dfnInAppMessage.getLandScapeImage();
    }
    // The progress bar and placeholder image are hidden in every case, leaving only the main
    // ImageView visible.
    progressBar.setVisibility(View.GONE);
    progressBarLayout.setVisibility(View.GONE);
    imageView.setVisibility(View.VISIBLE);
    defaultImageViewLayout.setVisibility(View.GONE);

    // set image to View
    if ("scrollable_image".equals(dfnInAppMessage.getLayout())) {
      WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
      if ( null == wm ) {
        // No Window Manager
        imageView.setImageBitmap(img);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      } else {
        Display display = wm.getDefaultDisplay();
        android.graphics.Point point = new Point();
        display.getSize(point);
        // The cast to double avoids integer division; 1920 / 1080 in ints would give 1.
        double ratio = (double) point.y / point.x;
        double imgRatio = (double) img.getHeight() / img.getWidth();

        // Height-to-width ratios decide placement. On a 1080×1920 screen (1.78), a 1080×3000 image
        // (2.78) is taller and pinned to the top. A 1080×1500 image (1.39) follows the center/top
        // option, and the scroll view gets bgColor.
        if (imgRatio > ratio) {
          imageView.setImageBitmap(img);
          setImageGravity(imageView, Gravity.TOP);
        } else {
          if ("center".equals(dfnInAppMessage.getScrollableImageOptionAlign())) {
            setImageGravity(imageView, Gravity.CENTER);
          } else {
            setImageGravity(imageView, Gravity.TOP);
          }
          imageView.setImageBitmap(img);
          ScrollView scrollView = messageView.findViewById(R.id.com_selvedex_inappmessage_fullscreen_scrollable_image_scrollview);
          scrollView.setBackgroundColor(Color.parseColor(dfnInAppMessage.getBgColor()));
        }
      }
    } else {
      imageView.setImageBitmap(img);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    // set image clickListener
    if (dfnInAppMessage.getImageClickActionId() != null) {
      // The image is clickable only when an image action id exists. Its click runs the shared
      // listener and then trackImageClick.
      imageView.setOnClickListener(new MessageViewFactory.ButtonClickListener(dfnInAppMessage.getCampaignId(), dfnInAppMessage.getImageClickActionId(),
          dfnInAppMessage.getImageClickActionType(), dfnInAppMessage.getImageClickActionArg(), closeListener.closeListener, store, () -> this.trackImageClick(dfnInAppMessage)));
    }
  }

  public final void setImageGravity(ImageView iv, int gravity) {
    // The cast assumes the ImageView's parent is a FrameLayout; under any other parent it throws
    // ClassCastException.
    FrameLayout.LayoutParams imagePosition = (FrameLayout.LayoutParams) iv.getLayoutParams();
    imagePosition.gravity = gravity;
    iv.setLayoutParams(imagePosition);
  }


  public void showDualButtons(View messageView,
                              final InAppMessageController closeListener, DfnInAppMessage dfnInAppMessage, Activity activity) {
    LinearLayout singleLayout = messageView.findViewById(R.id.com_selvedex_inappmessage_fullscreen_button_layout_single);
    LinearLayout dualLayout = messageView.findViewById(R.id.com_selvedex_inappmessage_fullscreen_button_layout_dual);

    dualLayout.setVisibility(View.VISIBLE);
    singleLayout.setVisibility(View.GONE);

    Button firstButton = messageView.findViewById(R.id.com_selvedex_inappmessage_fullscreen_button_dual_first);
    Button secondButton = messageView.findViewById(R.id.com_selvedex_inappmessage_fullscreen_button_dual_second);

    // Indexes 0 and 1 select the first and second button's text, colours and action from the
    // message.
    setupButton(closeListener, firstButton, dfnInAppMessage, 0);
    setupButton(closeListener, secondButton, dfnInAppMessage, 1);
  }

  public void setupButton(final InAppMessageController presenter, Button button, DfnInAppMessage dfnInAppMessage, int buttonType) {
    button.setText(dfnInAppMessage.getButtonText(buttonType));
    button.setTextColor(Color.parseColor(dfnInAppMessage.getButtonTextColor(buttonType)));

    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
    // The stroke width of 5 is in pixels, so its visible thickness varies with screen density.
    gradientDrawable.setStroke(5, Color.parseColor(dfnInAppMessage.getButtonBoarderColor(buttonType)));
    gradientDrawable.setColor(Color.parseColor(dfnInAppMessage.getButtonBackgroundColor(buttonType)));
    button.setBackground(gradientDrawable);
    // Each button gets its own listener bound to its index, so a click logs that button's action
    // id through trackButtonClick.
    button.setOnClickListener(new MessageViewFactory.ButtonClickListener(
        dfnInAppMessage.getCampaignId(), dfnInAppMessage.getButtonActionID(buttonType),
        dfnInAppMessage.getButtonActionType(buttonType),
        dfnInAppMessage.getButtonActionArgument(buttonType), presenter.closeListener, store, () -> this.trackButtonClick(dfnInAppMessage, buttonType)));
  }

  private void trackButtonClick(DfnInAppMessage dfnInAppMessage, int buttonType) {
    Map mapParams = (Map) ValueChain.of(() -> dfnInAppMessage.growthEventParam)
            .map(DfnGrowthEventParam::getJson)
            .convert(CommonUtils::getMapFromJSONObject)
            .orElseGet(HashMap::new);
    // Follows the same parameter rules as trackImageClick, but the action id comes from the
    // clicked button's index.
    if (!mapParams.containsKey("abx:gf:campaign_id")) {
      mapParams.put("abx:gf:campaign_id", dfnInAppMessage.getCampaignId());
    }
    mapParams.put("abx:gf:event_type", "click");
    mapParams.put("abx:gf:action_id", dfnInAppMessage.getButtonActionID(buttonType));
    ((SdkController) configurationHolder).logEvent(new AnalyticsEvent(
        "abx", "in_app_message_action", CommonUtils.parseValueWithDataType(mapParams, CommonUtils.FixType.PREFIX), 0L, 0L));

    if ("close".equals(dfnInAppMessage.getButtonActionType(buttonType))
        || "weblink_and_close".equals(dfnInAppMessage.getButtonActionType(buttonType))
        || "deeplink_and_close".equals(dfnInAppMessage.getButtonActionType(buttonType))) {
    } else if ("dont_show_me_today_and_close".equals(dfnInAppMessage.getButtonActionType(buttonType))) {
    } else {
    }
  }

  // Close button handler
  public static void onCloseButtonClick(View v) {
    // Static so it can serve as a method reference in setupCloseButton; it reads no instance
    // state.
    ActionRouter.Holder.instance.dispatch(InAppMessageAction.ON_CLICK_FROM_CLOSE_BUTTON);
  }

  @Override public void dispatchAction(Activity activity, InAppMessageAction action) {
    // Before any message has been built this does nothing. Otherwise the action goes straight to
    // the controller's closeListener, without passing through ActionRouter.
    if (this.presenter != null)
      this.presenter.closeListener.onClose(activity, action);
  }
}
