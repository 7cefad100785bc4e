/*
 * Gives every screen shared context fields, a touch-blocking loading state with an optional 10 s
 * limit, bottom-sheet message helpers and handling of app-wide bus events. onCreate fills the
 * fields and registers on the create-to-destroy bus; onResume and onPause add and drop the
 * activity on the resume-to-pause bus; onDestroy unregisters and ends any loading. Loading goes
 * through showLoading and hideLoading, which share the lazily made progress wheel and the timer a
 * screen creates with createLoadingTimer. That timer must exist before showLoading for the limit
 * to apply. Tag messages go to the layout's own view or to an overlay.
 */
package com.jallelor.cupist.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jallelor.cupist.R;
import com.jallelor.cupist.authorization.login.LoginActivity;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.eventBus.EventBusEnumMessage;
import com.jallelor.cupist.data.eventBus.EventBusUtils;
import com.jallelor.cupist.splash.SplashActivity;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

import app.base.BaseMessage;
import app.base.MessageText;
import app.statistics.StatisticsFacade;
import bottomsheet.MessageDialog;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity base of the app's screens (app.base2.BaseActivity adds injection on top). It caches the
 * context fields, offers the set-up hooks the screens drive from onCreate (onSetup,
 * setContentLayout, createLoadingTimer, init, ...), manages a blocking loading state like
 * app.base.BaseFragment, and registers on the two lifecycle event buses.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * These five are set in onCreate and read by subclasses; they are null until super.onCreate
     * has run.
     */
    protected Activity activity;
    protected Context context;
    protected Resources resources;
    protected Bundle savedState;
    protected RequestManager requestManager;
    /**
     * Made on the first showLoading by getProgressWheel and then kept; hideLoading and the timer
     * tick touch it only once it exists.
     */
    private ProgressWheel progressWheel;
    /**
     * Null until createLoadingTimer runs; showLoading and hideLoading then skip it, and touches
     * stay blocked until hideLoading is called.
     */
    private CountDownTimer timer;
    /**
     * Built once and reused whenever the layout has no visible tag view.
     */
    private GlamTagMessageView overlayTagMessageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        resources = getResources();
        savedState = savedInstanceState;
        requestManager = Glide.with(this);
        // Paired with the unregister in onDestroy.
        EventBusUtils.register(EventBusUtils.getFromCreateToDestoryEventBus(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the resumed activity is on this bus, and onPause takes it off, so each resume and
        // pause must stay paired.
        EventBusUtils.register(EventBusUtils.getFromResumeToPauseEventBus(), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusUtils.unregister(EventBusUtils.getFromResumeToPauseEventBus(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(EventBusUtils.getFromCreateToDestoryEventBus(), this);
        // Cancels the timer so its onFinish cannot run after the screen is gone.
        hideLoading();
    }

    /**
     * Gives every activity a subscriber method, which EventBus needs to register it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onActivityEvent(BaseActivity activity) {
    }

    /**
     * A tag message posted on the default bus shows on the screen in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageDialog(app.base.MessageDialog message) {
        showTagMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageText(MessageText message) {
        // A plain text is wrapped into a dialog message, so both events take the same path.
        showTagMessage(new app.base.MessageDialog(message.text));
    }

    /**
     * The tag is the event's name, so a sheet already showing for that event blocks a second one;
     * executePendingTransactions adds the fragment at once, so a post arriving right after finds
     * it.
     */
    private void showServerMessage(String tag, int content) {
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        MessageDialog f = new MessageDialog();
        f.setTexts(null, getString(content), getString(R.string.button_ok), null);
        f.show(getSupportFragmentManager(), tag);
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Shows the message in the layout's shown tag message view, as app.base.BaseFragment does, or
     * else in one laid over the top of the content.
     */
    public void showTagMessage(app.base.MessageDialog message) {
        // isShown is false when this view or any parent is hidden, which sends the message to the
        // overlay.
        GlamTagMessageView view = findViewById(R.id.tag_message);
        if (view == null || !view.isShown()) {
            if (overlayTagMessageView == null) {
                overlayTagMessageView = new GlamTagMessageView(this, null);
            }
            // Attached to android.R.id.content only once at the top; later calls reuse the
            // attached view.
            if (overlayTagMessageView.getParent() == null) {
                ViewGroup content = findViewById(android.R.id.content);
                content.addView(overlayTagMessageView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            }
            view = overlayTagMessageView;
        }
        view.display(message);
    }

    /**
     * A bottom sheet with a title, a content and an OK button, the texts given by string id (the
     * way app.base.BaseFragment shows its submit sheet).
     */
    public MessageDialog showMessageDialogById(int title, int content) {
        MessageDialog f = new MessageDialog();
        f.setTexts(getString(title), getString(content), getString(R.string.button_ok), null);
        // Every call shows a new sheet; the shared tag is not checked first as it is in
        // showServerMessage.
        f.show(getSupportFragmentManager(), "SimpleSubmitBottomSheetDialogFragment");
        getSupportFragmentManager().executePendingTransactions();
        return f;
    }

    /**
     * The same sheet whose main button opens the system settings, for a permission the user has
     * turned down for good.
     */
    public MessageDialog showSettingsDialogById(int title, int content) {
        MessageDialog f = new MessageDialog();
        f.setTexts(getString(title), getString(content), getString(R.string.more_settings_top_bar_title), null);
        f.setButtonListener(new MessageDialog.ButtonListener() {
            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
                // The main button reports onNegative.
                startActivity(BaseMessage.getInstance().getAppSettingsIntent());
            }
        });
        f.show(getSupportFragmentManager(), "SimpleSubmitBottomSheetDialogFragment");
        getSupportFragmentManager().executePendingTransactions();
        return f;
    }

    /**
     * The enum events of the buses. The server's maintenance (503) and database (500) errors are
     * each told once while its sheet shows: a failed call posts from both the response interceptor
     * and RemoteCallback. An expired session or another device's login ends the
     * session here and opens the login screen; a restart opens the splash in a cleared task;
     * PROCESS_KILL (posted while no screen is resumed) ends the process. A screen that is already
     * finishing ignores them, so repeated posts open one screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEnumMessage(EventBusEnumMessage message) {
        if (isFinishing()) {
            return;
        }
        switch (message) {
            case ANOTHER_DEVICE_LOGIN:
                Toast.makeText(getApplicationContext(), R.string.notification_signed_in_another_device, Toast.LENGTH_LONG).show();
                // and the session ends as an expired one does
            case SESSION_EXPIRED:
                logout();
                break;
            case RESTART:
            case RESTART_WITH_FEATURE_FLAG:
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so the splash
                // starts alone.
                startActivity(new Intent(this, SplashActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
            case PROCESS_KILL:
                // Ends the process at once, so nothing after this line runs.
                Process.killProcess(Process.myPid());
                break;
            case SERVER_CHECKING:
                showServerMessage(message.name(), R.string.server_checking);
                break;
            case SERVER_DATABASE_ERROR:
                showServerMessage(message.name(), R.string.server_database_error);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the local session (as the settings screen's logout does) and opens the login screen
     * in a cleared task.
     */
    public void logout() {
        // The local session is cleared first, then statistics are flushed and the session ended,
        // and only then does login open and this screen finish.
        DataManager.getInstance().updateWithLogout();
        StatisticsFacade.flush();
        StatisticsFacade.endSession();
        startActivity(LoginActivity.newIntent(this, true, false));
        finish();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * An empty hook; a screen overrides it and calls it itself, as InputChoiceActivity calls
     * onSetup and init from its onCreate.
     */
    protected void onSetup() {
    }

    protected void setContentLayout(int layoutResId) {
        // setContentView replaces every child of the content view, so this must run before
        // getProgressWheel or showTagMessage add their overlays there.
        setContentView(layoutResId);
    }

    protected void initLayout(int layoutResId) {
        setContentView(layoutResId);
    }

    /**
     * The timer ticks every 2 s for 10 s: the wheel shows once more than 2 s have passed, and
     * after 10 s the loading state is cleared, so touches are never blocked longer than that.
     */
    protected void createLoadingTimer() {
        // Ticks arrive with millisUntilFinished near 10000, 8000, 6000, 4000 and 2000, and the
        // elapsed time is 10000 minus that. The first tick, at the start, never shows the wheel;
        // later ticks past 2000 ms show it.
        timer = new CountDownTimer(10000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (10000 - millisUntilFinished > 2000 && progressWheel != null) {
                    progressWheel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // After 10 s, touches are unblocked even if the caller never hid the loading.
                hideLoading();
            }
        };
    }

    /**
     * Base set-up a screen runs once its content layout is set: the loading timer.
     */
    protected void initBase() {
        createLoadingTimer();
    }

    /**
     * Like the hooks below and refresh, this does nothing here; a screen overrides only the ones
     * it calls.
     */
    protected void init() {
    }

    protected void initWindow() {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initObservers() {
    }

    protected void setupViews() {
    }

    protected void bindObservers() {
    }

    protected void bindEvent() {
    }

    protected void observeState() {
    }

    protected void observeViewModel() {
    }

    protected void bindViews() {
    }

    protected void setUpLayout() {
    }

    protected void setUpViews() {
    }

    protected void setupToolbar() {
    }

    protected void setupStatusBar() {
    }

    protected void setupContent() {
    }

    protected void setupObservers() {
    }

    public void refresh() {
    }

    /**
     * A message with one OK button; both buttons only close it.
     */
    public void showMessageDialog(String title, String text) {
        MessageDialog dialog = new MessageDialog();
        dialog.setTexts(title, text, getString(R.string.button_ok), null);
        dialog.setButtonListener(new MessageDialog.ButtonListener() {
            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
            }
        });
        // Not followed by executePendingTransactions, unlike the other sheets, so the fragment is
        // added on a later pass of the main loop.
        dialog.show(getSupportFragmentManager(), "SimpleSubmitBottomSheetDialogFragment");
    }

    /**
     * MessageView's message: the title and the message in the message dialog.
     */
    public void showMessage(String title, String message) {
        showMessageDialog(title, message);
    }

    /**
     * Same as app.base.BaseFragment.showSettingsDialog: the negative button opens the app settings
     * screen.
     */
    protected MessageDialog showSettingsDialog(String title, String content) {
        MessageDialog f = new MessageDialog();
        // Takes the texts as strings, where showSettingsDialogById takes string ids.
        f.setTexts(title, content, getResources().getString(R.string.more_settings_top_bar_title), null);
        f.setButtonListener(new MessageDialog.ButtonListener() {
            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
                startActivity(BaseMessage.getInstance().getAppSettingsIntent());
            }
        });
        f.show(getSupportFragmentManager(), "SimpleSubmitBottomSheetDialogFragment");
        getSupportFragmentManager().executePendingTransactions();
        return f;
    }

    /**
     * Blocks touches and (re)starts the timer; the wheel shows at once or, without a loading
     * timer, only when asked to.
     */
    public void showLoading(boolean showNow) {
        // Null when there is no content view; the touch block and the timer still apply.
        ProgressWheel wheel = getProgressWheel();
        if (wheel != null) {
            wheel.setVisibility(showNow ? View.VISIBLE : View.GONE);
        }
        // FLAG_NOT_TOUCHABLE makes the window ignore every touch until hideLoading clears it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (timer != null) {
            // Cancelling first drops the pending ticks, so a second showLoading during loading
            // restarts the 10 s count instead of running two.
            timer.cancel();
            timer.start();
        }
    }

    public void hideLoading() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
        // Clearing a flag that is not set changes nothing, so hideLoading may run repeatedly, as
        // onFinish and onDestroy both call it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setLoading(boolean showNow) {
        // setLoading, dismissLoading and hideLoading2 only forward, so every loading path shares
        // one state.
        showLoading(showNow);
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void hideLoading2() {
        hideLoading();
    }

    /**
     * The wheel is laid over the content the first time loading is shown.
     */
    private ProgressWheel getProgressWheel() {
        if (progressWheel == null) {
            ViewGroup content = findViewById(android.R.id.content);
            if (content == null) {
                // No wheel is made here and the field stays null, so a later call tries again.
                return null;
            }
            progressWheel = new ProgressWheel(this);
            // -1 is MATCH_PARENT on both sides, so the wheel's view covers the whole content and
            // centres the spinner.
            progressWheel.setLayoutParams(new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
            progressWheel.setLinearProgress(true);
            progressWheel.setCircleRadius(getResources().getDimensionPixelOffset(R.dimen.guide_dialog_progresswheel_radius));
            progressWheel.setRimWidth(getResources().getDimensionPixelOffset(R.dimen.guide_dialog_progresswheel_rim));
            progressWheel.setRimColor(Color.TRANSPARENT);
            progressWheel.setBarWidth(getResources().getDimensionPixelOffset(R.dimen.guide_dialog_progresswheel_bar));
            progressWheel.setBarColor(getResources().getColor(R.color.guide_dialog_progresswheel_bar));
            // Created hidden but already spinning, so showing it later is only a change of
            // visibility.
            progressWheel.setVisibility(View.GONE);
            progressWheel.spin();
            content.addView(progressWheel);
        }
        return progressWheel;
    }
}
