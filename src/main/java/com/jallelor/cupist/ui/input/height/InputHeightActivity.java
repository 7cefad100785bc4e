/*
 * Runs one step of a height picker: it shows height options in a scrolling list, and tapping a row
 * asks the presenter to save that value for the current mode. In JOIN mode it shows a progress bar
 * and moves on to the body-type step after a save. In EDIT mode it just closes. The activity
 * builds its views in setContentLayout and wires listeners in createLoadingTimer, then hands
 * control to HeightPresenterImpl, which calls back through showHeightOptions and onSaveSuccess.
 * Scrolling changes the title text, the title fade and which dividers are visible.
 */
package com.jallelor.cupist.ui.input.height;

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
import com.jallelor.cupist.profile.location.LocationInputActivity;
import com.jallelor.cupist.ui.input.body.InputBodyTypeActivity;
import com.jallelor.cupist.ui.widget.ExceptionCatchLinearLayoutManager;

import app.common.util.DimenUtils;
import app.statistics.StatisticsFacade;
import app.ui.layout.SlidingLayoutActivity;

import app.profile.height.HeightView;
import app.profile.height.HeightPresenter;
import app.profile.height.HeightPresenterImpl;
import ui.list2.ItemAdapter;
import ui.list2.ItemClickListener;
import app.signup.cell.ListItem;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class InputHeightActivity extends SlidingLayoutActivity implements HeightView {

    /**
     * With clearTask set, the new activity starts a fresh task and any existing task is cleared.
     * The mode travels in the "serial_position" extra.
     */
    public static Intent createIntent(Context context, boolean clearTask, Mode mode) {
        Intent starter = new Intent(context, InputHeightActivity.class);
        if (clearTask) starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        starter.putExtra("serial_position", mode);

        return starter;
    }

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ItemAdapter adapter;
    private HeightPresenter presenter;
    private View backButton;
    private TextView titleText;
    private View dividerTop;
    private View dividerBottom;
    private View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        onSetup();

        // The theme is set before setContentLayout so that the views are inflated with it.
        if(mode == Mode.JOIN){
            setTheme(R.style.BaseThemeBlack);
        }

        setContentLayout(R.layout.activity_input_height);

        // This order matters. createLoadingTimer uses backButton, adapter and recyclerView, which
        // are only assigned in setContentLayout. The presenter is created last, but it is only
        // read inside click handlers.
        createLoadingTimer();
        init();

        presenter = new HeightPresenterImpl(this);
        presenter.initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.releaseResources();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and sent to handleBack, so the mode decides what it does.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBack();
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

        if(mode == Mode.JOIN) {
            StatisticsFacade.newEventBuilder()
                    .logEvent("view_signup_height");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
        // The bar grows to one eighth of the width left after a 32dp margin. For example, a 1080px
        // screen with a 96px margin gives 984 / 8 = 123px.
        animateWidth(progressView, (GlamApp.screenWidth - DimenUtils.dpToPx(32.0F)) / 8 * 1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onSaveSuccess() {
        // In JOIN mode the selection is cleared so that returning to this screen shows no row
        // picked.
        switch (this.mode) {
            case JOIN:
                startActivity(InputBodyTypeActivity.createIntent(context, false, Mode.JOIN));
                adapter.unselectAll();
                break;
            case EDIT:
                finish();
                break;
        }
    }

    private void onBackClicked(View v) {
        handleBack();
    }

    public void handleBack() {
        switch (this.mode) {
            case JOIN:
                // When this is the only activity in the task, the location step is started first,
                // so leaving the join flow never empties the task.
                if(isTaskRoot()){
                    startActivity(LocationInputActivity.createIntent(context, false, false, true, R.style.BaseThemeBlack));
                }
                finish();
                break;
            case EDIT:
                finish();
                break;
        }
    }

    @Override
    public void showHeightOptions(List<ListItem> items, int pivot) {
        adapter.setItems(items);

        ArrowState state = resolveArrowState(layoutManager, adapter);

        if(state != ArrowState.DISABLED) {
            int itemHeight = resources.getDimensionPixelOffset(R.dimen.v2_cell_height_small);
            // A height of 0 means the list has not been laid out yet, so the inherited
            // availableHeight is used instead. With 48px rows and 1000px: 1000 % 48 = 40 > 24, so
            // the spacer gains 16px. With 970px: 970 % 48 = 10 < 24, so it gains 34px. A leftover
            // of exactly half changes nothing. The += adds to the spacer again on every call.
            layoutManager.scrollToPositionWithOffset(pivot, 0);

            // Grow the bottom spacer by the leftover of the visible height modulo the row height
            int height = (recyclerView.getHeight() == 0 ? availableHeight : recyclerView.getHeight()) % itemHeight;

            if (height < itemHeight / 2) {
                bottomLayout.getLayoutParams().height += itemHeight / 2 + height;
                bottomLayout.requestLayout();
            } else if (height > itemHeight / 2) {
                bottomLayout.getLayoutParams().height += height - itemHeight / 2;
                bottomLayout.requestLayout();
            }
        }

        // The divider update waits one second on a new Handler so the scroll and layout above can
        // settle first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDividers();
            }
        }, 1000);
    }

    public void updateDividers(){
        // A divider is hidden at the end of the list the view already rests on, and both are
        // hidden when the arrow state is DISABLED.
        ArrowState state = resolveArrowState(layoutManager, adapter);

        switch (state) {
            case DISABLED:
                dividerTop.setVisibility(View.INVISIBLE);
                dividerBottom.setVisibility(View.INVISIBLE);
                break;
            case ENABLE_FIRST:
                dividerTop.setVisibility(View.INVISIBLE);
                dividerBottom.setVisibility(View.VISIBLE);
                break;
            case ENABLED_LAST:
                dividerTop.setVisibility(View.VISIBLE);
                dividerBottom.setVisibility(View.INVISIBLE);
                break;
            case ENABLED_MIDDEL:
                dividerTop.setVisibility(View.VISIBLE);
                dividerBottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override protected void createLoadingTimer() {
        super.createLoadingTimer();

        backButton.setOnClickListener(this::onBackClicked);
        // Rows are single-select: everything is cleared before the tapped row is selected. A save
        // is only requested when the model is not null.
        adapter.setItemClickListener(new ItemClickListener() {
            @Override public void onItemClick(ListItem model, View v) {
                adapter.unselectAll();
                adapter.selectItem(model);
                if(model != null){
                    presenter.saveHeight(model.value, mode);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Both distances are converted to pixels once, when the listener is created.
            final int topThreshold = DimenUtils.dpToPx(8.0F);
            final int fadeRange = DimenUtils.dpToPx(20.0F);

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                updateDividers();

                int offset = InputHeightActivity.this.recyclerView.computeVerticalScrollOffset();

                // At or above 8dp of scroll the title text is cleared and the top divider is fully
                // transparent. The title's alpha itself is left as it was.
                if(offset <= topThreshold) {
                    titleText.setText(null);
                    dividerTop.setAlpha(0);
                }else{
                    titleText.setText(R.string.heights);

                    // The fade rises linearly over 20dp past the threshold and is clamped to the
                    // range 0 to 1. At density 3, the threshold is 24px and the fade range is
                    // 60px, so an offset of 54 gives an alpha of 0.5.
                    float alpha = (float) (offset - topThreshold) / fadeRange;
                    titleText.setAlpha(alpha > 1 ? 1 : alpha < 0 ? 0 : alpha);
                    dividerTop.setAlpha(alpha > 1 ? 1 : alpha < 0 ? 0 : alpha);
                }
            }
        });
    }

    @Override protected void setContentLayout(int layoutResID) {
        super.setContentLayout(layoutResID);

        backButton = findViewById(R.id.buttonBack);
        titleText = findViewById(R.id.titleActionBar);
        recyclerView = findViewById(R.id.recycler_view);
        // Each view reference must be assigned here before any listener or presenter callback
        // touches it.
        layoutManager = new ExceptionCatchLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemAdapter(context, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
        dividerTop = findViewById(R.id.view_divider_top);
        dividerBottom = findViewById(R.id.view_divider_bottom);
        progressView = findViewById(R.id.view_bottom_progress);
        // The progress bar only appears in JOIN mode. GONE also removes its space from the layout.
        progressView.setVisibility(mode == Mode.JOIN ? View.VISIBLE : View.GONE);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the presenter after the superclass has handled them.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This and the overrides below only call the SlidingLayoutActivity versions, with no behaviour
     * of their own.
     */
    @Override public void showLoading(boolean show) {
        super.showLoading(show);
    }

    @Override protected void onSetup() {
        super.onSetup();
    }

    @Override protected void init() {
        super.init();
    }

    @Override public void refresh() {
        super.refresh();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
