/*
 * Shows three gem products picked from the event info, then either buys the selected one or opens
 * the store screen. The constructor chooses the title, the products and the timer format.
 * initViews must bind the views before setListeners and updateViews run, because both use them.
 * updateViews draws the title and the cards, picks a card, and starts two timers. The event timer
 * dismisses the dialog when it ends, and the product timer reloads the products when a limited
 * product runs out. dismiss cancels both timers, and the open and purchase clicks are logged for
 * analytics.
 */
package store.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse;
import com.jallelor.cupist.data.types.InappPurchaseType;
import com.jallelor.cupist.statistics.StatisticsExtKt;
import com.jallelor.cupist.statistics.data.StatisticsUsageType;
import com.jallelor.cupist.store.StoreActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.common.util.DateDiffUtils;
import app.common.util.DigitUtil;
import app.common.util.DimenUtils;
import app.common.util.GemDrawableFactory;
import app.common.util.TimeFormatter;
import app.dialog.BaseDialog;
import app.logging.AppLogger;
import app.statistics.StatisticsFacade;
import purchase.PurchaseItems;
import purchase.PurchaseManager;
import store.StoreItem;

/**
 * 결제창
 *
 */
public abstract class GemPurchaseDialog extends BaseDialog {
    /**
     * Static, so every instance shares it. It is set in onCreate and read by the title-shortening
     * loop in updateViews.
     */
    private static int maxTitleWidth;
    /**
     * For SPECIAL events the constructor sets this to Long.MAX_VALUE, but updateViews replaces it
     * with getTimeLimit before the value is used.
     */
    private long remainingTime;
    /**
     * Counts down to the event's end and rewrites timerView each second. dismiss cancels it and
     * sets it to null.
     */
    private CountDownTimer eventTimer;
    /**
     * Calls refreshProducts when the limited product's time runs out; its ticks do nothing.
     * dismiss cancels it.
     */
    private CountDownTimer productTimer;
    protected LinearLayout gemPurchaseLayout;
    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView timerView;
    protected ViewGroup productsLayout;
    /**
     * Left, middle and right cards, at the same indexes as products; initViews fills them.
     */
    protected ViewGroup[] productViews = new ViewGroup[3];
    protected Button primaryButton;
    protected TextView linkText;
    protected String title;
    /**
     * Multiplies maxTitleWidth to give the width limit the title must fit in updateViews.
     */
    protected int titleScale = 1;
    protected String subtitle;
    protected String cancelText;
    /**
     * The part of title that updateViews may cut short with "..."; when this is empty the title is
     * left unchanged.
     */
    protected String highlightText;
    /**
     * Format with one argument for the countdown text. Zero hides timerView and starts no event
     * timer.
     */
    protected int timerFormatResId;
    /**
     * The three offered products. A null or unavailable slot makes allProductsAvailable false,
     * which hides the product row.
     */
    protected StoreItem[] products = new StoreItem[3];
    /**
     * Set only by selectProduct, so it refers to the entry that was in products when that card was
     * chosen.
     */
    protected StoreItem selectedProduct;
    private EventInfoResponse eventInfo;
    protected StatisticsUsageType usageType;

    private Boolean keepOpen = false;
    /**
     * Starts with keepOpen's value and becomes true once the primary button is pressed while
     * canDismiss holds.
     */
    protected Boolean purchaseClicked = keepOpen;
    /**
     * Passed as the context argument of logUsage in logPurchaseClick.
     */
    private String source = "dialog";

