/*
 * Screen for choosing a job, used both during sign-up (JOIN) and when editing a profile (EDIT).
 * Every lookup and selection goes to a JobPresenter, which calls back through the JobView methods
 * here: showJobList fills the full sectioned list, showTypingResults fills a second list shown
 * while searching, showCustomJob shows a free-text entry row, and navigateNext moves on. The
 * isTyping flag decides which list is visible and what back does; enterSearchMode and
 * exitSearchMode switch between the two states. onCreate must bind views first, then attach
 * listeners, then apply the mode, and only then create the presenter.
 */
package com.jallelor.cupist.ui.input.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.opensources.com.aakira.expandablelayout.ExpandableLinearLayout;
import com.jallelor.cupist.ui.input.education.InputEducationActivity;
import com.jallelor.cupist.ui.input.religion.InputReligionActivity;
import com.jallelor.cupist.ui.widget.ExceptionCatchLinearLayoutManager;
import com.jallelor.cupist.ui.widget.GlamBackPressEditText;
import com.jallelor.cupist.ui.widget.GlamDrawableEditText;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.common.util.DimenUtils;
import app.common.util.KeyboardUtils;
import app.common.util.TimeFormatter;

import job.JobPresenter;
import job.JobPresenterImpl;
import job.JobView;
import jobitem.JobItem;

import app.statistics.StatisticsFacade;
import app.ui.layout.SlidingLayoutActivity;

/**
 * Job Selection / 직장 입력
 */
public class InputJobActivity extends SlidingLayoutActivity implements JobView {

    /** UI */
    private View backButton;
    private TextView titleView;

    /**
     * Collapsed straight away in EDIT mode, and in JOIN mode only while searching, so the search
     * field moves up.
     */
    private ExpandableLinearLayout expandableLayout;
    private TextView titleTextView;
    /**
     * Search field with a left search icon and a right clear icon. A right drawable id of 0 means
     * no clear icon, and the clear click handler checks for that.
     */
    private GlamDrawableEditText searchEditText;
    /**
     * Row for the custom job text. It is shown only when it holds text, and it is hidden whenever
     * a listed job is picked.
     */
    private RelativeLayout customJobLayout;
    private TextView customJobText;
    private RadioButton customJobRadio;

    /**
     * Full job list. Its view type 2 is a section header, which the pinned decoration and the
     * scroll listener both depend on.
     */
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private JobAdapter jobAdapter;

    /**
     * Results list, shown only while isTyping is true. It has its own adapter but the same
     * selection listener as the full list.
     */
    private RecyclerView typingRecyclerView;
    private JobAdapter typingAdapter;

    /**
     * Keeps the current section header pinned at the top of recyclerView; the scroll listener
     * reads its pinned view to toggle dividers.
     */
    private PinnedHeaderItemDecoration pinnedDecoration;
    /**
     * Edge dividers around the list, set by updateDividers from the list's scroll state.
     */
    private View dividerTop;
    private View dividerBottom;

    private View progressView;

    /** Presenter */
    private JobPresenter presenter;

    /** State */
    private boolean isTyping = false;

    /**
     * Intent
     */

