/*
 * Shows a sticky in-app banner at the top or bottom of an activity. show inflates the banner
 * layout and posts setupMessage to the UI thread. setupMessage binds the image, text and close
 * button, picks the tap action from the message's click action type, and attaches a slide-in
 * animation and a touch listener according to alignment. It then hands the view to an
 * InAppMessageController for display and logs an impression event. The controller field is shared
 * with close(), which does nothing until setupMessage has assigned it; the animating flag makes
 * close-button taps no-ops while it is true.
 */
package io.selvedex.sdk.ui.inappmessage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.selvedex.sdk.R;
import io.selvedex.sdk.animation.AnimationFactory;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.configuration.ConfigurationHolder;
import io.selvedex.sdk.configuration.SdkController;
import io.selvedex.sdk.domain.model.DfnGrowthEventParam;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.domain.model.InAppMessageAction;
import io.selvedex.sdk.event.AnalyticsEvent;
import io.selvedex.sdk.inapp.ActionRouter;
import io.selvedex.sdk.inapp.AnimationEndListener;
import io.selvedex.sdk.inapp.BaseInAppMessage;
import io.selvedex.sdk.inapp.BottomBannerTouchListener;
import io.selvedex.sdk.inapp.CloseListener;
import io.selvedex.sdk.inapp.InAppMessageController;
import io.selvedex.sdk.inapp.TopBannerTouchListener;
import io.selvedex.sdk.support.ActionLogger;
import io.selvedex.sdk.support.ValueChain;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sticky banner message showing component
 */
public class StickyBannerMessageViewFactory extends BaseInAppMessage {

    private final ArrayList<AsyncTask> mBackgroundTask = new ArrayList<>();
    /**
     * Assigned on each setupMessage run and read by close() and by the close listener, so it
     * always refers to the most recently set-up banner.
     */
    public InAppMessageController controller;
    /**
     * Passed into AnimationEndListener through this instance; the close-button listeners only read
     * it.
     */
    public AtomicBoolean animating = new AtomicBoolean(false);

    /**
     * The holder is later cast to SdkController for every analytics call, so any other
     * implementation makes logging throw ClassCastException.
     */
    public StickyBannerMessageViewFactory(InAppMessageStore store, ConfigurationHolder configurationHolder) {
        super(store,configurationHolder);
    }

    @Override
    public void show(Activity activity,DfnInAppMessage message,boolean isBackground) {
        // Stored on the base class before the UI work is posted, so base-class code sees this
        // message even before the banner is displayed.
        this.message = message;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Inflated with no parent, so the view is detached until controller.display attaches it.
        InAppMessageView messageView = (InAppMessageView) layoutInflater
                .inflate(R.layout.layout_slideup_message, null);
        // All view binding, display and impression logging run on the UI thread; only the
        // inflation happens on the calling thread.
        activity.runOnUiThread(()->setupMessage(message,activity,messageView,isBackground));
    }

    /**
     * Runs when the banner itself is tapped with action type "close". It routes the close action,
     * then logs a click analytics event and the action record; the routing happens first.
     */
    private void handleCloseAction(DfnInAppMessage message) {
        ActionRouter.Holder.INSTANCE.route(InAppMessageAction.ON_CLICK_FROM_CLOSE_BUTTON);
        // Starts from the growth-event JSON as a map, or from an empty map when any step yields
        // nothing.
        Map params = ValueChain
                .of(() -> message.growthEventParam)
                .map(DfnGrowthEventParam::getJson)
                .convert(CommonUtils::getMapFromJSONObject)
                .orElseGet(HashMap::new);
        // A campaign id already present in the growth params wins; the message's own id is only a
        // fallback.
        if (!params.containsKey("abx:gf:campaign_id")) {
            params.put("abx:gf:campaign_id", message.getCampaignId());
        }
        // Event type and action id are always overwritten, so the growth params cannot change
        // them.
        params.put("abx:gf:event_type", "click");
        params.put("abx:gf:action_id", message.getStickBannerClickActionActionID());
        ((SdkController) configurationHolder).logEvent(new AnalyticsEvent(
                "abx",
                "in_app_message_action",
                CommonUtils.parseValueWithDataType(params, CommonUtils.FixType.PREFIX),
                0L,
                0L));
        ActionLogger.Holder.INSTANCE.logAction(
                message.getStickBannerClickActionActionID(),
                message.getStickBannerClickActionActionType(),
                message.getStickBannerClickOptionActionArg(),
                true);
    }

