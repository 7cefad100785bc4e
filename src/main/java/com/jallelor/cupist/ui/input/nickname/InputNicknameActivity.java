/*
 * Collects the user's nickname during sign-up or when editing the profile, with the mode value
 * choosing what happens after saving and on back. Typing is checked locally for spaces, length and
 * a lower-cased block list, and Next is enabled only when all pass. Pressing Next asks the
 * presenter to validate the text asynchronously; on success it saves through the presenter, which
 * leads to onNicknameSaved. The subtitle shows three sample nicknames picked at random on each
 * layout. Lifecycle and activity results are forwarded to the presenter, which is created at the
 * end of onCreate.
 */
package com.jallelor.cupist.ui.input.nickname;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.profile.location.LocationInputActivity;
import com.jallelor.cupist.ui.input.birthday.InputBirthdayActivity;
import com.jallelor.cupist.ui.widget.GuideTextFieldTransparentView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.common.util.KeyboardUtils;
import app.common.util.TimeFormatter;

import app.statistics.StatisticsFacade;
import app.ui.layout.SlidingLayoutActivity;

import nickname.NicknamePresenter;
import nickname.NicknamePresenterImpl;
import nickname.NicknameView;

public class InputNicknameActivity extends SlidingLayoutActivity implements NicknameView {

    private NicknamePresenter presenter;
    private Button nextButton;
    private GuideTextFieldTransparentView nicknameField;
    private TextView subtitleText;
    private View backButton;

