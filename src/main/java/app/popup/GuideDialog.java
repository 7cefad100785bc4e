/*
 * Abstract base for guide popups with a header of title, subtitle and countdown, a primary consume
 * button and a back link. Subclasses fill the protected fields through chaining setters and
 * implement onPrimaryClick to start the work. They report the outcome through notifySuccess or
 * handleConsumeError, both of which hide the progress indicator and notify the GuideListener if
 * one is set. initViews must run before initListeners and bindData, which dereference the views it
 * finds. dialogWidth is static, so the value from the latest onCreate governs title fitting in
 * every instance.
 */
package app.popup;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse;
import com.jallelor.cupist.data.model.glam.response.store.EventResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.store.StoreRepository;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.data.types.GenderType;
import com.jallelor.cupist.ui.widget.GuideConsumeButton;

import app.common.util.DimenUtils;
import app.common.util.TimeFormatter;
import app.dialog.BaseDialog;
import app.links2.ButtonStyle;

public abstract class GuideDialog extends BaseDialog {
    /**
     * Usable width in pixels of one title line, computed in onCreate; bindData compares the
     * measured title width against it times maxLineCount.
     */
    private static int dialogWidth;
    protected TextView titleView;
    protected TextView subView;
    protected TextView timerView;
    protected ViewGroup titleContainer;
    protected GuideConsumeButton primaryButton;
    protected TextView linkView;
    protected String title;
    protected String truncatableText;
    protected int maxLineCount = 1;
    protected String subtitle;
    /**
     * String resource for the countdown text, formatted with the remaining time; 0 means no timer,
     * and timerView is then hidden.
     */
    protected int timerResId;
    protected long timerDurationSeconds;
    protected int freeStockCount;
    protected GuideListener listener;
    protected GenderType genderType = GenderType.getMeGenderType();
    private CountDownTimer countDownTimer;
    protected String backText;
    protected CancelListener cancelListener;

    public GuideDialog(Activity context) {
        super(context);
        // backText defaults to the button_back string; setBackText replaces it before bindData
        // copies it to linkView.
        initDialog();
        backText = resources.getString(R.string.button_back);
    }

    protected abstract void onPrimaryClick();

    protected void onTimerFinished() {

    }

    /**
     * The setters only store values and return this for chaining; nothing is shown until bindData
     * runs.
     */
    protected GuideDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    protected GuideDialog setTitleRes(int titleResId) {
        title = resources.getString(titleResId);
        return this;
    }

    protected GuideDialog setTruncatableText(String text) {
        truncatableText = text;
        return this;
    }

    protected GuideDialog setMaxLineCount(int maxLineCount) {
        this.maxLineCount = maxLineCount;
        return this;
    }

    protected GuideDialog setSubtitleRes(int subtitleResId) {
        subtitle = resources.getString(subtitleResId);
        return this;
    }

    protected GuideDialog setListener(GuideDialog.GuideListener listener) {
        this.listener = listener;
        return this;
    }

    protected GuideDialog setBackText(int resId) {
        backText = resources.getString(resId);
        return this;
    }

    protected GuideDialog setFreeStockCount(int freeStockCount) {
        this.freeStockCount = freeStockCount;
        return this;
    }