    /**
     * Only NullPointerException is caught: a missing view or field stops setup where it is, with
     * no display and no impression logged. Other exceptions, such as a bad colour string rejected
     * by Color.parseColor, propagate out of the posted runnable.
     */
    private void setupMessage(DfnInAppMessage message, Activity activity, InAppMessageView messageView, boolean isBackground) {
        try {
            // CloseListener
            controller = new InAppMessageController(message, new CloseListener() {
                @Override
                public void close(Activity activity,InAppMessageAction action) {
                    AbxLog.i("inAppMessage onClose: " + action, true);
                    controller.onResume(activity);
                }
            });

            // activity 에서 골라오기.
            int orientation = activity.getResources()
                    .getConfiguration()
                    .orientation;
            boolean orientationPotrait;
            // Any orientation other than portrait, including undefined, takes the landscape image
            // and landscape impression fields.
            orientationPotrait = orientation == Configuration.ORIENTATION_PORTRAIT;
            // 1. Set Content
            // 1-1. Image
            bindImage(messageView, orientationPotrait, message);
            // Fallback tap action that only logs; it stays in place when the action type matches
            // none of the known values, including null.
            Runnable action = () -> AbxLog.d("StickyBanner : unknown button action", true);
            if ("close".equals(message.getStickBannerClickActionActionType())) {
                action = () -> handleCloseAction(message);
            } else if ("deeplink".equals(message.getStickBannerClickActionActionType()) || "deeplink_and_close".equals(message.getStickBannerClickActionActionType()) || "weblink".equals(message.getStickBannerClickActionActionType()) || "weblink_and_close".equals(message.getStickBannerClickActionActionType())) {
                action = () -> openLinkAction(message, messageView);
            } else {
                AbxLog.d("StickyBannerMessageViewFactory: unknown button action '" + message.getStickBannerClickActionActionType() + "'", true);

            }
            // 1-2. Text content
            bindTextContent(messageView, message);

            // 1-3. Create close button;
            bindCloseButton(messageView, message, activity);
            // Only the exact string "top" selects the top branch; any other value, including null,
            // gives a bottom banner.
            if ("top".equals(message.getStickyBannerAlign())) {
                // Banners shown for background restores skip the slide-in and appear in place.
                if (!isBackground) {
                    messageView.clearAnimation();

                    // Slide values run from -1 to 0 over 500 ms; the bottom branch mirrors this
                    // with +1, so each banner enters from its own edge.
                    Animation slideUp = AnimationFactory.createSlideAnimation(-1f, 0.0f, 500, false);

                    slideUp.setAnimationListener(new AnimationEndListener(this));


                    messageView.setAnimation(slideUp);
                }

                // The touch listener receives the chosen tap action; it is the only place in this
                // class where that action is handed on to be run.
                TopBannerTouchListener onTouchListener = new TopBannerTouchListener(this, activity, action);
                messageView.setOnTouchListener(onTouchListener);
            } else {

                if (!isBackground) {
                    messageView.clearAnimation();

                    Animation slide = AnimationFactory.createSlideAnimation(1f, 0.0f, 500, false);
                    slide.setAnimationListener(new AnimationEndListener(this));


                    messageView.setAnimation(slide);
                }
                BottomBannerTouchListener onTouchListener = new BottomBannerTouchListener(this, activity, action);
                messageView.setOnTouchListener(onTouchListener);
            }
            // The view must be set before setup() and display(), which work on controller.view.
            controller.view = messageView;
            controller.setup();
            controller.display(activity);
            // The impression is logged only after display() returns without a
            // NullPointerException.
            Map params = ValueChain
                    .of(() -> message.growthEventParam)
                    .map(DfnGrowthEventParam::getJson)
                    .convert(CommonUtils::getMapFromJSONObject)
                    .orElseGet(HashMap::new);
            if (!params.containsKey("abx:gf:campaign_id")) {
                params.put("abx:gf:campaign_id", message.getCampaignId());
            }
            params.put("abx:gf:event_type", "impression");
            // Image fields are added only when a bitmap exists for the current orientation;
            // otherwise the impression carries no image keys. For example, a 100×50 ARGB_8888
            // bitmap reports an image_size of at least 20,000 bytes.
            if (orientationPotrait) {
                if (message.getPortraitImage() != null) {
                    params.put("abx:gf:image_url", message.getPortraitImageURL());
                    params.put("abx:gf:is_image_downloaded", message.getsIsPortraitImageDownloaded());
                    params.put("abx:gf:image_size", message.getPortraitImage().getAllocationByteCount());
                }
            } else {
                if (message.getLandScapeImage() != null) {
                    params.put("abx:gf:image_url", message.getLandscapeImageURL());
                    params.put("abx:gf:is_image_downloaded", message.getsIsLandscapeImageDownloaded());
                    params.put("abx:gf:image_size", message.getLandScapeImage().getAllocationByteCount());
                }
            }
            ((SdkController) configurationHolder).logEvent(new AnalyticsEvent(
                    "abx",
                    "in_app_message_action",
                    CommonUtils.parseValueWithDataType(params, CommonUtils.FixType.PREFIX),
                    0L,
                    0L));

        } catch (NullPointerException N) {
            AbxLog.d("CreateInAppMessage : nullPointerException\n " + N, true);
        }
    }

