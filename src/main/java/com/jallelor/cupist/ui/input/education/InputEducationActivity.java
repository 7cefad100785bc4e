/*
 * Shows a scrollable list of education options and saves the one the user taps, both during
 * sign-up (Mode.JOIN) and when editing (Mode.EDIT). onCreate runs setContentLayout, which finds
 * the views and builds the RecyclerView with its ItemAdapter. It then runs createLoadingTimer,
 * which wires listeners onto those views, and init, and only then creates the EducationPresenter;
 * the listeners reach the presenter only when they fire, so this order works. The presenter drives
 * the screen through the EducationView callbacks showEducationList, navigateNext and
 * setJumpLinkVisibility, and each lifecycle step is forwarded to it, while scrolling fades in the
 * title and top divider.
 */
package com.jallelor.cupist.ui.input.education;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.input.body.InputBodyTypeActivity;
import com.jallelor.cupist.ui.input.job.InputJobActivity;
import com.jallelor.cupist.ui.widget.ExceptionCatchLinearLayoutManager;
import com.jallelor.cupist.ui.widget.LinkTextView;

import app.common.util.DimenUtils;
import education.EducationPresenter;
import education.EducationPresenterImpl;
import education.EducationView;
import ui.list2.ItemAdapter;
import ui.list2.ItemClickListener;
import app.signup.cell.ListItem;
import app.statistics.StatisticsFacade;
import app.ui.layout.SlidingLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class InputEducationActivity extends SlidingLayoutActivity implements EducationView {

    private RecyclerView recyclerView;
    /**
     * Kept as a field because updateDividers and showEducationList both read the list's position
     * through it.
     */
    private LinearLayoutManager layoutManager;
    private ItemAdapter adapter;

    private View backButton;
    private TextView titleView;

    private View dividerTop;
    private View dividerBottom;
    /**
     * Sign-up progress bar: visible only in JOIN mode and widened by animateWidth in onStart.
     */
    private View bottomProgress;

    private LinkTextView jumpLink;

    private EducationPresenter presenter;

    /**
     * With isLogin the activity starts in a fresh task and the old one is cleared, so it becomes
     * the task root, which handleBackPress checks for. The mode travels in the "serial_position"
     * extra.
     */
    public static Intent newIntent(Context caller, boolean isLogin, Mode mode) {
        Intent intent = new Intent(caller, InputEducationActivity.class);
        if(isLogin) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("serial_position", mode);
        return intent;
    }

    private void onBackButtonClick(View view) {
        handleBackPress();
    }

    /**
     * Uses views found by setContentLayout, so it must run after it.
     */
    @Override
    protected void createLoadingTimer() {
        super.createLoadingTimer();

        backButton.setOnClickListener(this::onBackButtonClick);

        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(ListItem item, View view) {
                // Clearing first keeps at most one item selected. selectItem runs even for a null
                // item, but only a non-null item's value is saved, together with the current mode.
                adapter.unselectAll();
                adapter.selectItem(item);
                if (item != null) {
                    presenter.saveEducation(item.value, mode);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Pixel thresholds fixed once when the listener is made: the title stays blank for the
            // first 8dp of scroll and reaches full opacity 20dp later.
            final int topOffset = DimenUtils.dpToPx(8.0f);
            final int fadeDistance = DimenUtils.dpToPx(20.0f);

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateDividers();
                // Reads the total offset from the list's top rather than the per-event dy. Example
                // with 8dp = 24px and 20dp = 60px: an offset of 54px gives (54 - 24) / 60 = 0.5
                // alpha, and 120px gives 1.6, which is clamped to 1.
                int count = InputEducationActivity.this.recyclerView.computeVerticalScrollOffset();
                if (count <= topOffset) {
                    titleView.setText(null);
                    dividerTop.setAlpha(0.0f);
                } else {
                    titleView.setText(R.string.education);
                    float value = (float) (count - topOffset) / fadeDistance;
                    if (value > 1.0f) {
                        value = 1.0f;
                    }
                    // The title and the top divider get the same alpha, kept between 0 and 1.
                    titleView.setAlpha(value < 0.0f ? 0.0f : value);
                    dividerTop.setAlpha(value < 0.0f ? 0.0f : value);
                }
            }
        });

        jumpLink.setOnLinkTextViewListener(new LinkTextView.LinkClickListener() {
            @Override
            public void onLinkClick(View view) {
                presenter.skip();
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        // The list's usable height is the value from GlamApp.screenHeight minus the action bar height and
        // 74dp of bottom space; showEducationList falls back to it before the list has been laid
        // out.
        availableHeight = GlamApp.screenHeight - resources.getDimensionPixelOffset(R.dimen.v2_actionbar_height) - DimenUtils.dpToPx(74.0f);
    }

    public void setContentLayout(int resId) {
        super.setContentLayout(resId);

        backButton = findViewById(R.id.buttonBack);
        titleView = (TextView) findViewById(R.id.titleActionBar);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Built here so that createLoadingTimer, updateDividers and showEducationList all share
        // this one instance.
        layoutManager = new ExceptionCatchLinearLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemAdapter(this.context, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        dividerTop = findViewById(R.id.view_divider_top);
        dividerBottom = findViewById(R.id.view_divider_bottom);
        bottomProgress = findViewById(R.id.view_bottom_progress);
        // GONE rather than INVISIBLE, so outside JOIN the bar takes no space.
        bottomProgress.setVisibility(mode == Mode.JOIN ? View.VISIBLE : View.GONE);

        jumpLink = (LinkTextView) findViewById(R.id.link_jump);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // ADJUST_RESIZE shrinks the window when the soft keyboard opens instead of panning it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        onSetup();

        // The black theme is set after super.onCreate but before setContentLayout inflates the
        // layout, so only JOIN mode gets it.
        if(mode == Mode.JOIN) {
            setTheme(R.style.BaseThemeBlack);
        }

        setContentLayout(R.layout.activity_input_education);
        createLoadingTimer();
        init();

        // Created last, after every view and listener exists, and initialized at once so it can
        // call back into the view methods.
        presenter = new EducationPresenterImpl(this);
        presenter.initialize();
    }

    protected void onDestroy() {
        super.onDestroy();
        presenter.releaseResources();
    }

    /**
     * The back key is always consumed, even in a mode where handleBackPress does nothing.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isProcessed;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                isProcessed = true;
                break;
            default:
                isProcessed = super.onKeyDown(keyCode, event);
                break;
        }
        return isProcessed;
    }

    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    protected void onResume() {
        super.onResume();
        presenter.onResume();
        if (mode == Mode.JOIN) {
            // Logged on every resume in JOIN mode, including returns from the next screen.
            StatisticsFacade.newEventBuilder().logEvent("view_signup_education");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
        // The progress bar grows to 3/8 of the width from GlamApp.screenWidth less 32dp. Example: a 1080px
        // value with 32dp = 96px gives (1080 - 96) / 8 * 3 = 369px; integer division truncates
        // before the multiply.
        animateWidth(bottomProgress, (GlamApp.screenWidth - DimenUtils.dpToPx(32.0f)) / 8 * 3);
    }

    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    /**
     * In JOIN, when this screen is the task root (for example after newIntent with isLogin)
     * nothing lies beneath it, so the body-type screen is opened in JOIN mode before finishing.
     * Any mode other than JOIN or EDIT leaves the screen open.
     */
    public void handleBackPress() {
        switch (mode) {
            case JOIN:
                if(isTaskRoot()) {
                    Intent intent = InputBodyTypeActivity.createIntent(context, false, Mode.JOIN);
                    startActivity(intent);
                }
                finish();
                break;
            case EDIT:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Maps the state from resolveArrowState onto the two dividers: DISABLED hides both,
     * ENABLE_FIRST shows only the bottom, ENABLED_MIDDEL both, ENABLED_LAST only the top.
     * INVISIBLE keeps their space in the layout.
     */
    public void updateDividers() {
        switch (resolveArrowState(layoutManager, adapter)) {
            case DISABLED:
                dividerTop.setVisibility(View.INVISIBLE);
                dividerBottom.setVisibility(View.INVISIBLE);
                break;
            case ENABLE_FIRST:
                dividerTop.setVisibility(View.INVISIBLE);
                dividerBottom.setVisibility(View.VISIBLE);
                break;
            case ENABLED_MIDDEL:
                dividerTop.setVisibility(View.VISIBLE);
                dividerBottom.setVisibility(View.VISIBLE);
                break;
            case ENABLED_LAST:
                dividerTop.setVisibility(View.VISIBLE);
                dividerBottom.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void navigateNext() {
        switch (mode) {
            case JOIN:
                Intent intent = InputJobActivity.newIntent(context, false, Mode.JOIN);
                startActivity(intent);
                adapter.unselectAll();
                break;
            case EDIT:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showEducationList(List<ListItem> items, int position) {
        adapter.setItems(items);
        // The list is scrolled and the bottom space adjusted only when resolveArrowState reports
        // something other than DISABLED.
        if (resolveArrowState(layoutManager, adapter) != ArrowState.DISABLED) {
            int hCellSmall = resources.getDimensionPixelOffset(R.dimen.v2_cell_height_small);
            layoutManager.scrollToPositionWithOffset(position, 0);
            // Grow the bottom layout so the visible list ends on half a cell
            int mod = (recyclerView.getHeight() == 0 ? SlidingLayoutActivity.availableHeight : recyclerView.getHeight()) % hCellSmall;
            int halfHcellSmall = hCellSmall / 2;
            // Before layout the list height reads 0, so availableHeight from init is used. Example
            // with a 150px cell (half 75): a 960px list leaves 60, below half, so 75 + 60 = 135px
            // is added; 1020px leaves 120, so 120 - 75 = 45px is added; a remainder of exactly 75
            // changes nothing.
            if (mod < halfHcellSmall) {
                bottomLayout.getLayoutParams().height += halfHcellSmall + mod;
                bottomLayout.requestLayout();
            } else if (mod > halfHcellSmall) {
                bottomLayout.getLayoutParams().height += mod - halfHcellSmall;
                bottomLayout.requestLayout();
            }
        }
        // The Handler binds to the calling thread's looper and runs the task one second later,
        // giving the new items time to be laid out and scrolled before the dividers are set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDividers();
            }
        }, 1000);
    }

    @Override
    public void setJumpLinkVisibility() {
        switch (mode) {
            case JOIN:
                jumpLink.setVisibility(View.VISIBLE);
                break;
            case EDIT:
                jumpLink.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void onSetup() {
        super.onSetup();
    }

    public void setLoading(boolean loading) {
        super.setLoading(loading);
    }

}