    /**
     * When clearTask is true, the screen starts in a fresh task as its only activity, which is the
     * case handleBack detects with isTaskRoot.
     */
    public static Intent createIntent(Context context, boolean clearTask, Mode mode) {
        Intent intent = new Intent(context, InputNicknameActivity.class);
        if(clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("serial_position", mode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSetup();
        this.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setTheme(R.style.BaseThemeBlack);

        // initLayout must run first because initListeners and init use the views it looks up;
        // calling them earlier would throw NullPointerException.
        initWindow();
        initLayout(R.layout.activity_input_nickname);
        initListeners();
        init();

        // The presenter exists only from here on, so lifecycle forwarding below assumes onCreate
        // has completed.
        this.presenter = new NicknamePresenterImpl(this);
        this.presenter.initialize();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            // Consumes the hardware back key and routes it through handleBack, so it behaves like
            // the on-screen back button.
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.releaseResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.presenter.onResume();

        if(mode == Mode.JOIN) {
            StatisticsFacade.logEvent("view_signup_nickname");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.presenter.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setLoading(boolean value) {
        super.setLoading(value);
    }

    @Override
    public void showNickname(String nickname) {
        this.nicknameField.setText(nickname);

        // A prefilled non-empty nickname can be submitted at once; an empty one opens the keyboard
        // on the field instead.
        if(nickname != null && nickname.length() > 0)  {
            nextButton.setEnabled(true);
        }
        else {
            nextButton.setEnabled(false);
            KeyboardUtils.showKeyboard(activity, nicknameField.getEditText());
        }
    }

    @Override
    protected void initWindow() {
        super.initWindow();
    }

    @Override
    protected void init() {
        super.init();
        // Next stays disabled until the text-change checks pass.
        nextButton.setEnabled(false);
    }

    @Override
    protected void initLayout(int layout) {
        super.initLayout(layout);

        this.backButton = findViewById(R.id.buttonBack);

        this.subtitleText = (TextView) findViewById(R.id.text_sub);
        List<String> nicknameList = new ArrayList<>(Arrays.asList(resources.getStringArray(R.array.nickname_sample_list)));
        // Seeding with nanoTime varies the order on each opening; the array needs at least three
        // entries or get(2) throws.
        Collections.shuffle(nicknameList, new Random(System.nanoTime()));
        String sample1 = nicknameList.get(0);
        String sample2 = nicknameList.get(1);
        String sample3 = nicknameList.get(2);
        subtitleText.setText(resources.getString(R.string.sign_up_nickname_subtitle, sample1, sample2, sample3));
        this.nicknameField = (GuideTextFieldTransparentView) findViewById(R.id.edit_nickname);
        // The keyboard's action key is turned into Next, handled by the editor listener below.
        this.nicknameField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        this.nextButton = (Button) findViewById(R.id.btn_next);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        this.backButton.setOnClickListener(v -> onBackClicked(v));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsFacade.newEventBuilder().logEvent("click_signup_nickname_next_button");
                // Validation reports back through a callback. On false, the helper message shows
                // and Next stays disabled until an edit passes the local checks again.
                presenter.validateNickname(nicknameField.getText(), new LoadDataEndCallBack<Boolean>() {
                    @Override
                    public void onDataLoaded(Boolean aBoolean) {
                        if(aBoolean) {
                            presenter.saveNickname(nicknameField.getText(), mode);
                        } else {
                            nicknameField.setHelperText(R.string.textfield_nickname_unavailable);
                            nextButton.setEnabled(false);
                        }
                    }
                });
            }
        });

        // Set the nickname input filters
        this.nicknameField.getEditText().setFilters(new InputFilter[] {
                TimeFormatter.createDisabledFilter(),
                TimeFormatter.createLengthFilter(resources.getInteger(R.integer.const_text_limit_nickname) + 1, null),
                TimeFormatter.createRegexFilter(nicknameField.getEditText(), "^[\\w | \\u232b]*$", new TimeFormatter.ValidityListener() {
                    @Override
                    public void onValidityChanged(boolean valid) {
                        // Only the invalid case sets a message; the helper text is not cleared
                        // here when input becomes valid again. The length filter above gets the
                        // limit plus one, so with a limit of 10 an eleventh character can reach
                        // onTextChanged2 and show the limit message there.
                        if(!valid) {
                            nicknameField.setHelperText(R.string.helper_text_invalid_nickname);
                        }
                    }
                })
        });

        this.nicknameField.setOnGlamEditTextListener(new GuideTextFieldTransparentView.TextFieldListener() {
            // Built once per listener. Entries are compared against the lower-cased nickname, so
            // only lower-case entries can match.
            private final List<String> blockList = new ArrayList<>(Arrays.asList(resources.getStringArray(R.array.nickname_block_list)));

            @Override
            public void onTimeout() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onTextChanged2() {
                String nickname = nicknameField.getText();

                int limitLength = resources.getInteger(R.integer.const_text_limit_nickname);
                if(nickname.length() > 0) {
                    if(nickname.contains(" ")) {
                        nicknameField.setHelperText(R.string.start_error_text_condition_space);
                        nextButton.setEnabled(false);
                        return;
                    }

                    if(nickname.length() > limitLength) {
                        nicknameField.setHelperText(resources.getString(R.string.limit_text_count, limitLength));
                        nextButton.setEnabled(false);
                    } else if(blockList.contains(nickname.toLowerCase())) {
                        // Reject nicknames on the block list
                        nicknameField.setHelperText(R.string.textfield_nickname_unavailable);
                        nextButton.setEnabled(false);
                    } else {
                        nextButton.setEnabled(true);
                    }
                }
                else {
                    // Empty text disables Next without any helper message.
                    nextButton.setEnabled(false);
                }
            }

            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Don't do anything
            }
        });

        this.nicknameField.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The action is consumed even when Next is disabled, so the keyboard does not move
                // on from an invalid nickname.
                if(actionId == EditorInfo.IME_ACTION_NEXT) {
                    if(nextButton.isEnabled()) {
                        nextButton.callOnClick();
                    }

                    return true;
                }

                return false;
            }
        });
    }

    private void onBackClicked(View view) {
        handleBack();
    }

    /**
     * During sign-up, if this screen is the task root, the birthday screen is opened before
     * finishing so back steps back through the flow instead of leaving the app. In edit mode it
     * just closes.
     */
    public void handleBack() {
        switch (mode) {
            case JOIN: {
                if(isTaskRoot()) {
                    startActivity(InputBirthdayActivity.createIntent(context, false, Mode.JOIN));
                }
                finish();
                break;
            }
            case EDIT:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on unchanged for the presenter to handle.
        this.presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNicknameSaved() {
        // Sign-up continues to location input in the black theme; editing just returns to the
        // previous screen.
        switch (mode) {
            case JOIN: {
                startActivity(LocationInputActivity.createIntent(context, false, false, true, R.style.BaseThemeBlack));
                break;
            }

            case EDIT: {
                finish();
                break;
            }
        }
    }
}
