/*
 * Fills InputChoiceActivity's hooks for drinking. Rows come from OptionListFactory with the stored
 * value marked, and the code is saved in drinking. SMOKING is the next stage; the smoking step
 * follows and the religion step comes before.
 */
package com.jallelor.cupist.ui.input.drinking;

import android.content.Context;
import android.content.Intent;

import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.types.StageType;
import com.jallelor.cupist.ui.input.InputChoiceActivity;
import com.jallelor.cupist.ui.input.religion.InputReligionActivity;
import com.jallelor.cupist.ui.input.smoking.InputSmokingActivity;

import app.signup.cell.OptionListFactory;

/**
 * The join's drinking step (after the religion); the choice opens the smoking step.
 */
public class InputDrinkingActivity extends InputChoiceActivity {

    public static Intent createIntent(Context context, boolean clearTask, Mode mode) {
        Intent starter = new Intent(context, InputDrinkingActivity.class);
        // clearTask makes this step the root of a new task, so back there opens the religion step
        // through previousIntent.
        if (clearTask) starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The same key the other input steps use for the mode.
        starter.putExtra("serial_position", mode);
        return starter;
    }

    @Override
    protected void loadItems(UserResponse me) {
        showItems(OptionListFactory.buildDrinkingCells(me.drinking, false));
    }

    @Override
    protected void setChoice(UserRequest request, String code) {
        request.drinking = code;
    }

    @Override
    protected StageType nextStage() {
        return StageType.SMOKING;
    }

    @Override
    protected Intent nextIntent() {
        // Always opens in join mode, because nextIntent is used only after a join save.
        return InputSmokingActivity.createIntent(context, false, Mode.JOIN);
    }

    @Override
    protected Intent previousIntent() {
        return InputReligionActivity.createIntent(context, false, Mode.JOIN);
    }

    @Override
    protected int position() {
        // Six of eight steps, so the progress bar fills three quarters of its width.
        return 6;
    }
}
