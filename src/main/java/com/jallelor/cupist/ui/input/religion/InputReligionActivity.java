/*
 * Fills InputChoiceActivity's hooks for the religion choice. loadItems fetches the options for the
 * member's region. setChoice copies a picked code into the request's religion field. The stage,
 * intent and position hooks tie this screen to the job step before it and the drinking step after
 * it.
 */
package com.jallelor.cupist.ui.input.religion;

import android.content.Context;
import android.content.Intent;

import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.types.StageType;
import com.jallelor.cupist.ui.input.InputChoiceActivity;
import com.jallelor.cupist.ui.input.drinking.InputDrinkingActivity;
import com.jallelor.cupist.ui.input.job.InputJobActivity;

import app.signup.cell.OptionListFactory;

/**
 * The join's religion step (after the job): the religions the service lists for the member's region; the
 * choice opens the drinking step.
 */
public class InputReligionActivity extends InputChoiceActivity {

    /**
     * With clearTask this screen becomes the root of a fresh task, and every earlier screen is
     * dropped.
     */
    public static Intent createIntent(Context context, boolean clearTask, Mode mode) {
        Intent starter = new Intent(context, InputReligionActivity.class);
        if (clearTask) starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The same key the other input steps use for the mode.
        starter.putExtra("serial_position", mode);
        return starter;
    }

    @Override
    protected void loadItems(UserResponse me) {
        // The list arrives asynchronously through the callback; showItems runs only once the
        // region's religions come back, with the member's current religion passed along.
        userRepository.getAvailableReligions(me.region, religions ->
                showItems(OptionListFactory.buildReligionCells(religions, me.religion, false)));
    }

    @Override
    protected void setChoice(UserRequest request, String code) {
        request.religion = code;
    }

    @Override
    protected StageType nextStage() {
        return StageType.DRINKING;
    }

    @Override
    protected Intent nextIntent() {
        // The next step always opens in join mode without clearing the task, whatever mode this
        // screen was given.
        return InputDrinkingActivity.createIntent(context, false, Mode.JOIN);
    }

    @Override
    protected Intent previousIntent() {
        // Going back always recreates the job step in join mode rather than returning to an
        // existing instance.
        return InputJobActivity.newIntent(context, false, Mode.JOIN);
    }

    @Override
    protected int position() {
        return 5;
    }
}
