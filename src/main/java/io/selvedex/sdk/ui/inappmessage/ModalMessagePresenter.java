/*
 * Builds a modal in-app message on an activity's UI thread and shows it, then logs an impression.
 * show stores the message and posts createView, which inflates one of three layouts chosen by the
 * message's layout string and binds image, texts, buttons, close button and size. createView also
 * creates an InAppMessageController whose close listener dismisses it. The image and button
 * binders hand that listener to their click listeners so an action can close the modal. Image and
 * button click tracking build a property map from the message's growth event params, add campaign
 * id, action id and event type, and log an "in_app_message_action" event through the configuration
 * holder cast to SdkController. The controller field is shared with onClose, which forwards to it
 * only once createView has set it.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.selvedex.sdk.R;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.configuration.ConfigurationHolder;
import io.selvedex.sdk.configuration.SdkController;
import io.selvedex.sdk.domain.model.DfnGrowthEventParam;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.domain.model.InAppMessageAction;
import io.selvedex.sdk.event.AnalyticsEvent;
import io.selvedex.sdk.inapp.ActionRouter;
import io.selvedex.sdk.inapp.BaseInAppMessage;
import io.selvedex.sdk.inappmessage.CloseListener;
import io.selvedex.sdk.inapp.InAppMessageController;
import io.selvedex.sdk.inapp.ModalTouchListener;
import io.selvedex.sdk.optional.ValueChain;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModalMessagePresenter extends BaseInAppMessage {

    /**
     * Replaced on every createView call, so it always refers to the most recently built modal;
     * both the close listener built in createView and onClose read it at call time.
     */
    public InAppMessageController controller;

    /**
     * The tracking methods later cast the inherited configurationHolder to SdkController, so
     * logging clicks or impressions throws ClassCastException unless that holder is an
     * SdkController.
     */
    public ModalMessagePresenter(InAppMessageStore store, ConfigurationHolder holder) {
        super(store,holder);
        new ArrayList<>();
    }

    /**
     * Runs as the deferred callback given to the image's click listener, so it executes only when
     * the image is tapped. With params {"abx:gf:campaign_id":"c1"} the map keeps "c1" and gains
     * the image action id and event type "click".
     */
    private void trackImageClick(DfnInAppMessage message) {
        // Any missing step in the chain falls back to a new HashMap, so the puts below always have
        // a map to write into.
        Map<String, Object> prop = ValueChain.of(() -> message.growthEventParam)
                .map(DfnGrowthEventParam::getJson)
                .convert(CommonUtils::getMapFromJSONObject)
                .orElseGet(HashMap::new);

        // A campaign id already supplied by the growth event params takes precedence over the
        // message's own id.
        if(!prop.containsKey("abx:gf:campaign_id")){
            prop.put("abx:gf:campaign_id", message.getCampaignId());
        }
        prop.put("abx:gf:action_id", message.getImageClickActionId());
        prop.put("abx:gf:event_type", "click");

        //Logging click event.
        ((SdkController) configurationHolder).logEvent(new AnalyticsEvent("abx", "in_app_message_action", CommonUtils.parseValueWithDataType(prop, CommonUtils.FixType.PREFIX), 0L, 0L));
        if(!"close".equals(message.getImageClickActionType())
                && !"weblink_and_close".equals(message.getImageClickActionType())
                && !"deeplink_and_close".equals(message.getImageClickActionType())){
            "dont_show_me_today_and_close".equals(message.getImageClickActionType());
        }

    }


    @Override
    public void show(Activity activity, DfnInAppMessage message, boolean flag) {
        // Set on the calling thread before the UI work is posted, so it is assigned even if view
        // creation later fails.
        currentMessage = message;
        // Inflating and binding touch views, which Android allows only on the UI thread.
        activity.runOnUiThread(()->{
            createView(message, activity);
        });
    }


    //This function bind texts of the modal message
    public void bindTextViews(View rootView, DfnInAppMessage message) {
        // Color.parseColor throws IllegalArgumentException for a malformed color string such as
        // "red1"; createView's catch absorbs it, and the modal is then never shown.
        RelativeLayout button_layout = rootView.findViewById(R.id.com_adbirx_inappmessage_modal_text_and_button_layout);

        //Begin text binding (Header text , message text)
        TextView header = rootView.findViewById(R.id.com_selvedex_inappmessage_modal_header_text);
        TextView message_text = rootView.findViewById(R.id.com_selvedex_inappmessage_modal_message_text);

        header.setText(message.getTitleText());
        header.setVisibility(View.VISIBLE);
        header.setTextColor(Color.parseColor(message.getTitleTextColor()));

        message_text.setText(message.getBodyText());
        message_text.setVisibility(View.VISIBLE);
        message_text.setTextColor(Color.parseColor(message.getBodyTextColor()));

        //Setting alignments of text
        if ("center".equals(message.getTextAlign())) {
            header.setGravity(Gravity.CENTER);
            message_text.setGravity(Gravity.CENTER);
        } else if ("right".equals(message.getTextAlign())) {
            header.setGravity(Gravity.RIGHT);
            message_text.setGravity(Gravity.RIGHT);
        } else if ("left".equals(message.getTextAlign())) {
            header.setGravity(Gravity.LEFT);
            message_text.setGravity(Gravity.LEFT);
        }

        // Colors the area holding the texts and buttons with the message background color,
        // distinct from the overlay color set on the container.
        button_layout.setBackgroundColor(Color.parseColor(message.getBgColor()));
        //End text binding
    }

    //This function is used for modal message type image_and_text , text
    public static int measureHeight(TextView tv) {

        // Returns the height the text wants when wrapped at 85% of the display width, the same
        // width resizeModal gives the portrait modal. On a 1080 px wide display the cap is 918 px,
        // and a body that wraps to four lines reports four lines of height.
        Display display = ((WindowManager) tv.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point scrSize = new Point();
        display.getSize(scrSize);

        //width of the text view measured as 85 % of the screen
        int px_width = (int) (scrSize.x * 0.85);

        //We have to find the height of the view based on the given width
        tv.measure(View.MeasureSpec.makeMeasureSpec(px_width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Height is measured UNSPECIFIED, so it is not limited by the current view bounds; the
        // text must already be set for the result to mean anything.
        int height = tv.getMeasuredHeight();

        return height;

    }


    private void createView(DfnInAppMessage message, Activity activity) {
        try {

            // The listener reads the controller field when it fires, not when it is created, so it
            // dismisses whatever controller the field holds at that moment.
            controller = new InAppMessageController(message, new CloseListener() {
                @Override
                public void onClose(Activity activity, InAppMessageAction InAppMessageAction) {
                    AbxLog.i("inAppMessage onClose: " + InAppMessageAction, true);
                    controller.dismiss(activity);
                }
            });

            InAppMessageView rootView;
            // Orientation picks the portrait or landscape bitmap in bindImage and the sizing
            // branch in resizeModal.
            boolean isPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            // Only "image_and_text", "image" and "text" are handled; any other value, including
            // null, returns early before the controller gets a view, so nothing is shown or
            // logged.
            if ("image_and_text".equals(message.getLayout())) {
                //get root view (layout_modal_message_image_and_text)
                InAppMessageView modalMessageImageAndTextView = (InAppMessageView) activity.getLayoutInflater().inflate(R.layout.layout_modal_message_image_and_text, null);

                rootView = modalMessageImageAndTextView;

                //Binding single image || landscpae image ,portrait image view holder
                bindImage(rootView, isPortrait, message, controller);

                //Begin texts binding
                bindTextViews(rootView, message);

            } else if ("image".equals(message.getLayout())) {
                //get root view (layout_modal_message_image
                InAppMessageView modalMessageImageView = (InAppMessageView) activity.getLayoutInflater().inflate(R.layout.layout_modal_message_image, null);

                rootView = modalMessageImageView;

                //Bind image view
                bindImage(rootView, isPortrait, message, controller);

            } else if ("text".equals(message.getLayout())) {

                //get root view (layout_modal_message_text
                InAppMessageView modalMessageTextView = (InAppMessageView) activity.getLayoutInflater().inflate(R.layout.layout_modal_message_text, null);

                //Set root view
                rootView = modalMessageTextView;

                //Begin view binding
                bindTextViews(rootView, message);

            } else {
                AbxLog.d("createInAppMessage: unknown modal layout type", true);
                return;
            }


            // The container covers the overlay area; its background is the overlay color, and its
            // touch listener receives this presenter.
            RelativeLayout messageContainer = (RelativeLayout) rootView.findViewById(R.id.com_selvedex_inappmessage_modal_container);

            messageContainer.setBackgroundColor(Color.parseColor(message.getOverlayColor()));
            int numberOfButton = message.getNumberOfButtons();

            messageContainer.setOnTouchListener(
                    new ModalTouchListener(this)
            );
            // Zero buttons hides both button rows, one uses the single row, two uses the dual row;
            // any other count hides both rows and logs an error, so the modal still appears
            // without buttons.
            switch (numberOfButton) {
                case 0: // no button
                    hideButtons(rootView);

                    break;
                case 1: {
                    LinearLayout single = (LinearLayout) rootView.findViewById(R.id.com_selvedex_inappmessage_modal_button_layout_single);

                    LinearLayout dual = (LinearLayout) rootView.findViewById(R.id.com_selvedex_inappmessage_modal_button_layout_dual);

                    //Display only proper layout
                    single.setVisibility(View.VISIBLE);
                    dual.setVisibility(View.GONE);

                    Button button = (Button) rootView.findViewById(R.id.com_selvedex_inappmessage_modal_button_single);
                    // A single button always takes the first button entry of the message.
                    bindButton(controller, button, message, 0);

                    break;
                }
                case 2:
                    bindDualButtons(rootView, controller, message, activity);

                    break;
                default:
                    hideButtons(rootView);
                    AbxLog.e("CreateInAppMessage : Invalid button number!", true);
            }

            //In-App message close button
            bindCloseButton(rootView, message);

            // Sizing comes after text binding because resizeModal measures the bound title and
            // body to decide the portrait height.
            resizeModal(rootView, isPortrait, activity, message);

            //Binding the button listner, callback
            controller.view = rootView;
            // The view is assigned just before initialize so the controller works with the fully
            // bound layout.
            controller.initialize();

            // Also calls controller.show, so the modal appears only after every binding and the
            // resize have finished.
            trackImpression(activity, controller, message, isPortrait);

        } catch (Exception e) {
            // Any exception during building, such as a bad color or a missing view, is logged and
            // swallowed; the modal is then not displayed.
            AbxLog.e("CreateInAppMessage : ", e, true);
        }

    }


    /**
     * Hides both button rows so no button area takes space in the layout.
     */
    public final void hideButtons(View rootView) {
        LinearLayout single = rootView.findViewById(R.id.com_selvedex_inappmessage_modal_button_layout_single);

        LinearLayout dual = rootView.findViewById(R.id.com_selvedex_inappmessage_modal_button_layout_dual);

        single.setVisibility(View.GONE);
        dual.setVisibility(View.GONE);
    }
    //Resize the layout of modal layout
    public void resizeModal(View rootView, boolean isPortrait, Activity activity, DfnInAppMessage message) {

        // Portrait: width is 85% of display width; text layouts start square and grow to 1.5 times
        // the width when title plus body are too tall. For a 1080 px display, width and height are
        // 918; a "text" modal grows to 1377 when the texts exceed 642.6 px, an "image_and_text"
        // one when they exceed 550.8 px. An "image" modal in portrait keeps the layout's height.
        RelativeLayout modal = rootView.findViewById(R.id.com_selvedex_inappmessage_modal);

        if (isPortrait) {
            //Setting the modal view size (width, height)
            int displayMetricsWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int modalWidth = (int) (displayMetricsWidth*0.85);
            modal.getLayoutParams().width = modalWidth;

            //In-case of image_and_text, text type modal message resize the modal background as square
            if ("image_and_text".equals(message.getLayout()) || "text".equals(message.getLayout())) {
                modal.getLayoutParams().height = modalWidth;

                //TextView title text binding
                TextView title_text = rootView.findViewById(R.id.com_selvedex_inappmessage_modal_header_text);

                //Crticial area of Text, image resizing
                int title_height = 0;
                int text_height = 0;
                // If a text view is missing, the heights already measured stay and the rest stay
                // 0, so the modal keeps the square size.
                try {
                    title_height = measureHeight(title_text);

                    //Message body text binding
                    TextView message_text = rootView.findViewById(R.id.com_selvedex_inappmessage_modal_message_text);
                    text_height = measureHeight(message_text);
                } catch (NullPointerException e) {
                    AbxLog.d("InAppMessage setText : " + e, true);
                }

                //Expand the height of the modal message to 1.5 times its width when the texts take too much space.
                if ( (text_height + title_height) > modalWidth*0.7 && "text".equals(message.getLayout())) {


                    modal.getLayoutParams().height = (int) (modalWidth*1.5);


                } else if ( (text_height + title_height) > modalWidth*0.6 && "image_and_text".equals(message.getLayout()) ) {

                    modal.getLayoutParams().height = (int) (modalWidth*1.5);

                }

            }


        } else {
            //Setting the modal view size (width, height)

            //In-case of landscape, the modal message height is 85 % of the display height
            int displayMetricsHeight = activity.getResources().getDisplayMetrics().heightPixels;
            // Landscape: height is 85% of display height. For a 1080 px tall display that is 918;
            // an "image" modal with a 1600x900 landscape bitmap gets width 1600/900*918 = 1632,
            // while a missing bitmap or a text layout gives a 918 square.
            int modalHeight = (int) (displayMetricsHeight * 0.85);
            modal.getLayoutParams().height = modalHeight;

            //In-case of image, resize the modal modal message based on by the perportion of landscape image
            if (!"image_and_text".equals(message.getLayout()) && !"text".equals(message.getLayout())) {
                if(message.getLandScapeImage() != null) {
                    // The float cast keeps the aspect ratio fractional; integer division would
                    // turn 1600/900 into 1.
                    modal.getLayoutParams().width = (int) ( (float)message.getLandScapeImage().getWidth() / message.getLandScapeImage().getHeight() * modalHeight);
                } else {
                    modal.getLayoutParams().width =  modalHeight;
                }
            } else {
                modal.getLayoutParams().width = modalHeight;
            }


        }

    }

    /**
     * Uses the portrait bitmap in portrait and the landscape one otherwise, hides the progress bar
     * and default image views, and shows the bitmap cropped to fill the image view.
     */
    public void bindImage(View rootView, boolean isPortrait, DfnInAppMessage message, InAppMessageController controller) {
        Bitmap bitmap;
        if (isPortrait) {
            bitmap = message.getPortraitImage();
        } else {
            bitmap = message.getLandScapeImage();
        }

        ImageView iamImgView = rootView.findViewById(R.id.com_selvedex_inappmessage_modal_imageview);
        ProgressBar clickableProgressBar = rootView.findViewById(R.id.com_adbirx_inappmessage_modal_progressbar);
        ImageView defaultImageView = rootView.findViewById(R.id.com_selvedex_inappmessage_modal_default_imageview);
        LinearLayout defaultProgressBarLayout = rootView.findViewById(R.id.com_selvedex_inappmessage_modal_default_imageview_layout);
        FrameLayout clickableProgressBarLayout = rootView.findViewById(R.id.com_adbirx_inappmessage_modal_progressbar_layout);

        iamImgView.setVisibility(View.VISIBLE);
        clickableProgressBar.setVisibility(View.GONE);
        clickableProgressBarLayout.setVisibility(View.GONE);
        defaultProgressBarLayout.setVisibility(View.GONE);

        iamImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        iamImgView.setImageBitmap(bitmap);

        // The image is clickable only when the message defines an image click action id; otherwise
        // taps on it do nothing.
        if(message.getImageClickActionId() != null){

            // The listener receives the controller's close listener and the message store, and the
            // tracking call is passed as a lambda so logging happens on the click, not at binding
            // time.
            iamImgView.setOnClickListener(new ClickListeners.ButtonClickListener( message.getCampaignId(), message.getImageClickActionId(), message.getImageClickActionType(), message.getImageClickActionArg(), controller.closeListener, messageStore, ()-> trackImageClick(message)));

        }
    }


    /**
     * Shows only the dual row and binds button data by position: index 0 to the left button, index
     * 1 to the right.
     */
    public void bindDualButtons(View rootView, InAppMessageController controller, DfnInAppMessage message, Activity activity ) {
        //Begin button binding.
        LinearLayout single = rootView.findViewById(R.id.com_selvedex_inappmessage_modal_button_layout_single);

        LinearLayout dual = rootView.findViewById(R.id.com_selvedex_inappmessage_modal_button_layout_dual);

        //Display only proper layout
        single.setVisibility(View.GONE);
        dual.setVisibility(View.VISIBLE);

        //In case of two buttons
        Button button_left = rootView.findViewById(R.id.com_selvedex_inappmessage_modal_button_dual_first);
        Button button_right = rootView.findViewById(R.id.com_selvedex_inappmessage_modal_button_dual_second);

        bindButton(controller, button_left, message, 0);

        bindButton(controller, button_right, message, 1);
    }

    /**
     * Index selects which button entry of the message supplies text, colors and action; each
     * button gets its own rectangle drawable with a 5 pixel border in the border color over the
     * background color.
     */
    public void bindButton (InAppMessageController controller, Button button, DfnInAppMessage message, int index) {
        button.setText(message.getButtonText(index));
        button.setTextColor(Color.parseColor(message.getButtonTextColor(index)));

        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);
        border.setStroke(5, Color.parseColor(message.getButtonBoarderColor(index)));
        border.setColor(Color.parseColor(message.getButtonBackgroundColor(index)));

        button.setBackground(border);
        button.setOnClickListener(new ClickListeners.ButtonClickListener( message.getCampaignId(), message.getButtonActionID(index), message.getButtonActionType(index), message.getButtonActionArgument(index), controller.closeListener, messageStore, ()-> trackButtonClick(message, index)));
    }
    /**
     * Same property building as the image click, but the action id comes from the tapped button's
     * index, so the two buttons log different action ids.
     */
    private void trackButtonClick(DfnInAppMessage message, int buttonIndex) {
        Map<String, Object> prop = ValueChain.of(() -> message.growthEventParam)
                .map(DfnGrowthEventParam::getJson)
                .convert(CommonUtils::getMapFromJSONObject)
                .orElseGet(HashMap::new);

        if(!prop.containsKey("abx:gf:campaign_id")){
            prop.put("abx:gf:campaign_id", message.getCampaignId());
        }
        prop.put("abx:gf:event_type", "click");
        prop.put("abx:gf:action_id", message.getButtonActionID(buttonIndex));
        //Logging click event.
        ((SdkController) configurationHolder).logEvent(new AnalyticsEvent("abx", "in_app_message_action", CommonUtils.parseValueWithDataType(prop, CommonUtils.FixType.PREFIX), 0L, 0L));

        if(!"close".equals(message.getButtonActionType(buttonIndex))
            && !"weblink_and_close".equals(message.getButtonActionType(buttonIndex))
            && !"deeplink_and_close".equals(message.getButtonActionType(buttonIndex))){
            "dont_show_me_today_and_close".equals(message.getButtonActionType(buttonIndex));
        }

    }

    /**
     * Tints the close icon with the close button color and the border drawable with the background
     * color, both SRC_IN so only their opaque shapes take the color.
     */
    public void bindCloseButton(View rootView, DfnInAppMessage message) {
        ImageButton button = rootView.findViewById(R.id.com_selvedex_inappmessage_modal_close_button);
        // The click goes through the shared ActionRouter instance rather than this presenter's
        // controller.
        button.setOnClickListener(ModalMessagePresenter::onCloseButtonClick);
        int color = Color.parseColor(message.getDefaultCloseButtonColor());


        // BlendModeColorFilter exists only from API 29, so older devices use the PorterDuff
        // overload.
        if(Build.VERSION.SDK_INT < 29) {
            button.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            button.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_IN));
        }

        color = Color.parseColor(message.getDefaultCloseButtonBgColor());

        Drawable border = rootView.getResources().getDrawable(R.drawable.ic_com_selvedex_inappmessage_cancel_button_border);

        if(Build.VERSION.SDK_INT < 29) {
            border.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            border.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_IN));
        }

        button.setBackgroundDrawable(border);
    }

    /**
     * Shows the modal first, then logs the impression. Image details are added only for non-text
     * layouts and only when the bitmap for the current orientation exists; image_size is the
     * bitmap's allocation in bytes. From createView the layout is always one of the three known
     * values, so the equals call has a non-null receiver.
     */
    public void trackImpression(Activity activity, InAppMessageController controller, DfnInAppMessage message, boolean isPortrait){
        controller.show(activity);

        Map<String, Object> prop = ValueChain.of(() -> message.growthEventParam)
                .map(DfnGrowthEventParam::getJson)
                .convert(CommonUtils::getMapFromJSONObject)
                .orElseGet(HashMap::new);

        if(!prop.containsKey("abx:gf:campaign_id")){
            prop.put("abx:gf:campaign_id", message.getCampaignId());
        }
        prop.put("abx:gf:event_type", "impression");

        //Adding the shown image information.
        if(!message.getLayout().equals("text")) {
            if (isPortrait) {
                if (message.getPortraitImage() != null) {
                    prop.put("abx:gf:image_url", message.getPortraitImageURL());
                    prop.put("abx:gf:is_image_downloaded", message.getsIsPortraitImageDownloaded());
                    prop.put("abx:gf:image_size", message.getPortraitImage().getAllocationByteCount());

                }

            } else {
                if (message.getLandScapeImage() != null) {
                    prop.put("abx:gf:image_url", message.getLandscapeImageURL());
                    prop.put("abx:gf:is_image_downloaded", message.getsIsLandscapeImageDownloaded());
                    prop.put("abx:gf:image_size", message.getLandScapeImage().getAllocationByteCount());

                }
            }
        }
        ((SdkController) configurationHolder).logEvent(new AnalyticsEvent("abx", "in_app_message_action", CommonUtils.parseValueWithDataType(prop, CommonUtils.FixType.PREFIX), 0L, 0L));

    }



    /**
     * Static with a View parameter so it fits as a click-listener method reference; the clicked
     * view itself is ignored.
     */
    public static void onCloseButtonClick(View v) {
        ActionRouter.Holder.INSTANCE.performOnActionWithoutButton(InAppMessageAction.ON_CLICK_FROM_CLOSE_BUTTON);
    }


    /**
     * Forwards to the current controller's close listener, which logs the action and dismisses;
     * before the first createView the controller is null and the call does nothing.
     */
    @Override
    public void onClose(Activity activity, InAppMessageAction action) {

        if(controller != null) {
            controller.closeListener.onClose(activity, action);
        }

    }
}