    protected void notifySuccess(Object data) {
        hideProgress();
        // The listener runs from the Runnable handed to applyState with pressDelay rather than
        // being called directly; the button is not made clickable again here.
        primaryButton.applyState(GuideConsumeButton.ButtonState.ANIMATING, GuideConsumeButton.pressDelay, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(currentDialog, data);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress shows and the button is disabled before onPrimaryClick, so repeat taps
                // can't start a second request; handleConsumeError turns clicks back on.
                showProgress(true);
                primaryButton.setClickable(false);
                onPrimaryClick();
            }
        });
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Shortening happens only when a subclass has set truncatableText; title must then be
        // non-null, since its length is read.
        if (!TextUtils.isEmpty(truncatableText)) {
            Rect bounds = new Rect();
            Paint paint = titleView.getPaint();
            String text = title;
            paint.getTextBounds(text, 0, text.length(), bounds);
            String truncated = text;
            int replaceCount = 2;
            // Shorten the truncatable part until the title fits the allowed lines
            while (bounds.width() > dialogWidth * maxLineCount && truncatableText.length() / replaceCount > 0) {
                // Each pass keeps length/replaceCount chars. For 10 chars it keeps 5, 3, 2, 2,
                // then 1 up to replaceCount 10, and it stops at 11 when the quotient hits 0, even
                // if the title still overflows.
                int truncateLength = truncatableText.length() / replaceCount;
                String truncatedText = truncatableText.substring(0, truncateLength) + "...";
                // replace swaps every occurrence in the full title; if truncatableText doesn't
                // occur, the title stays unchanged until the quotient reaches 0.
                truncated = text.replace(truncatableText, truncatedText);
                paint.getTextBounds(truncated, 0, truncated.length(), bounds);
                replaceCount++;
            }
            // No-break spaces keep the TextView from wrapping at word gaps; this runs even when
            // the title already fit.
            title = truncated.replace(" ", "\u00A0");
        }
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        subView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        subView.setText(subtitle);
        timerView.setVisibility(timerResId == 0 ? View.GONE : View.VISIBLE);
        if (timerResId != 0) {
            // Counts down timerDurationSeconds * 1000 ms (90 gives 90000), with onTick about once
            // a second, each rewriting timerView with the remaining milliseconds formatted by
            // TimeFormatter.
            countDownTimer = new CountDownTimer(timerDurationSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timerView.setText(resources.getString(timerResId, TimeFormatter.formatDuration(millisUntilFinished)));
                }

                @Override
                public void onFinish() {
                    onTimerFinished();
                }
            }.start();
        }
        // The header container collapses only when title, subtitle and timer are all GONE.
        titleContainer.setVisibility(titleView.getVisibility() == View.GONE && subView.getVisibility() == View.GONE && timerView.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
        linkView.setText(backText);
    }

    protected void setupButtonLabels(String primaryText, String freeStockText, int gemCount) {
        boolean isArabic = resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        String gemWithIcon = gemCount + resources.getString(R.string.const_alter_image_gem);
        if (isArabic) {
            gemWithIcon = resources.getString(R.string.const_alter_image_gem) + gemCount;
        }
        // For primaryText Open and gemCount 30, LTR yields Open 30G and RTL yields G30 Open, with
        // G standing for the gem placeholder string.
        final String primaryWithGem = primaryText + " " + gemWithIcon;
        final String gemWithIconText = isArabic ? gemWithIcon + " " + primaryText : primaryWithGem;
        // The animating label formats button_free_stock_count with freeStockCount - 1 (3 gives 2);
        // the disabled label is freeStockText as given.
        primaryButton.setFreeCount(freeStockCount)
                .setEnableLabel(primaryText, new ButtonStyle(gemWithIconText, resources.getColor(R.color.guide_white), resources.getString(R.string.const_alter_image_gem), resources.getDrawable(R.drawable.ic_gem_white_12x12)).setHighlightText(gemWithIcon).setTextSize(resources, R.dimen.guide_font_sub).setBold(true).build())
                .setDisableLabel(freeStockText)
                .setAnimatingLabel(resources.getString(R.string.button_free_stock_count, freeStockCount - 1), new ButtonStyle(resources.getString(R.string.button_cost_gems_and, gemCount), resources.getColor(R.color.guide_white), resources.getString(R.string.const_alter_image_gem), resources.getDrawable(R.drawable.ic_gem_white_12x12)).build())
                .enable();
    }

    protected void handleConsumeError(final ErrorType errorType) {
        hideProgress();
        primaryButton.setClickable(true);
        // 恋石不足の場合は、イベント情報を取得する
        if (errorType == ErrorType.POINT_NOT_ENOUGH) {
            // The event lookup is asynchronous; the listener gets the event data on success or
            // null on failure, always with the original errorType rather than the lookup's error.
            StoreRepository.getInstance().getEvent(new LoadDataCallBack<EventResponse>() {
                @Override
                public void onDataLoaded(EventResponse eventResponse) {
                    if (listener != null) {
                        listener.onEventLoaded(currentDialog, eventResponse.data, errorType);
                    }
                }

                @Override
                public void onDataNotAvailable(ErrorType type) {
                    if (listener != null) {
                        listener.onEventLoaded(currentDialog, null, errorType);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onEventLoaded(currentDialog, null, errorType);
            }
        }
    }

    @Override
    protected void initViews(int contentViewId) {
        super.initViews(contentViewId);
        titleContainer = findViewById(R.id.layout_title_sub);
        titleView = titleContainer.findViewById(R.id.text_title);
        subView = titleContainer.findViewById(R.id.text_sub);
        timerView = titleContainer.findViewById(R.id.text_timer);
        primaryButton = findViewById(R.id.btn_primary);
        linkView = findViewById(R.id.text_link);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog width minus 12dp on each side: with a 900 px dimension and 12dp as 36 px,
        // dialogWidth is 828.
        dialogWidth = resources.getDimensionPixelOffset(R.dimen.guide_dialog_width) - (DimenUtils.dpToPx(12.0F) * 2);
    }

    /** The names the Kotlin popups use for the host activity and the steps of onCreate. */
    protected Activity getHostActivity() {
        return activity;
    }

    protected GuideDialog setTitleText(String title) {
        return setTitle(title);
    }

    /**
     * setContentLayout, setupViews and refreshContent run initViews, initListeners and bindData,
     * and must be called in that order, since the later two use the views found first.
     */
    protected void setContentLayout(int layoutId) {
        initViews(layoutId);
    }

    protected void setupViews() {
        initListeners();
    }

    protected void refreshContent() {
        bindData();
    }

    /**
     * Generic result callback: onSuccess receives whatever notifySuccess was given, and
     * onEventLoaded receives event info or null together with the consume error.
     */
    public interface GuideListener<T> {
        void onSuccess(BaseDialog dialog, T data);

        void onEventLoaded(BaseDialog dialog, EventInfoResponse eventInfo, ErrorType errorType);
    }

    public interface CancelListener {
        void onCancel();
    }
}