    /**
     * Picks the title, the products and remainingTime by eventInfo.category. The two TARGET
     * categories put their event item on the left and right, each falling back to the regular item
     * when unavailable, with AQUA in the middle. A category that matches no case leaves products
     * empty, so no cards are shown.
     */
    public GemPurchaseDialog(Activity activity, EventInfoResponse eventInfo, StatisticsUsageType usageType) {
        super(activity);

        // Runs before any getItemByType or getAllItems call below.
        PurchaseItems.updateEventInfo(eventInfo);

        this.eventInfo = eventInfo;
        // Default title, kept when no case below replaces it.
        title = resources.getString(R.string.popup_induce_event_special_title);
        if (eventInfo != null && eventInfo.category != null) {
            switch (eventInfo.category) {
                case SPECIAL:
                    title = resources.getString(R.string.popup_induce_event_special_title);
                    loadProducts();
                    // 타이머를 무한대로 설정
                    remainingTime = Long.MAX_VALUE;
                    break;
                case TARGET_WELCOME:
                    title = resources.getString(R.string.popup_induce_event_welcome_title);
                    products[0] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_WELCOME_SKY);
                    // The lookup result must be non-null, because isAvailable is called on it
                    // directly.
                    if (!products[0].isAvailable())
                        products[0] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_SKY);

                    products[1] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_AQUA);