    /**
     * Logs the click and routes OPEN_DEEPLINK before trying to launch the link, so both happen
     * even if no app can open the URL.
     */
    private void openLinkAction(DfnInAppMessage message, InAppMessageView messageView) {
        String url;
        url = message.getStickBannerClickOptionActionArg();
        // Uri.parse throws on a null argument, and this runs on tap, outside setupMessage's catch.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        Map params = ValueChain
                .of(() -> message.growthEventParam)
                .map(DfnGrowthEventParam::getJson)
                .convert(CommonUtils::getMapFromJSONObject)
                .orElseGet(HashMap::new);
        if (!params.containsKey("abx:gf:campaign_id")) {
            params.put("abx:gf:campaign_id", message.getCampaignId());
        }
        params.put("abx:gf:event_type", "click");
        params.put("abx:gf:action_id", message.getStickBannerClickActionActionID());
        ((SdkController) configurationHolder).logEvent(new AnalyticsEvent(
                "abx",
                "in_app_message_action",
                CommonUtils.parseValueWithDataType(params, CommonUtils.FixType.PREFIX),
                0L,
                0L));

        ActionRouter.Holder.INSTANCE.route(
                InAppMessageAction.OPEN_DEEPLINK);
        try {
            // Uses the context the view was inflated from, which is the showing activity.
            messageView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // URL에 해당하는 activity를 찾을 수 없을 경우
            AbxLog.d("ModalMessageViewFactory: ActivityNotFoundException, button action url was " + url, true);
        }
        // Runs after the launch attempt whether or not an activity was found.
        ActionLogger.Holder.INSTANCE.logAction(
                message.getStickBannerClickActionActionID(),
                message.getStickBannerClickActionActionType(),
                message.getStickBannerClickOptionActionArg(),
                true);
    }

    @Override
    public void close(Activity activity,InAppMessageAction action) {
        // Before the first setupMessage the controller is null and close is ignored.
        if (controller != null) {
            controller.closeListener.close(activity, action);
        }
    }

    //----------------- View binding ----------------

    public final void bindImage(View messageView, boolean isPortrait, DfnInAppMessage inAppMessage) {
        // The bitmap may be null, which leaves the image view empty but still visible.
        Bitmap bitmap = null;
        if (isPortrait) {
            bitmap = inAppMessage.getPortraitImage();
        } else {
            bitmap = inAppMessage.getLandScapeImage();
        }

        ImageView mImageView = (ImageView) messageView.findViewById(R.id.com_selvedex_inappmessage_slideup_imageview);
        FrameLayout mProgressTextView = messageView.findViewById(R.id.com_adbirx_inappmessage_slideup_progressbar_layout);
        FrameLayout mDefaultImage = messageView.findViewById(R.id.com_selvedex_inappmessage_slideup_default_imageview_layout);
        // The progress and placeholder layouts are always hidden and the image view always shown;
        // no loading state is ever displayed here.
        mProgressTextView.setVisibility(View.GONE);
        mImageView.setVisibility(View.VISIBLE);
        mDefaultImage.setVisibility(View.GONE);

        mImageView.setImageBitmap(bitmap);
    }

