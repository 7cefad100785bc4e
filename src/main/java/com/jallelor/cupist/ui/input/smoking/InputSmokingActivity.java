/*
 * Fills InputChoiceActivity's hooks for the smoking choice. Unlike the religion step, the options
 * are built at once from the member's current answer, with no fetch. A pick is written to the
 * request's smoking field, and the intent hooks link the drinking step before it and the photo
 * step after it.
 */
package com.jallelor.cupist.ui.input.smoking;

import android.content.Context;
import android.content.Intent;

import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.types.StageType;
import com.jallelor.cupist.ui.input.InputChoiceActivity;
import com.jallelor.cupist.ui.input.drinking.InputDrinkingActivity;
import com.jallelor.cupist.ui.input.photo.InputPhotoActivity;

import app.signup.cell.OptionListFactory;

/**
 * The join's smoking step (after the drinking); the choice opens the photo step.
 */
public class InputSmokingActivity extends InputChoiceActivity {

    public static Intent createIntent(Context context, boolean clearTask, Mode mode) {
        Intent starter = new Intent(context, InputSmokingActivity.class);
        // With clearTask this screen becomes the root of a fresh task, and every earlier screen is
        // dropped.
        if (clearTask) starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The same key the other input steps use for the mode.
        starter.putExtra("serial_position", mode);
        return starter;
    }

    @Override
    protected void loadItems(UserResponse me) {
        // Synchronous: the cells come straight from the member's stored smoking value, so the list
        // shows as soon as loadItems runs.
        showItems(OptionListFactory.buildSmokingCells(me.smoking, false));
    }

    @Override
    protected void setChoice(UserRequest request, String code) {
        request.smoking = code;
    }

    @Override
    protected StageType nextStage() {
        return StageType.PICTURE;
    }

    @Override
    protected Intent nextIntent() {
        // The photo step is always opened in join mode without clearing the task.
        return InputPhotoActivity.createIntent(context, false, Mode.JOIN);
    }

    @Override
    protected Intent previousIntent() {
        return InputDrinkingActivity.createIntent(context, false, Mode.JOIN);
    }

    @Override
    protected int position() {
        return 7;
    }
}