                    products[2] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_WELCOME_CYAN);
                    if (!products[2].isAvailable())
                        products[2] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_CYAN);

                    // The left product's remaining time stands for the whole target event.
                    remainingTime = products[0].getRemainingTime();
                    break;
                case TARGET_FIRST_PURCHASE:
                    title = resources.getString(R.string.popup_induce_event_first_title);
                    products[0] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_FIRST_SKY);
                    if (!products[0].isAvailable())
                        products[0] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_SKY);
                    products[1] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_AQUA);
                    products[2] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_FIRST_CYAN);
                    if (!products[2].isAvailable())
                        products[2] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_CYAN);

                    remainingTime = products[0].getRemainingTime();
                    break;

            }
        } else {
            // With no event info or category, products load as for SPECIAL, but remainingTime
            // stays 0 and the default title is kept.
            loadProducts();
        }
        // Runs after the switch, so every category gets the same cancel text and timer format. A
        // subclass may set the format again after this.
        setCancelText(R.string.button_remind_later);
        setSubtitleResId(R.string.popup_induce_event_subtitle);
        this.usageType = usageType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width is derived from screenHeight, matching the container width set in initViews, less
        // 12dp padding on each side. Example: screenHeight 2000 at 3x density gives 1700 - 72 =
        // 1628px.
        maxTitleWidth = (int) (screenHeight * 0.85f) - DimenUtils.dpToPx(12) * 2;
    }

    /**
     * Redraws one card: a gem icon and the total (point + bonus) as digit images, a label, the
     * price and, only when bonus is nonzero, a row showing point × bonus. Example: point 100 and
     * bonus 20 shows 120 with 100×20 under it. A null or unavailable product leaves the card as it
     * was.
     */
    private void updateProductCard(int productIdx) {
        // products has the same length as productViews, so this one check covers both arrays.
        if (productViews.length <= productIdx)
            return;

        StoreItem product = products[productIdx];

        if (product != null && product.isAvailable()) {
            ViewGroup productView = productViews[productIdx];
            LinearLayout gemLayout = productView.findViewById(R.id.layout_point);
            // Cleared first because updateViews and refreshProducts both redraw cards; without
            // this, the digits would pile up.
            gemLayout.removeAllViews();
            ImageView gem = new ImageView(context);
            gem.setScaleType(ImageView.ScaleType.CENTER);
            gem.setImageDrawable(resources.getDrawable(R.drawable.ic_gem_big_blue_24x24));
            gemLayout.addView(gem);
            List<Integer> digits = DigitUtil.toDigits(product.point + product.bonus);
            for (Integer digit : digits) {
                Drawable drawable = GemDrawableFactory.digitDrawable(resources, digit, 2);
                // A digit with no drawable is skipped, so the number shown loses that digit.
                if (drawable == null)
                    continue;

                ImageView digitView = new ImageView(context);
                digitView.setImageDrawable(drawable);
                digitView.setScaleType(ImageView.ScaleType.CENTER);
                gemLayout.addView(digitView);
            }
            ImageView label = (ImageView) productView.findViewById(R.id.image_label);
            label.setImageResource(product.labelDrawableRes);

            // Best and popular labels show only when no product has an end time. Any other label
            // shows whenever its resource id is nonzero.
            if(product.labelDrawableRes == R.drawable.ic_label_best_large_42x17 || product.labelDrawableRes == R.drawable.ic_label_popular_large_68x17) {
                label.setVisibility(!hasLimitedProduct() ? View.VISIBLE : View.GONE);
            } else {
                label.setVisibility(product.labelDrawableRes != 0 ? View.VISIBLE : View.GONE);
            }

            // A targeted product always shows the event label, overriding both cases above.
            if(product.isTargeted()) {
                label.setVisibility(View.VISIBLE);
                label.setImageResource(R.drawable.ic_label_event_large_50x17);
            }

            TextView priceView = (TextView) productView.findViewById(R.id.text_price);
            // skuDetails must be non-null for any product that reaches this line.
            priceView.setText(product.skuDetails.getPrice());
            // With no bonus the method ends here and the bonus row is not touched.
            if(product.bonus == 0)
                return;

            // Set bonus gem
            LinearLayout bonusGemLayout = productView.findViewById(R.id.layout_bonus_point);
            bonusGemLayout.removeAllViews();
            ImageView bonusGemIcon = new ImageView(context);
            bonusGemIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            bonusGemIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_gem_big_gray_12x12));
            bonusGemLayout.addView(bonusGemIcon);
            // The size is set after addView, because an ImageView built in code has null layout
            // params until it has a parent.
            bonusGemIcon.getLayoutParams().width = DimenUtils.dpToPx(12);
            bonusGemIcon.getLayoutParams().height = DimenUtils.dpToPx(12);

            // Set normal gem amount
            for (Integer digit : DigitUtil.toDigits(product.point)) {
                Drawable drawable = GemDrawableFactory.digitDrawable(resources, digit, 2);
                if (drawable == null)
                    continue;

                ImageView digitView = new ImageView(context);
                digitView.setImageDrawable(drawable);
                digitView.setScaleType(ImageView.ScaleType.FIT_XY);
                digitView.setColorFilter(Color.parseColor("#8E8E8E"));
                bonusGemLayout.addView(digitView);
                digitView.getLayoutParams().width = DimenUtils.dpToPx(7);
                digitView.getLayoutParams().height = DimenUtils.dpToPx(11);
            }

            // Set multiply sign icon
            ImageView multiplyIcon = new ImageView(context);
            multiplyIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_multiply_blue_8x8));
            multiplyIcon.setColorFilter(Color.parseColor("#77CDFE"));
            bonusGemLayout.addView(multiplyIcon);

            // Set bonus gem amount digits
            for (Integer digit : DigitUtil.toDigits(product.bonus)) {
                Drawable drawable = GemDrawableFactory.digitDrawable(resources, digit, 2);
                if (drawable == null)
                    continue;

                ImageView digitView = new ImageView(context);
                digitView.setImageDrawable(drawable);
                digitView.setScaleType(ImageView.ScaleType.FIT_XY);
                digitView.setColorFilter(Color.parseColor("#77CDFE"));
                bonusGemLayout.addView(digitView);
                digitView.getLayoutParams().width = DimenUtils.dpToPx(7);
                digitView.getLayoutParams().height = DimenUtils.dpToPx(11);
            }
        }
    }

    /**
     * Takes the first three gem SKUs in the order of getAllItems. With fewer than three, get
     * throws, and all three slots fall back to SKY, AQUA and CYAN, overwriting any slot already
     * set. Any other exception in the loop falls back the same way.
     */
    private void loadProducts() {
        try {
            List<StoreItem> itemList = new ArrayList<>();
            for (StoreItem item : PurchaseItems.getAllItems()) {
                if (PurchaseItems.isGemSku(item.skuDetails.getSku())) {
                    itemList.add(item);
                }
            }
            products[0] = itemList.get(0);
            products[1] = itemList.get(1);
            products[2] = itemList.get(2);
        } catch (Exception e) {
            products[0] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_SKY);
            products[1] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_AQUA);
            products[2] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_CYAN);
            e.printStackTrace();
            AppLogger.logException(e);
        }
    }

    /**
     * True only when all three slots are non-null and available. One bad slot hides the cards and
     * makes the button open the store.
     */
    private boolean allProductsAvailable() {
        if (products == null)
            return false;

        for (StoreItem product : products) {
            if (product == null || !product.isAvailable())
                return false;
        }

        return true;
    }

    /**
     * Called when the limited product's timer ends. It reloads products, redraws every card and
     * keeps the selection by position. Example: if the right card was selected, index 2 stays
     * selected even if its product has changed.
     */
    private void refreshProducts() {
        // Save selection (middle product if none matches)
        int selectedIdx = 1;
        for (int i = 0; i < 3; i++) {
            if (selectedProduct == products[i]) {
                selectedIdx = i;
                break;
            }
        }

        // Always uses loadProducts, whatever the constructor chose for the event category.
        loadProducts();
        for (int i = 0; i < 3; i++) {
            updateProductCard(i);
        }

        // Restore selection
        selectProduct(selectedIdx);
    }

    /**
     * Returns the remaining time of the first product, left to right, that has an end time. It
     * returns 0 when none has one or when any product is unavailable, and 0 starts no product
     * timer.
     */
    private long getTimeLimit() {
        if (allProductsAvailable()) {
            for (StoreItem product : products) {
                if (product.getEndAt() != null)
                    return product.getRemainingTime();
            }
        }

        return 0;
    }

    /**
     * Every slot must be non-null, since each one is dereferenced.
     */
    private boolean hasLimitedProduct() {
        for(StoreItem item : products) {
            if(item.getEndAt() != null)
                return true;
        }
        return false;
    }

    /**
     * Logs click_purchase_on_store_dialog with the SKU, a name such as "100+20 gems" (or "100
     * gems" with no bonus), prices with and without VAT, and the usage context. It then logs usage
     * with the given context string.
     */
    void logPurchaseClick(StoreItem item, String context) {
        Bundle bundle = new Bundle();
        String productId = item.skuDetails != null ? item.skuDetails.getSku() : null;
        String productName = item.point + " gems";
        if (item.bonus > 0) {
            productName = item.point + "+" + item.bonus + " gems";
        }
        bundle.putString("product_id", productId);
        int priceExcVat = 0;
        int priceIncVat = 0;
        // skuDetails.getPriceAmountMicros() is treated as price in micros: 5,500,000,000 becomes 5500 incl. VAT, and
        // 5500 / 1.1 = 5000 excl. VAT (10% VAT).
        if (item.skuDetails != null && item.skuDetails.getPriceAmountMicros() > 0) {
            try {
                priceIncVat = (int) (item.skuDetails.getPriceAmountMicros() / 1000000);
                // Sets any result at or below zero to 0, so no negative price is logged.
                if (priceIncVat <= 0) {
                    priceIncVat = 0;
                }

                if (priceIncVat > 0) {
                    priceExcVat = (int) Math.round(priceIncVat / 1.1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logException(e);
            }
        }
        if (usageType != null) {
            bundle.putString("context", usageType.name());
            bundle.putString("context_kr", usageType.getContext());
            bundle.putString("context_group_kr", usageType.getContextGroup());
        }
        bundle.putInt("price_exc_vat", priceExcVat);
        bundle.putInt("price_inc_vat", priceIncVat);
        bundle.putString("product_name", productName);
        bundle.putString("product_type", StatisticsExtKt.toProductType(productId));
        StatisticsFacade.logEventWithBundle("click_purchase_on_store_dialog", bundle);
        StatisticsFacade.logUsage(usageType, context);
    }

    /**
     * Called before availability is checked, so it records every press of the primary button, even
     * one that only opens the store.
     */
    protected void logPurchaseButtonClick(StoreItem item) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_item_available", item != null && item.isAvailable());
        if (item != null) {
            SkuDetails skuDetails = item.skuDetails;
            if (skuDetails != null) {
                bundle.putString("product_id", skuDetails.getSku());
            }
        }
        StatisticsFacade.logEventWithBundle("click_store_dialog_purchase_button", bundle);
    }

    /**
     * Index must be 0 to 2; initViews must already have run, since every product view is
     * dereferenced.
     */
    public void selectProduct(int idx) {
        selectedProduct = products[idx];

        // Clearing all three first leaves exactly one card selected.
        for (ViewGroup v : productViews) {
            v.setSelected(false);
        }

        productViews[idx].setSelected(true);
    }

    /**
     * Each card selects its own index. The primary button buys the selected product only when all
     * three are available; otherwise it opens the store screen.
     */
    @Override
    protected void setListeners() {
        super.setListeners();

        productViews[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectProduct(0);
            }
        });

        productViews[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectProduct(1);
            }
        });

        productViews[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectProduct(2);
            }
        });

        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logPurchaseButtonClick(selectedProduct);

                // If any product is unavailable or nothing is selected, the user goes to the store
                // screen instead of buying.
                if (allProductsAvailable()) {
                    if (selectedProduct != null) {
                        logPurchaseClick(selectedProduct, source);
                        PurchaseManager.purchase(activity, selectedProduct);
                    } else {
                        activity.startActivity(StoreActivity.newIntent(context, ""));
                    }
                } else {
                    activity.startActivity(StoreActivity.newIntent(context, ""));
                }
                // canDismiss comes from BaseDialog; keepOpen is always false here, so
                // dismissal follows whenever that flag is set.
                if(canDismiss) {
                    purchaseClicked = true;
                    if (!keepOpen)
                        dismiss();
                }
            }
        });

        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the subclass hook and then always dismisses, whatever canDismiss holds.
                onLinkClicked();
                dismiss();
            }
        });
    }

    /**
     * Does nothing here; subclasses override it. It runs just before the link dismisses the
     * dialog.
     */
    protected void onLinkClicked() {

    }

    /**
     * Cancels both timers once the dialog is dismissed. Setting them to null means a second
     * dismiss does not cancel them again.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (eventTimer != null) {
            eventTimer.cancel();
            eventTimer = null;
        }

        if (productTimer != null) {
            productTimer.cancel();
            productTimer = null;
        }
    }

    /**
     * Called by the event timer's onFinish; subclasses can override it to do something other than
     * dismiss.
     */
    protected void onEventEnd() {
        dismiss();
    }

    @Override
    protected void updateViews() {
        super.updateViews();

        // Cuts highlightText inside the title until the title fits maxTitleWidth × titleScale,
        // keeping 1/2, then 1/3, then 1/4… of it plus "...". Example: a 12-character highlight is
        // cut to 6, then 4, then 3 characters. Each pass starts from the full title, and only the
        // final result is stored in title.
        if (!TextUtils.isEmpty(highlightText)) {
            Rect bounds = new Rect();
            Paint paint = titleView.getPaint();
            paint.getTextBounds(title, 0, title.length(), bounds);
            int i = 2;
            String temp = title;
            while (bounds.width() > maxTitleWidth * titleScale) {
                int strLen = highlightText.length() / i;
                int endIdx = strLen;
                temp = title.replace(highlightText, highlightText.substring(0, endIdx) + "...");
                paint.getTextBounds(temp, 0, temp.length(), bounds);
                i++;
            }
            title = temp;
            // Non-breaking spaces stop the TextView from wrapping the title at a space.
            title = title.replace(" ", "\u00A0");
        }
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);

        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        subtitleView.setText(subtitle);

        timerView.setVisibility(timerFormatResId == 0 ? View.GONE : View.VISIBLE);
        // The countdown needs both a format and event info. Without eventInfo, timerView stays
        // visible but shows no text.
        if (timerFormatResId != 0 && eventInfo != null) {
            long remainingTime = 0;
            switch (eventInfo.category) {
                case TARGET_WELCOME:
                case TARGET_FIRST_PURCHASE:
                    // Remaining time is the end date minus the current time adjusted to server
                    // time. Any other category leaves it at 0. A result of zero or less makes the
                    // timer finish at once, which dismisses the dialog.
                    remainingTime = eventInfo.target_events.end_at.getTime() - new Date(DateDiffUtils.adjustToServerTime(System.currentTimeMillis())).getTime();
                    break;
                case SPECIAL:
                    remainingTime = eventInfo.end_date.getTime() - new Date(DateDiffUtils.adjustToServerTime(System.currentTimeMillis())).getTime();
                    break;
            }

            eventTimer = new CountDownTimer(remainingTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Above one day it shows whole days: 90,000,000 ms is over 86,400,000, so it
                    // reads D-1. Within a day it shows the formatted duration.
                    if (millisUntilFinished > 24 * 60 * 60 * 1000) {
                        String prefix = "D-" + (millisUntilFinished / (24 * 60 * 60 * 1000));
                        timerView.setText(resources.getString(timerFormatResId, prefix));
                    } else {
                        timerView.setText(resources.getString(timerFormatResId, TimeFormatter.formatDuration(millisUntilFinished)));
                    }
                }

                @Override
                public void onFinish() {
                    onEventEnd();
                }
            }.start();
        }

        if (allProductsAvailable()) {
            productsLayout.setVisibility(View.VISIBLE);
            primaryButton.setText(R.string.popup_purchase_main_button);
            for (int i = 0; i < 3; i++) {
                updateProductCard(i);
            }
            // The middle card is picked unless some product has an end time, in which case the
            // right card is picked.
            selectProduct(!hasLimitedProduct() ? 1 : 2);
        } else {
            productsLayout.setVisibility(View.GONE);
            primaryButton.setText(R.string.popup_not_enough_gem_main_button);
        }
        linkText.setText(cancelText);

        // Replaces the value set in the constructor. A result of 0 starts no product timer.
        remainingTime = getTimeLimit();
        if (remainingTime > 0) {
            productTimer = new CountDownTimer(remainingTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Reloads the products and redraws the cards once; the timer is not started
                    // again.
                    refreshProducts();
                }
            }.start();
        }
    }

    /**
     * Binds every view that setListeners, selectProduct and updateViews use. It also sets the
     * dialog width to 85% of screenHeight, the same base onCreate uses for maxTitleWidth.
     */
    @Override
    protected void initViews() {
        super.initViews();

        gemPurchaseLayout = findViewById(R.id.partialPurchaseGem);
        titleView = findViewById(R.id.text_title);
        subtitleView = findViewById(R.id.text_sub);
        timerView = findViewById(R.id.text_timer);
        productsLayout = gemPurchaseLayout.findViewById(R.id.layout_product_all);
        productViews[0] = (ViewGroup) gemPurchaseLayout.findViewById(R.id.layout_product_left);
        productViews[1] = (ViewGroup) gemPurchaseLayout.findViewById(R.id.layout_product_middle);
        productViews[2] = (ViewGroup) gemPurchaseLayout.findViewById(R.id.layout_product_right);
        primaryButton = findViewById(R.id.btn_primary);
        linkText = findViewById(R.id.text_link);

        if (dialogLayout != null) {
            android.view.ViewGroup.LayoutParams params = dialogLayout.getLayoutParams();
            params.width = (int) (screenHeight * 0.85f);
            dialogLayout.setLayoutParams(params);
        }
    }

    /**
     * Logs open_store_dialog after the dialog is shown, adding the context fields only when
     * usageType is set.
     */
    @Override
    public void show() {
        super.show();
        Bundle bundle = new Bundle();
        if (usageType != null) {
            bundle.putString("context", usageType.name());
            bundle.putString("context_kr", usageType.getContext());
            bundle.putString("context_group_kr", usageType.getContextGroup());
        }
        StatisticsFacade.logEventWithBundle("open_store_dialog", bundle);
    }

    /**
     * Set cancel link text.
     *
     * @param textResId resource ID of string
     * @return Used for method chaining.
     */
    protected GemPurchaseDialog setCancelText(int textResId) {
        cancelText = resources.getString(textResId);
        return this;
    }

    /**
     * Set the timer text format by resource ID.
     *
     * @param textResId resource ID of string
     * @return Used for method chaining.
     */
    protected GemPurchaseDialog setSubtitleResId(int textResId) {
        // The id goes into timerFormatResId, not into subtitle. Zero hides the countdown.
        timerFormatResId = textResId;
        return this;
    }
}