    public final void bindTextContent(View messageView, DfnInAppMessage inAppMessage) {
        // Color.parseColor throws IllegalArgumentException on an unparsable colour, which
        // setupMessage does not catch.
        TextView textView = messageView.findViewById(R.id.com_selvedex_inappmessage_slideup_textview);

        // 텍스트 설정
        textView.setText(inAppMessage.getBodyText());

        // textColor 설정
        textView.setTextColor(Color.parseColor(inAppMessage.getBodyTextColor()));

        // textAlign 설정
        if ("center".equals(inAppMessage.getTextAlign())) {
            // Any alignment value other than these three leaves the text view's layout-defined
            // alignment unchanged.
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else if ("right".equals(inAppMessage.getTextAlign())) {
            // TEXT_END and TEXT_START follow layout direction, so "right" puts text on the left in
            // right-to-left locales.
            textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        } else if ("left".equals(inAppMessage.getTextAlign())) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
        // backgrond color 적용
        RelativeLayout contentLayout = messageView.findViewById(R.id.com_selvedex_inappmessage_slideup_innerframe);
        contentLayout.setBackgroundColor(Color.parseColor(inAppMessage.getBgColor()));
    }

    /**
     * Colours the close icon and its border drawable and wires taps, or hides the button and
     * adjusts padding when the message has none.
     */
    public final void bindCloseButton(View messageView, DfnInAppMessage inAppMessage, Activity activity) {
        RelativeLayout mCloseButtonLayout = (RelativeLayout) messageView
                .findViewById(R.id.com_selvedex_inappmessage_slideup_close_button_layout);
        ImageButton mCloseButton = messageView.findViewById(R.id.com_selvedex_inappmessage_slideup_close_button);
        if (inAppMessage.hasCloseButton()) {
            int buttonColor;
            buttonColor = Color.parseColor(inAppMessage.getDefaultCloseButtonColor());
            // BlendModeColorFilter needs API 29 (Q); older devices get the equivalent PorterDuff
            // SRC_IN filter.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                mCloseButton.setColorFilter(buttonColor, PorterDuff.Mode.SRC_IN);
            } else {
                BlendModeColorFilter filter = new BlendModeColorFilter(buttonColor, BlendMode.SRC_IN);
                mCloseButton.setColorFilter(filter);
            }

            //layer 가공
            int buttonBgColor;
            buttonBgColor = Color.parseColor(inAppMessage.getDefaultCloseButtonBgColor());

            // The border drawable is tinted with the background colour using SRC_IN, so its shape
            // keeps and its pixels take that colour.
            Drawable drawable = messageView.getResources().getDrawable(R.drawable.ic_com_selvedex_inappmessage_cancel_button_border);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                drawable.setColorFilter(buttonBgColor, PorterDuff.Mode.SRC_IN);
            } else {
                BlendModeColorFilter blendModeColorFilter = new BlendModeColorFilter(buttonBgColor, BlendMode.SRC_IN);
                drawable.setColorFilter(blendModeColorFilter);
            }
            mCloseButton.setBackgroundDrawable(drawable);
            // 클릭
            mCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps during an animation are dropped rather than queued.
                    if (animating.get()) {
                        AbxLog.w("inAppMessage is Animating..", true);
                        return;
                    }
                    // This only routes the close action; unlike a banner tap of type "close", it
                    // logs no analytics event here.
                    ActionRouter.Holder.INSTANCE.route(
                            InAppMessageAction.ON_CLICK_FROM_CLOSE_BUTTON);
                }
            });
            // The surrounding layout routes the same action, so taps beside the icon also close
            // the banner.
            mCloseButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (animating.get()) {
                        AbxLog.w("inAppMessage is Animating..", true);
                        return;
                    }
                    ActionRouter.Holder.INSTANCE.route(
                            InAppMessageAction.ON_CLICK_FROM_CLOSE_BUTTON);
                }
            });
        } else {
            mCloseButton.setVisibility(View.GONE);
            mCloseButtonLayout.setVisibility(View.GONE);
            RelativeLayout mContainer = messageView.findViewById(R.id.com_selvedex_inappmessage_slideup_innerframe);
            // setPadding replaces all four sides, so left, top and bottom padding become 0 and
            // only the right keeps the dimension value.
            mContainer.setPadding(0, 0, (int) activity.getResources().getDimension(R.dimen.InAppMessage_SlideUp_InnerFrame_Paddings), 0);
        }
    }
}
