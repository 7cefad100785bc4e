/*
 * One screen with a reason field and a withdraw button; the button fires a single request to
 * UserRepository.out. On success the leaving screen opens as a new task, stamped with the current
 * time, and this activity finishes. On failure only the loading state ends, and the member stays
 * here.
 */
package com.jallelor.cupist.ui.setting.accountOut;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.user.UserRepository;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.ui.BaseActivity;
import com.jallelor.cupist.ui.user.UserOutActivity;

/**
 * Withdraws the account (AccountActivity, request code 1000): the reason typed here goes to
 * UserRepository.out; once the server has taken it, the "account leaving" screen replaces the
 * task, where the withdrawal can be cancelled.
 */
public class AccountOutActivity extends BaseActivity {
    private static final String KEY_NEW_TASK = "KEY_NEW_TASK";

    private EditText reasonView;
    private Button outButton;

    public static Intent newIntent(Context context, boolean isNewTask) {
        Intent intent = new Intent(context, AccountOutActivity.class);
        if (isNewTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The flag is stored as an extra besides setting the intent flag.
        intent.putExtra(KEY_NEW_TASK, isNewTask);
        return intent;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_account_out);
        reasonView = findViewById(R.id.editReason);
        outButton = findViewById(R.id.buttonOut);
        outButton.setOnClickListener(v -> out());
    }

    private void out() {
        setLoading(true);
        // The reason is trimmed before sending, so a reason of only spaces goes out as an empty
        // string.
        UserRepository.getInstance().out(String.valueOf(reasonView.getText()).trim(), new LoadDataCallBack<JsonObject>() {
            @Override
            public void onDataLoaded(JsonObject response) {
                dismissLoading();
                // The time shown on the leaving screen is the device clock at the moment the
                // server answered, not a time sent by the server.
                startActivity(UserOutActivity.newIntent(context, true, false, System.currentTimeMillis()));
                finish();
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                // Nothing else happens on failure; the typed reason stays in place, so the button
                // can be tapped again.
                dismissLoading();
            }
        });
    }
}
