/*
 * Lets the user pick a birth date on a wheel picker, either as a sign-up step (JOIN) or as a
 * standalone edit (EDIT). onCreate forces a black theme, then binds the picker preset to the
 * remote-config default date. It then wires the buttons and keeps Next disabled, and finally
 * creates the presenter. Next enables once a date is picked or the presenter shows one. Pressing
 * Next saves directly, or asks for confirmation first when the birth year is 55 or more years back
 * or the default date is still selected. The presenter's navigateNext callback moves JOIN on to
 * the nickname step and closes EDIT.
 */
package com.jallelor.cupist.ui.input.birthday;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.jallelor.cupist.R;
import com.jallelor.cupist.data.remote.RemoteConfigManager;
import com.jallelor.cupist.ui.input.gender.InputGenderActivity;
import com.jallelor.cupist.ui.input.nickname.InputNicknameActivity;
import com.jallelor.cupist.ui.widget.DatePickerView;

import java.text.DateFormat;
import java.util.Calendar;

import app.ui.layout.SlidingLayoutActivity;

import birthday.presenter.BirthdayPresenter;
import birthday.presenter.BirthdayPresenterImpl;
import birthday.presenter.BirthdayView;

import app.base.ChatTextFormatter;

import app.statistics.StatisticsFacade;

import bottomsheet.MessageDialog;

public class InputBirthdayActivity extends SlidingLayoutActivity implements BirthdayView
{
    private BirthdayPresenter presenter;

    private View backButton;
    private DatePickerView datePicker;
    private Button nextButton;

    /**
     * The mode is stored under the key serial_position. With isServial set, the activity starts in
     * a new task and the old task is cleared.
     */
    public static Intent createIntent( @NonNull Context context, boolean isServial, @NonNull Mode mode)
    {
        Intent intent = new Intent(context, InputBirthdayActivity.class);

        if (isServial)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        intent.putExtra("serial_position", mode);

        return intent;
    }

    /**
     * EDIT just closes. In JOIN, when this activity is the task root, it first starts the gender
     * step so that closing leaves that step on screen. Other modes do nothing.
     */
    public void handleBackPress()
    {
        switch (mode)
        {
            case EDIT:
                finish();
                break;

            case JOIN:

                if (isTaskRoot()) {
                    startActivity(InputGenderActivity.newIntent(context, false, Mode.JOIN));
                }
                finish();
                break;
        }
    }

    /**
     * The two label parameters are ignored; the labels always come from button_ok and
     * button_reselect. Positive resets the presenter's state, and negative saves the date
     * currently on the picker in the current mode.
     */
    public void showConfirmDialog( String title, String message, int positiveButtonText, int negativeButtonText) {
        String positiveString = resources.getString(R.string.button_ok);
        String negativeString = resources.getString(R.string.button_reselect);

        MessageDialog dialog = new MessageDialog();
        dialog.setTexts(title,  message,  positiveString,  negativeString);
        dialog.setButtonListener(new MessageDialog.ButtonListener() {
            @Override
            public void onPositive() {

                StatisticsFacade.newEventBuilder().send("click_signup_birthday_dialog_no_button");

                presenter.reset();
            }

            @Override
            public void onNegative() {

                StatisticsFacade.newEventBuilder().send("click_signup_birthday_dialog_yes_button");

                String birthday = ChatTextFormatter.getInstance().getDate(datePicker.getView());
                presenter.saveBirthday(birthday, mode);
            }
        });

        dialog.show(getSupportFragmentManager(), "SimpleSubmitBottomSheetDialogFragment");
    }

    /**
     * Sets Next's enabled state first, then moves the picker to the given date.
     */
    public void setBirthday(String birthday, boolean isEnableNext) {
        nextButton.setEnabled(isEnableNext);
        ChatTextFormatter.getInstance().setDate(datePicker.getView(), birthday);
    }

    @Override
    public void showBirthday(String birthday) {
        setBirthday(birthday,true);
    }

    @Override
    public void navigateNext() {

        switch (mode) {

            case JOIN:
                startActivity(InputNicknameActivity.createIntent(context, false, Mode.JOIN));
                break;

            case EDIT:
                finish();
                break;
        }
    }

    @Override
    protected void createLoadingTimer() {
        super.createLoadingTimer();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                handleBackPress();
            }
        });

        // Any wheel selection enables Next. The lambda returns null because the listener must
        // return a value.
        datePicker.setOnDateSelectedListener(date -> {
            nextButton.setEnabled(true);
            return null;
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                StatisticsFacade.newEventBuilder().send("click_signup_birthday_next_button");

                String birthday = ChatTextFormatter.getInstance().getDate(datePicker.getView());
                // Only years are compared, so month and day are ignored. Example: if the selected
                // year is the current year minus 55, the difference is 55 and the dialog opens. At
                // minus 54 the date is saved directly, unless it equals the default.
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                int selectYear = datePicker.getView().getCurrentYear();

                // Ask for confirmation when the age is 55 or more or the default date is still selected
                if (currentYear - selectYear >= 55 ||
                        RemoteConfigManager.getInstance().getDefaultBirthday().equals(birthday))
                {
                    // The title shows the selected date in the locale's long date format.
                    showConfirmDialog(resources.getString(R.string.sign_up_birthday_popup_are_you_sure_title, DateFormat.getDateInstance(DateFormat.LONG).format(datePicker.getView().getCurrentDate())),
                            resources.getString(R.string.account_birth_age_over_popup_subtitle),
                               R.string.button_yes, R.string.button_no);
                }
                else
                {
                    presenter.saveBirthday(birthday, mode);
                }
            }
        });
    }

    @Override
    protected void init() {
        super.init();

        // Stays disabled until the picker reports a selection or the presenter supplies a date.
        nextButton.setEnabled(false);
    }

    @Override
    protected void setContentLayout(@LayoutRes int id) {
        super.setContentLayout(id);

        backButton = findViewById(R.id.buttonBack);
        datePicker = (DatePickerView) findViewById(R.id.wheel_date_picker);
        ChatTextFormatter.getInstance().setIndicatorColor(datePicker.getView(), R.color.date_picker_indicator);
        // The picker starts on the default date, the same value Next checks against to require
        // confirmation.
        ChatTextFormatter.getInstance().setDate(datePicker.getView(), RemoteConfigManager.getInstance().getDefaultBirthday());

        nextButton = (Button) findViewById(R.id.btn_next);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Resizes the window when the keyboard is shown; unlike the about-me screen, it does not
        // force the keyboard open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Set before the layout is inflated so the views pick up the black theme.
        setTheme(R.style.BaseThemeBlack);

        onSetup();
        setContentLayout(R.layout.activity_input_birthday);
        createLoadingTimer();
        init();

        // Created after the views are wired; every lifecycle override below forwards to it.
        presenter = new BirthdayPresenterImpl(this);
        presenter.initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Lets the presenter release whatever it holds once the activity is gone.
        presenter.releaseResources();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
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

        // The view event is sent on every resume, but only during sign-up.
        if (mode == Mode.JOIN) {
            StatisticsFacade.newEventBuilder().send("view_signup_birthday");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        presenter.onStop();
    }

    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    protected void onSetup() {
        super.onSetup();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
    }
}
