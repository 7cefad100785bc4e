/*
 * Base for the app's Activity-bound dialogs: each new instance dismisses the previous one still
 * showing and takes its place in the static current field, and each dialog's layout gets a
 * progress wheel and a MessageView laid over it. Subclasses call initLayout, directly or through
 * one of its alias names, to set the content and create those overlays, then setupListeners to
 * wire outside-tap dismissal and the progress timer, then onInitState. showProgress locks the
 * dialog against cancel and touches and starts a ten-second timer that reveals the wheel after two
 * seconds. resetProgress undoes all of this and is reached through hideProgress, dismiss or the
 * end of the timer.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.jallelor.cupist.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.base.ChatTextFormatter;
import app.base.MessageDialog;
import widget.MessageView;

public abstract class BaseDialog extends androidx.appcompat.app.AppCompatDialog {

    /**
     * Most recently constructed dialog; each constructor dismisses this one if it is still
     * showing, then replaces it.
     */
    public static BaseDialog current;
    protected Activity activity;
    protected Context context;
    protected Context appContext;
    protected Resources resources;

    protected ViewGroup rootView;
    protected ViewGroup dialogLayout;

    /**
     * Set in onCreate from the activity's display; screenHeight has the status bar height
     * subtracted.
     */
    protected int screenWidth;
    protected int screenHeight;

    protected boolean canDismiss = true;

    /**
     * Read only when the root view is clicked, so setDismissOnTouchOutside takes effect whether it
     * is called before or after setupListeners.
     */
    private boolean dismissOnTouchOutside;

    private ProgressWheel progressWheel;
    /**
     * Created in setupListeners and null before that; showProgress and resetProgress check it
     * before use.
     */
    private CountDownTimer timer;

    protected String tag;
    /** This dialog, for the listeners that report it from inside their anonymous classes. */
    protected final BaseDialog dialog = this;
    protected final BaseDialog currentDialog = this;
    /**
     * Added over the layout by initViews; postMessage does nothing while it is still null.
     */
    protected MessageView messageView;

    public BaseDialog(Activity activity) {
        this(activity, R.style.BaseDialogTheme);
    }

    /**
     * Builds a full-size, centred wheel with a transparent rim, sized and coloured from resources.
     * It starts hidden, and autoPlay only sets it spinning, so showing it later needs only a
     * visibility change.
     */
    private ProgressWheel createProgressWheel(boolean autoPlay) {
        ProgressWheel progressWheel = new ProgressWheel(appContext);
        progressWheel.setLayoutParams(new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        progressWheel.setLinearProgress(true);
        progressWheel.setCircleRadius(resources.getDimensionPixelOffset(R.dimen.guide_dialog_progresswheel_radius));
        progressWheel.setRimWidth(resources.getDimensionPixelOffset(R.dimen.guide_dialog_progresswheel_rim));
        progressWheel.setRimColor(Color.TRANSPARENT);
        progressWheel.setBarWidth(resources.getDimensionPixelOffset(R.dimen.guide_dialog_progresswheel_bar));
        progressWheel.setBarColor(resources.getColor(R.color.guide_dialog_progresswheel_bar));
        progressWheel.setVisibility(View.GONE);
        if (autoPlay) {
            progressWheel.spin();
        }
        return progressWheel;
    }

    protected void setupListeners() {
        // Ten-second timer that ticks every two seconds. showProgress starts it, and its end calls
        // resetProgress, so the dialog stays locked for at most that long if hideProgress is never
        // called.
        timer = new CountDownTimer(10000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 超过2秒后才显示进度
                boolean inProgress = (10000 - millisUntilFinished) > 2000;

                // Elapsed time is 10000 minus the time remaining. The first tick, near 10000
                // remaining, gives about 0 and leaves the wheel alone. A tick at 7990 remaining
                // gives 2010 and shows the wheel, even after showProgress(false).
                if (inProgress && progressWheel != null) {
                    progressWheel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                resetProgress();
            }
        };

        if (rootView != null && dialogLayout != null) {
            // The root view is the window's content frame, which extends beyond the dialog layout,
            // so a click that reaches it is a tap outside the dialog. It dismisses only when
            // dismissOnTouchOutside is set.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissOnTouchOutside) {
                        dismiss();
                    }
                }
            });
        }

        if (dialogLayout != null) {
            // The empty listener makes the dialog layout clickable, so it consumes taps inside it
            // and they never reach the root view's dismiss listener.
            dialogLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Progress state is cleared after the window closes so that a later show starts unlocked.
        // This relies on initViews having created the wheel.
        resetProgress();
    }

    public void resetProgress() {
        // Undoes each step of showProgress: cancel is allowed again, the wheel is hidden, touches
        // are accepted and the timer is stopped.
        setCancelable(true);
        progressWheel.setVisibility(View.GONE);

        getWindow().clearFlags( WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        if( timer != null ){
            timer.cancel();
        }
    }

    protected void initLayout(int contentViewId) {
        // The content must be set first, because initViews looks up the content frame and the
        // layout inside it.
        this.setContentView(contentViewId);
        initViews();
    }

    protected void initViews() {
        rootView = (ViewGroup) findViewById(android.R.id.content);

        // The wheel and the message view are added after the layout, so the content frame draws
        // them above it, with the message view on top.
        progressWheel = createProgressWheel(true); // init progress
        rootView.addView( progressWheel );

        // Null when the layout has no view with this id; setupListeners then skips both click
        // listeners.
        dialogLayout = (ViewGroup) findViewById(R.id.layout_dialog);

        messageView = new MessageView(appContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageView.setLayoutParams(params);
        rootView.addView(messageView);
    }

    public void showProgress(boolean isShow) {
        // Locks the dialog while work runs: cancel is refused, and FLAG_NOT_TOUCHABLE stops the
        // window from taking touches until resetProgress.
        setCancelable(false);

        progressWheel.setVisibility((isShow ? View.VISIBLE : View.GONE));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Cancelling before starting restarts the ten-second window on every call. Before
        // setupListeners there is no timer, so nothing starts.
        if( timer != null ){
            timer.cancel();
            timer.start();
        }
    }

    public void postMessage(MessageDialog.MessageType type, String message){
        if( messageView != null ){
            messageView.showMessage(new MessageDialog(type, message));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A fresh LayoutParams replaces the window's attributes, and only dim-behind at 0.4 is set
        // on it.
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        windowParams.dimAmount = 0.4f;
        getWindow().setAttributes( windowParams );

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics( metrics );

        screenWidth = metrics.widthPixels;
        // Usable height below the status bar, using the status bar height returned by
        // getStatusBarHeight.
        screenHeight = metrics.heightPixels - ChatTextFormatter.getInstance().getStatusBarHeight();

        // 状态栏颜色按遮罩比例变暗
        current.getWindow().addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Each colour channel is multiplied by 1 minus 0.4, which is 0.6, and alpha is kept. For
        // example, a red channel of 200 becomes 120.
        int color = activity.getWindow().getStatusBarColor();
        int a = Color.alpha(color);
        int r = (int)(Color.red(color) * (1-windowParams.dimAmount));
        int g = (int)(Color.green(color) * (1-windowParams.dimAmount));
        int b = (int)(Color.blue(color) * (1-windowParams.dimAmount));
        current.getWindow().setStatusBarColor( Color.argb(a, r, g, b) );

        // Closes any keyboard the activity had open so it does not stay up under the dialog.
        View view = activity.getCurrentFocus();
        if( view != null ) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow( view.getWindowToken(), 0);
        }
    }

    protected void onInitState() {
    }

    /**
     * The dialogs name the three steps of onCreate in one of these ways; each leads to the step above.
     */
    protected void initViews(int contentViewId) {
        initLayout(contentViewId);
    }

    protected void findViews(int contentViewId) {
        initLayout(contentViewId);
    }

    protected void setContentLayout(int contentViewId) {
        initLayout(contentViewId);
    }

    /**
     * These four names all forward to setupListeners, so an override of setupListeners applies
     * whichever name a dialog calls.
     */
    protected void setUpListeners() {
        setupListeners();
    }

    protected void addListeners() {
        setupListeners();
    }

    protected void setListeners() {
        setupListeners();
    }

    protected void initListeners() {
        setupListeners();
    }

    /**
     * Both forward to onInitState, the last of the three steps.
     */
    protected void updateViews() {
        onInitState();
    }

    protected void bindData() {
        onInitState();
    }

    /** Sets the layout, then lets the dialog find its own views in it. */
    protected void setLayoutResource(int contentViewId) {
        initLayout(contentViewId);
        findViews();
    }

    /** Where a dialog finds the views of its layout; called by setLayoutResource. */
    protected void findViews() {
    }

    /** Where a dialog sets up its own state when it is built; the guide dialogs call it from their constructor. */
    protected void initDialog() {
    }



    @Override
    public void show() {
        // A RuntimeException thrown while showing, such as an invalid window token, is printed and
        // swallowed instead of reaching the caller.
        try{
            super.show();
        } catch ( RuntimeException e ){
            e.printStackTrace();
        }
    }

    public BaseDialog(Activity activity, int theme ){
        super(activity, theme);

        try{
            // Dismisses the previous dialog if it is still up. A RuntimeException from that is
            // ignored so the new dialog is still built.
            if( current != null && current.isShowing() ){
                current.dismiss();
            }
        } catch ( RuntimeException e ){
        }

        current = this;
        this.activity = activity;
        context = activity;
        // The wheel, the message view and resource lookups use the application context.
        appContext = activity.getApplicationContext();
        resources = appContext.getResources();

        tag = getClass().getSimpleName();
    }

    public void disableDismiss(){
        canDismiss = false;
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    public BaseDialog setDismissOnTouchOutside(boolean dismiss){
        dismissOnTouchOutside = dismiss;
        return this;
    }

    public void hideProgress(){
        resetProgress();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
