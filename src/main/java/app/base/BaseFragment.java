/*
 * Abstract base for the app's fragments. onCreateView caches the host activity, resources and a
 * Glide request manager, builds a ten-second CountDownTimer, and registers the fragment on two
 * event buses: one held from onCreateView to onDestroyView, the other from onResume to onPause. A
 * subclass assigns rootView and calls initViews or setupBase to bind the shared tag-message view
 * and progress wheel. showProgress and resetLoadingState then drive that wheel, a touch block on
 * the host window and the static KeyboardUtils.isProgressVisible flag. Bottom-sheet dialog helpers
 * and startActivity overrides that add FLAG_ACTIVITY_CLEAR_TOP complete it.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.eventBus.EventBusUtils;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.util.KeyboardUtils;
import app.logging.AppLogger;
import bottomsheet.MessageDialog;

public abstract class BaseFragment extends Fragment {
    protected String simpleName;
    /**
     * Holds the same object as context; both are set from getActivity() in onCreateView and are
     * null before it runs.
     */
    protected Activity activity;
    protected Context context;
    protected Fragment fragment;
    protected Resources resources;
    /**
     * Null when the layout has no R.id.tag_message view; showTagMessage then does nothing.
     */
    protected GlamTagMessageView tagMessageView;
    /**
     * Never assigned in this class; until a subclass sets it, initViews and setupBase return
     * without binding anything.
     */
    protected View rootView;
    protected RequestManager glide;
    private ProgressWheel progressWheel;
    /**
     * Created in onCreateView; while it is null, showProgress and resetLoadingState skip it.
     */
    private CountDownTimer timer;

    /**
     * hideActionBarAndSearch calls this, so an override should keep these two assignments or call
     * setupBase.
     */
    protected void initViews() {
        if (rootView == null) {
            return;
        }

        tagMessageView = rootView.findViewById(R.id.tag_message);
        progressWheel = BaseMessage.getInstance().getProgressWheel(rootView);
    }

    /**
     * Binds the base views (tag message, progress wheel) of rootView, for fragments whose own
     * initViews does not call this class's.
     */
    protected void setupBase() {
        if (rootView == null) {
            return;
        }

        tagMessageView = rootView.findViewById(R.id.tag_message);
        progressWheel = BaseMessage.getInstance().getProgressWheel(rootView);
    }

    /** The context cached in onCreateView (the host activity), as the input steps name it. */
    protected Context getBaseContext() {
        return context;
    }

    /**
     * Returns the same field as getBaseContext, so both give null before onCreateView.
     */
    protected Context getHostContext() {
        return context;
    }

    protected Activity getHostActivity() {
        return activity;
    }

    /**
     * Full-screen steps (called once the view exists, from onActivityCreated): sets up the step's
     * views (initViews), hides the host's action bar and closes the keyboard a search field of the
     * previous screen may have left open.
     */
    protected void hideActionBarAndSearch() {
        initViews();
        if (getActivity() instanceof androidx.appcompat.app.AppCompatActivity) {
            androidx.appcompat.app.ActionBar bar = ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }
        }
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
        }
    }

    // Blocks touches and (re)starts the timer; the wheel shows at once or after two seconds.
    protected void showProgress(boolean showWheelNow) {
        // With showWheelNow false the wheel stays hidden here, and only the timer's onTick shows
        // it later; initViews or setupBase must have set progressWheel first.
        progressWheel.setVisibility(showWheelNow ? View.VISIBLE : View.GONE);
        // While FLAG_NOT_TOUCHABLE is set the host window receives no touch events, until
        // resetLoadingState clears it.
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        KeyboardUtils.isProgressVisible = true;
        // cancel then start restarts the ten-second countdown, so a repeat call during loading
        // pushes back both the delayed wheel and the automatic reset.
        if (timer != null) {
            timer.cancel();
            timer.start();
        }
    }

    /**
     * Undoes showProgress, and cancelling the timer stops a pending onFinish. It runs from that
     * onFinish and from onDestroyView, and has no effect when nothing is loading.
     */
    protected void resetLoadingState() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
        activity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        KeyboardUtils.isProgressVisible = false;
        if (timer != null) {
            timer.cancel();
        }
    }

    protected void showDelayedProgress() {
        showProgress(false);
    }

    /**
     * Shows a one-button bottom sheet labelled OK. executePendingTransactions runs the show
     * transaction at once, so the dialog is added before it is returned. The host must be a
     * FragmentActivity for the cast.
     */
    protected MessageDialog showSubmitDialog(String title, String content) {
        final Resources resources = activity.getResources();
        MessageDialog f = new MessageDialog();
        f.setTexts(
                title,
                content,
                resources.getString(R.string.button_ok),
                null);
        f.show(((FragmentActivity) activity).getSupportFragmentManager(),
                "SimpleSubmitBottomSheetDialogFragment");
        ((FragmentActivity) activity)
                .getSupportFragmentManager()
                .executePendingTransactions();

        return f;
    }

    protected MessageDialog showSettingsDialog(String title, String content) {
        final Resources resources = activity.getResources();
        MessageDialog f = new MessageDialog();
        f.setTexts(
                title,
                content,
                resources.getString(R.string.more_settings_top_bar_title),
                null);
        // onPositive does nothing; onNegative opens BaseMessage's app-settings intent through this
        // class's startActivity, so the CLEAR_TOP rule below applies to it.
        f.setButtonListener(new MessageDialog.ButtonListener() {
            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
                BaseFragment.this.startActivity(BaseMessage.getInstance().getAppSettingsIntent());
            }
        });
        f.show(((FragmentActivity) activity).getSupportFragmentManager(),
                "SimpleSubmitBottomSheetDialogFragment");
        ((FragmentActivity) activity)
                .getSupportFragmentManager()
                .executePendingTransactions();

        return f;
    }

    /**
     * Both ids go through the resources field set in onCreateView, so this must not run before the
     * view is created.
     */
    protected MessageDialog showSubmitDialogRes(int title, int content) {
        return showSubmitDialog(
                resources.getString(title),
                resources.getString(content));
    }

    protected MessageDialog showSettingsDialogRes(int title, int content) {
        return showSettingsDialog(
                resources.getString(title),
                resources.getString(content));
    }

    /**
     * The parameter is app.base.MessageDialog, a different type from the bottom-sheet
     * MessageDialog imported above, hence the qualified name.
     */
    protected void showTagMessage(app.base.MessageDialog message) {
        if (tagMessageView != null) {
            tagMessageView.display(message);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = activity = getActivity();
        resources = getResources();
        simpleName = getClass().getSimpleName();
        fragment = this;
        glide = Glide.with(this);

        EventBusUtils.register(EventBusUtils.getFromCreateToDestoryEventBus(), this);

        // Ten-second countdown with a tick every two seconds; showProgress restarts it and
        // resetLoadingState cancels it.
        timer = new CountDownTimer(10000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time is 10000 minus the remaining time. For example, 7900 ms remaining
                // gives 2100 elapsed, which is over 2000, so the wheel shows. The tick fired at
                // start has elapsed near 0 and never shows it.
                if (10000 - millisUntilFinished > 2000 && progressWheel != null) {
                    progressWheel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // Ten seconds after the last showProgress call the block ends even if no caller
                // cleared it.
                resetLoadingState();
            }
        };

        // No view is built here; subclasses call super for the setup above and return their own
        // view.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Matches the registration in onCreateView; resetLoadingState then clears a touch block
        // and timer left by an unfinished load.
        EventBusUtils.unregister(EventBusUtils.getFromCreateToDestoryEventBus(), this);

        resetLoadingState();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the registration in onResume, so this bus reaches the fragment only while it
        // is resumed.
        EventBusUtils.unregister(EventBusUtils.getFromResumeToPauseEventBus(), this);
    }


    @Override
    public void onResume() {
        super.onResume();

        EventBusUtils.register(EventBusUtils.getFromResumeToPauseEventBus(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onFragmentEvent(BaseFragment fragment) {
    }

    @Override
    public void startActivity(Intent intent) {
        // Flags are compared for exact equality, not as bits. CLEAR_TOP is added unless the flags
        // are exactly NEW_TASK or exactly NEW_TASK|CLEAR_TASK, so NEW_TASK|SINGLE_TOP still gets
        // CLEAR_TOP.
        if (intent.getFlags() != Intent.FLAG_ACTIVITY_NEW_TASK
                && intent.getFlags() != (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same flag rule as startActivity; any exception from the launch is logged through
        // AppLogger and swallowed, so the caller gets no sign that nothing started.
        try {
            if (intent.getFlags() != Intent.FLAG_ACTIVITY_NEW_TASK
                    && intent.getFlags() != (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        try {
            if (intent.getFlags() != Intent.FLAG_ACTIVITY_NEW_TASK
                    && intent.getFlags() != (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            super.startActivityForResult(intent, requestCode, options);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

}
