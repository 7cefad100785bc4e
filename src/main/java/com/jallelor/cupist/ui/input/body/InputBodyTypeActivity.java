/*
 * Fills InputChoiceActivity's hooks for the body type. Rows come from OptionListFactory for the
 * member's gender, with the stored value marked. The code is saved in body_type and EDUCATION is
 * the next stage. The education step follows, and the height step comes before.
 */
package com.jallelor.cupist.ui.input.body;

import android.content.Context;
import android.content.Intent;

import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.types.StageType;
import com.jallelor.cupist.ui.input.InputChoiceActivity;
import com.jallelor.cupist.ui.input.education.InputEducationActivity;
import com.jallelor.cupist.ui.input.height.InputHeightActivity;

import app.signup.cell.OptionListFactory;

/**
 * The join's body-type step (after the height): the body types of the member's gender; the choice opens the
 * education step.
 */
public class InputBodyTypeActivity extends InputChoiceActivity {

    public static Intent createIntent(Context context, boolean clearTask, Mode mode) {
        Intent starter = new Intent(context, InputBodyTypeActivity.class);
        // clearTask makes this step the root of a new task, so back there opens the height step
        // through previousIntent.
        if (clearTask) starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The same key the other input steps use for the mode.
        starter.putExtra("serial_position", mode);
        return starter;
    }

    @Override
    protected void loadItems(UserResponse me) {
        // The gender decides which rows are built, and body_type marks the stored one.
        showItems(OptionListFactory.buildBodyTypeCells(me.gender, me.body_type, false));
    }

    @Override
    protected void setChoice(UserRequest request, String code) {
        request.body_type = code;
    }

    @Override
    protected StageType nextStage() {
        return StageType.EDUCATION;
    }

    @Override
    protected Intent nextIntent() {
        // Always opens in join mode, because nextIntent is used only after a join save.
        return InputEducationActivity.newIntent(context, false, Mode.JOIN);
    }

    @Override
    protected Intent previousIntent() {
        return InputHeightActivity.createIntent(context, false, Mode.JOIN);
    }

    @Override
    protected int position() {
        // Two of eight steps, so the progress bar fills a quarter of its width.
        return 2;
    }
}
