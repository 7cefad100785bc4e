package com.jallelor.cupist.ui.input.drinking;

import android.content.Context;
import android.content.Intent;

import app.ui.layout.SlidingLayoutActivity;

/**
 * A join step of the input screens. Only its entry point is here yet; the join part adds the step.
 */
public class InputDrinkingActivity extends SlidingLayoutActivity {

    public static Intent createIntent(Context context, boolean clearTask, Mode mode) {
        Intent starter = new Intent(context, InputDrinkingActivity.class);
        if (clearTask) starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The same key the other input steps use for the mode.
        starter.putExtra("serial_position", mode);
        return starter;
    }
}