    public static Intent newIntent(Context context, boolean singleTopFlag, Mode mode) {
        // The mode is stored under the "serial_position" extra. When singleTopFlag is true, the
        // task is cleared and this screen becomes its root, which affects goNext in JOIN mode.
        Intent intent = new Intent(context, InputJobActivity.class);
        if (singleTopFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("serial_position", mode);
        return intent;
    }

    /**
     * Same as newIntent, but also passes a reject message id under "str_reject_message_id".
     */
    public static Intent newIntentWithRejectMessage(Context context, boolean singleTopFlag, Mode mode, String rejectMessageId) {
        Intent intent = new Intent(context, InputJobActivity.class);
        if (singleTopFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("serial_position", mode);
        intent.putExtra("str_reject_message_id", rejectMessageId);
        return intent;
    }

    @Override
    protected void onSetup() {
        super.onSetup();
    }

    @Override
    protected void init() {
        super.init();
        // The title is empty during sign-up. In EDIT it shows the job label, and the expandable
        // header collapses with a 0 ms duration, so it is hidden without animation.
        switch (mode) {
            case JOIN:
                titleView.setText("");
                break;

            case EDIT:  // Edit
                titleView.setText(R.string.job);
                expandableLayout.collapse(0L, null);
                break;
        }
    }

    @Override
    protected void setContentLayout(int resId) {
        // Binds every view and builds both adapters with empty lists. This must run before
        // createLoadingTimer and init, which both use these fields.
        super.setContentLayout(resId);

        backButton = findViewById(R.id.buttonBack);
        titleView = findViewById(R.id.titleActionBar);
        expandableLayout = findViewById(R.id.layout_expandable);
        titleTextView = findViewById(R.id.text_title);

        // Search field
        searchEditText = findViewById(R.id.edit_job);
        // The cursor starts hidden and there is no clear icon; enterSearchMode turns on both once
        // the user touches the field.
        searchEditText.setPlaceHolderText(R.string.job_search_textfield_placeholder);
        searchEditText.setCursorVisible(false);
        searchEditText.setRightDrawableResId(0);
        searchEditText.setLeftDrawableResId(R.drawable.ic_icon_search_black_24_x_24);

        // CustomJob layout
        customJobLayout = findViewById(R.id.layout_before_custom_job);
        customJobText = customJobLayout.findViewById(R.id.text_main);
        customJobRadio = customJobLayout.findViewById(R.id.radioButton);

        // Recycler View 세팅
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new ExceptionCatchLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Create the adapter
        jobAdapter = new JobAdapter (context, new ArrayList<JobItem>());
        recyclerView.setAdapter(jobAdapter);
        recyclerView.setHasFixedSize(false);

        // Pinned header decoration
        pinnedDecoration =  new PinnedHeaderItemDecoration.Builder(2).create();
        recyclerView.addItemDecoration(pinnedDecoration);

        // Typing
        typingRecyclerView = findViewById(R.id.recycler_view_typing);
        typingRecyclerView.setLayoutManager(new ExceptionCatchLinearLayoutManager(context));
        typingAdapter = new JobAdapter(context, new ArrayList<JobItem>());
        typingRecyclerView.setAdapter(typingAdapter);
        typingRecyclerView.setVisibility(View.GONE);

        dividerTop = findViewById(R.id.view_divider_top);
        dividerBottom = findViewById(R.id.view_divider_bottom);

        // 하단바
        bottomLayout.setVisibility(mode != Mode.JOIN ? View.GONE : View.VISIBLE);

        progressView = findViewById(R.id.view_bottom_progress);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started on this screen's behalf go straight to the presenter.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window resizes for the soft keyboard, so the lists shrink instead of sitting under
        // it, and the keyboard starts hidden.
        getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        onSetup();

        // Set theme
        if (mode == Mode.JOIN) {
            // Applied before setContentLayout so that the inflated views pick up the black theme.
            setTheme(R.style.BaseThemeBlack);
        }

        // Layout
        setContentLayout(R.layout.activity_input_job);

        // Listeners
        createLoadingTimer();

        // 초기화
        init();

        // Presenter
        presenter = new JobPresenterImpl(this, rejectMessageId);
        // The presenter is created after init so that its first view callbacks find the UI already
        // configured for the mode.
        presenter.start();

        // Statistics
        if (mode== SlidingLayoutActivity.Mode.EDIT) {
            Bundle bundle = new Bundle();
            bundle.putString("source", "edit_profile");
            StatisticsFacade.newEventBuilder().sendWithBundle("enter_job", bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources after the activity itself is torn down.
        presenter.destroy();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key is consumed, by returning true, and handled like the on-screen
            // back button, so search mode can be closed without leaving the screen.
            case KeyEvent.KEYCODE_BACK:
                onBackRequested();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();

        if (mode == Mode.JOIN) {
            StatisticsFacade.newEventBuilder().logEvent("view_signup_job");
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();

        // Widens the progress bar to four eighths of the screen width minus 32dp. Integer division
        // happens before the multiplication, so with 1000px width and 96px for 32dp, (904 / 8) * 4
        // = 113 * 4 = 452px.
        animateWidth(progressView, (GlamApp.screenWidth - DimenUtils.dpToPx(32.0F)) / 8 * 4);
    }
    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void showLoading(boolean show) {
        super.showLoading(show);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    /**
     * Clicks
     */

    private void onBackClicked(View view) {
        onBackRequested();
    }

    private void onBackRequested() {
        // While searching, back only leaves search mode; otherwise the keyboard is hidden and the
        // screen moves on through goNext.
        if (isTyping) {
            exitSearchMode();
        } else {
            KeyboardUtils.hideKeyboard(activity, searchEditText.getEditText());
            goNext();
        }
    }

    /**
     * 세팅
     */

    @Override
    protected void createLoadingTimer() {
        // Calls the superclass first, then attaches every click, text, key and scroll listener to
        // the views bound in setContentLayout.
        super.createLoadingTimer();

        backButton.setOnClickListener(view -> onBackClicked(view));

        searchEditText.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterSearchMode();
            }
        });

        // Clear
        searchEditText.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear icon shares the right image view with "no icon". The text is cleared
                // only when the delete drawable is showing, so a tap on an empty slot does
                // nothing.
                if (searchEditText.getRightDrawableResId() == R.drawable.ic_delete_black_20x20) {
                    searchEditText.getEditText().setText("");
                }
            }
        });

        // Filter
        searchEditText.getEditText().setFilters(new InputFilter[] {
                TimeFormatter.createDisabledFilter(),
                TimeFormatter.createLengthFilter(resources.getInteger(R.integer.const_text_limit_job),
                        new TimeFormatter.LengthLimitListener() {
                            @Override
                            public void onLengthLimited(int count) {
                                // Called when the length filter cuts input, showing the limit
                                // count as helper text. The next text change clears it again.
                                searchEditText.setHelperText(resources.getString
                                        (R.string.limit_text_count, count));
                            }
                        }
                )
        });

        // Action
        searchEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchEditText.getEditText().setCursorVisible(false);
                KeyboardUtils.hideKeyboard(activity, searchEditText.getEditText());
                // Returns false so the keyboard action still gets its default handling after the
                // cursor and keyboard are hidden.
                return false;
            }
        });

        // Touch
        searchEditText.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                enterSearchMode();
                // Returns false so the EditText still receives the touch and places the cursor
                // after search mode is entered.
                return false;
            }
        });

        // Listener
        searchEditText.getEditText().addTextChangedListener(new TextWatcher() {
            // Holds the pending search timer of the last edit; onTextChanged cancels it and
            // afterTextChanged replaces it.
            private Timer timer;
            @Override public void afterTextChanged(final Editable s) {
                // Start the search after a short delay
                timer = new Timer();
                // The search waits 100 ms after the last edit. Because onTextChanged runs before
                // afterTextChanged for each edit, typing "a" then "b" within 100 ms cancels the
                // timer for "a", and only one search runs, for "ab".
                long delay = 100; // milliseconds

                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The Timer fires on its own thread, so the work moves to the UI thread.
                        // It reads the field's current text there, trimmed, rather than the
                        // Editable captured at scheduling time.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Search
                                String term = String.valueOf(searchEditText.getEditText().getText()).trim();
                                presenter.search(term);
                            }
                        });
                    }
                }, delay);
            }
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit clears the length-limit message and shows the clear icon only while
                // the field holds text.
                searchEditText.setHelperText("");
                if (searchEditText.getEditText().getText().length() > 0) {
                    searchEditText.setRightDrawableResId(R.drawable.ic_delete_black_20x20);
                } else {
                    searchEditText.setRightDrawableResId(0);
                }
                if (timer != null) {
                    timer.cancel();
                }
            }
        });

        // Detect back button press from soft keyboard
        searchEditText.getEditText().setOnBackPressListener(new GlamBackPressEditText.OnBackPressListener() {
            @Override
            public void onBackPress(EditText editText) {
                // deselect edit text
                editText.setCursorVisible(false);
                KeyboardUtils.hideKeyboard(activity, editText);
            }
        });

        // Scroll Listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                updateDividers();

                // Compare the pinned header view with the item below it
                int scrollOffset = InputJobActivity.this.recyclerView.computeVerticalScrollOffset();
                View headerView = pinnedDecoration.getPinnedHeaderView();
                View headerDivider = findDivider(headerView);
                if (headerDivider == null) {
                    return;
                }
                if (scrollOffset == 0) {
                    // at the top of the list
                    headerDivider.setVisibility(View.INVISIBLE);
                } else {
                    headerDivider.setVisibility(View.VISIBLE);
                    int displacement = headerView.getTop() + headerView.getHeight();
                    // Probes 1px below the pinned header's bottom edge at its horizontal center.
                    // If nothing is there, the position is NO_POSITION and the non-header branch
                    // runs.
                    View child = recyclerView.findChildViewUnder(headerView.getWidth() / 2, displacement + 1);

                    int position = recyclerView.getChildAdapterPosition(child);
                    // If the item below the pinned header is not a header (type 2), the divider of
                    // the header last seen in that spot is hidden. If it is a header, that header
                    // is remembered and its divider is shown.
                    if (position == RecyclerView.NO_POSITION ||
                            jobAdapter.getItemViewType(position) != 2) {
                        // when headerView is on a non-header view, hide the divider of the last header below it
                        if (mStickyView != null) {
                            View itemDivider = findDivider(mStickyView);
                            if (itemDivider != null) {
                                itemDivider.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        // when header on header
                        mStickyView = child;
                        View itemDivider = findDivider(mStickyView);
                        if (itemDivider != null) {
                            itemDivider.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Last header view found directly under the pinned header. It stays null until the
            // first such match and is kept across scroll events.
            View mStickyView = null;

            // Null-safe lookup of a row's divider view; it returns null when there is no view or
            // no divider.
            private View findDivider(View view) {
                if (view == null) {
                    return null;
                }
                return view.findViewById(R.id.view_divider);
            }
        });

        // Shared by both adapters, so a pick from either list hides the custom row and sends the
        // job id and name to the presenter together with the mode.
        class JobSelectedListener implements JobAdapter.OnJobSelectedListener {
            @Override
            public void onJobSelected(String jobId, String job) {
                // UI
                hideCustomJob();

                // Select job
                presenter.selectJob(jobId, job, mode);

                // Keyboard
                KeyboardUtils.hideKeyboard(activity, searchEditText.getEditText());
            }
        }

        jobAdapter.setListener(new JobSelectedListener());
        typingAdapter.setListener(new JobSelectedListener());

        // CustomJob layout
        View.OnClickListener cl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Select
                jobAdapter.clearSelection(true);
                typingAdapter.clearSelection(true);
                customJobRadio.setSelected (true);
                customJobRadio.setChecked (true);

                // Save custom job
                String customJob = String.valueOf(customJobText.getText());
                presenter.selectJob(null, customJob, mode);

                // Hide keyboard
                KeyboardUtils.hideKeyboard(activity, searchEditText.getEditText());
            }
        };
        customJobLayout.setOnClickListener(cl);
        customJobRadio.setOnClickListener(cl);
    }

    public void updateDividers() {
        // The top divider is hidden in every state. The bottom divider shows only for ENABLE_FIRST
        // and ENABLED_MIDDEL, and stays hidden for ENABLED_LAST and DISABLED.
        switch (resolveArrowState (layoutManager, jobAdapter)) {
            case ENABLE_FIRST:
                dividerTop.setVisibility(View.INVISIBLE);
                dividerBottom.setVisibility(View.VISIBLE);
                break;
            case ENABLED_MIDDEL:
                dividerTop.setVisibility(View.INVISIBLE);
                dividerBottom.setVisibility(View.VISIBLE);
                break;
            case ENABLED_LAST:
                dividerTop.setVisibility(View.INVISIBLE);
                dividerBottom.setVisibility(View.INVISIBLE);
                break;
            case DISABLED:
                dividerTop.setVisibility(View.INVISIBLE);
                dividerBottom.setVisibility(View.INVISIBLE);
                break;
        }
    }
    /**
     * JobView 정의
     */

    @Override
    public void showCustomJob(String customJob, boolean selected) {
        // Shows the presenter's custom job text with its checked state, without clearing the
        // adapters' selection.
        customJobLayout.setVisibility(View.VISIBLE);
        customJobText.setText(customJob);
        customJobRadio.setChecked(selected);
    }

    private void hideCustomJob() {
        // Empties the text as well, so exitSearchMode, which tests the text length, keeps the row
        // hidden afterwards.
        customJobLayout.setVisibility(View.GONE);
        customJobText.setText("");
        customJobRadio.setChecked(false);
        customJobRadio.setSelected (false);
    }

    @Override
    public void showJobList(List<JobItem> items, int offset) {
        jobAdapter.setItems(items);

        // Scrolling and bottom padding are applied only when the list state is not DISABLED. The
        // item at offset is then placed at the top.
        if (resolveArrowState(layoutManager, jobAdapter) != ArrowState.DISABLED) {
            int cellHeight = resources.getDimensionPixelOffset(R.dimen.v2_cell_height_small);
            layoutManager.scrollToPositionWithOffset(offset, 0);

            // Pad the bottom bar so that the last visible cell is not cut in half
            int h = recyclerView.getHeight() == 0 ? availableHeight : recyclerView.getHeight();
            int rem = h % cellHeight;
            if (rem < cellHeight / 2) {
                bottomLayout.getLayoutParams().height += cellHeight / 2 + rem;
                bottomLayout.requestLayout();
            } else if (rem > cellHeight / 2) {
                bottomLayout.getLayoutParams().height += rem - cellHeight / 2;
                bottomLayout.requestLayout();
            }
        }

        // Dividers are refreshed again after 1 s, once the new items and scroll position have been
        // laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDividers();
            }
        }, 1000L);
    }

    @Override
    public void showTypingResults(List<JobItem> items, String typed) {
        // A null result list is ignored and the previous results stay shown.
        if (items == null) {
            return;
        }

        // List
        typingAdapter.setHighlightText(typed);
        typingAdapter.setItems(items);
    }

    public void goNext() {
        switch (mode) {
            case JOIN:
                // In JOIN mode the education screen is started only when this activity is the task
                // root, as after a newIntent call with singleTopFlag. Either way this screen
                // finishes.
                if (isTaskRoot()) {
                    Intent nextIntent = InputEducationActivity.newIntent(context, false, Mode.JOIN);
                    startActivity(nextIntent);
                }
                finish();
                break;

            case EDIT:  // Edit
                finish();
                break;
        }
    }

    @Override
    public void navigateNext() {
        switch (mode) {
            case JOIN:
                // In JOIN mode the religion screen opens without finishing this one, and both
                // adapters are emptied. In EDIT mode the screen simply closes.
                startActivity(InputReligionActivity.createIntent(context, false, Mode.JOIN));
                jobAdapter.clearItems();
                typingAdapter.clearItems();
                break;

            case EDIT:  // Edit
                finish();
                break;
        }
    }

    public void enterSearchMode() {
        // UI
        isTyping = true;
        if (mode == Mode.JOIN) {
            titleView.setText(R.string.job);
            expandableLayout.collapse(0L, null);
        }
        typingRecyclerView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        customJobLayout.setVisibility(View.GONE);

        EditText editText = searchEditText.getEditText();
        editText.setCursorVisible(true);
        // The clear icon comes back only when there is text to clear.
        if (editText.getText().length() > 0) {
            searchEditText.setRightDrawableResId(R.drawable.ic_delete_black_20x20);
        }
        KeyboardUtils.showKeyboard(activity, editText);
    }

    public void exitSearchMode() {
        // Reverses enterSearchMode. The bottom bar follows the same JOIN-only rule as
        // setContentLayout.
        isTyping = false;

        if (mode == Mode.JOIN) {
            titleView.setText("");
            expandableLayout.expand(0L, null);
        }

        EditText editText = searchEditText.getEditText();
        editText.setCursorVisible(false);
        typingRecyclerView.setVisibility(View.GONE);
        bottomLayout.setVisibility(mode == Mode.JOIN ? View.VISIBLE : View.GONE);

        searchEditText.setRightDrawableResId(0);
        // With text present, the search icon is removed and replaced by 12dp of left padding. With
        // an empty field, the icon returns and the left padding goes back to 0.
        if (editText.getText().length() > 0) {
            editText.setPadding(DimenUtils.dpToPx(12.0F), DimenUtils.dpToPx(12.0F), 0, DimenUtils.dpToPx(12.0F));
            searchEditText.setLeftDrawableResId(0);
        } else {
            editText.setPadding(0, DimenUtils.dpToPx(12.0F), 0, DimenUtils.dpToPx(12.0F));
            searchEditText.setLeftDrawableResId(R.drawable.ic_icon_search_black_24_x_24);
        }
        // The custom row is shown again only if it still holds text, meaning showCustomJob filled
        // it and no list pick has cleared it.
        if (customJobText.getText().length() > 0) {
            customJobLayout.setVisibility(View.VISIBLE);
        } else {
            customJobLayout.setVisibility(View.GONE);
        }
        KeyboardUtils.hideKeyboard(activity, editText);
    }
}
