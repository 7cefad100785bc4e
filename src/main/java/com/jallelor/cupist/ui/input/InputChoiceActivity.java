/*
 * Base of the single-choice profile steps. onCreate builds the list, loads the member's profile
 * and lets the subclass fill the rows through loadItems and showItems. A tap saves through save,
 * where the subclass writes its field through setChoice. The mode field picks the join behaviour:
 * dark theme, progress bar, stage advance, next step on success and previous step on back at the
 * task root. Subclasses supply only the abstract hooks.
 */
package com.jallelor.cupist.ui.input;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.user.UserRepository;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.data.types.StageType;

import java.util.ArrayList;
import java.util.List;

import app.common.util.DimenUtils;
import app.signup.cell.ListItem;
import app.ui.layout.SlidingLayoutActivity;
import ui.list2.ItemAdapter;

/**
 * A step that lists the choices of one profile field (body type, religion, drinking, smoking) and saves the row
 * tapped, as the height and education steps do: in JOIN mode the save also moves the join stage on and the next
 * step opens; in EDIT mode the screen closes.
 */
public abstract class InputChoiceActivity extends SlidingLayoutActivity {

    /**
     * One shared repository; getMe and edit answer through LoadDataCallBack, and both callbacks
     * end the loading state before acting.
     */
    protected final UserRepository userRepository = UserRepository.getInstance();
    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    private View progressView;

    /** Builds the rows for the member's stored profile and hands them to showItems. */
    protected abstract void loadItems(UserResponse me);

    /** Puts the chosen code into the request's field of this step. */
    protected abstract void setChoice(UserRequest request, String code);

    /** The join stage after this step. */
    protected abstract StageType nextStage();

    /** The step of the next stage. */
    protected abstract Intent nextIntent();

    /** The step before this one, opened on back when this step is the task's root. */
    protected abstract Intent previousIntent();

    /** This step's place among the eight join steps, for the progress bar. */
    protected abstract int position();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSetup();
        if (mode == Mode.JOIN) {
            // The theme is set before the layout, so the layout inflates with the join theme.
            setTheme(R.style.BaseThemeBlack);
        }
        // The same plain list screen as the height step.
        setContentLayout(R.layout.activity_input_height);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ItemAdapter(context, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        progressView = findViewById(R.id.view_bottom_progress);
        progressView.setVisibility(mode == Mode.JOIN ? View.VISIBLE : View.GONE);
        findViewById(R.id.buttonBack).setOnClickListener(v -> handleBack());
        adapter.setItemClickListener((item, v) -> {
            // Clearing first keeps at most one row selected; a null item only clears and saves
            // nothing.
            adapter.unselectAll();
            adapter.selectItem(item);
            if (item != null) {
                save(item.value);
            }
        });
        // The timer must exist before the first setLoading, or the 10 s limit on blocked touches
        // would not apply.
        createLoadingTimer();
        init();

        // false blocks touches at once but shows the wheel only on a timer tick more than 2 s into
        // the load.
        setLoading(false);
        userRepository.getMe(new LoadDataCallBack<UserResponse>() {
            @Override
            public void onDataLoaded(UserResponse me) {
                dismissLoading();
                loadItems(me);
            }

            @Override
            public void onDataNotAvailable(ErrorType error) {
                // Without the profile the choices are still shown, none selected.
                dismissLoading();
                loadItems(new UserResponse());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The bar is the screen width less 32 dp, split into eight and multiplied by this step's
        // position. For example, a 1080 px screen at 3x density gives (1080 - 96) / 8 = 123 px per
        // step, or 246 px for position 2. It runs in onStart, so it plays again each time the step
        // comes back into view.
        animateWidth(progressView, (GlamApp.screenWidth - DimenUtils.dpToPx(32.0F)) / 8 * position());
    }

    /** Shows the rows, scrolled to the stored choice. */
    protected void showItems(List<ListItem> items) {
        adapter.setItems(items);
        for (int i = 0; i < items.size(); i++) {
            // There is no break, so when several rows are selected the scroll ends at the last
            // one.
            if (items.get(i).selected) recyclerView.scrollToPosition(i);
        }
    }

    private void save(String code) {
        UserRequest request = new UserRequest();
        setChoice(request, code);
        if (mode == Mode.JOIN) {
            // Only a join save moves the stage on; an edit save sends just the chosen field.
            request.join_stage = nextStage().getCode();
        }
        setLoading(false);
        userRepository.edit(request, new LoadDataCallBack<UserResponse>() {
            @Override
            public void onDataLoaded(UserResponse data) {
                dismissLoading();
                if (mode == Mode.JOIN) {
                    startActivity(nextIntent());
                    // Clears the highlight so no row is marked if the user comes back to this
                    // step.
                    adapter.unselectAll();
                } else {
                    finish();
                }
            }

            @Override
            public void onDataNotAvailable(ErrorType error) {
                // The step stays for another try.
                dismissLoading();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            // Back is consumed here, so handleBack decides instead of the default behaviour.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBack() {
        // At the task root there is no earlier step below this one, for example after a clearTask
        // start, so the previous step is opened before this one closes.
        if (mode == Mode.JOIN && isTaskRoot()) {
            startActivity(previousIntent());
        }
        finish();
    }
}
