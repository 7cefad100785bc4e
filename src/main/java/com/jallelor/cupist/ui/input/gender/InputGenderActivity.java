/*
 * Lets the user pick a gender from a single-choice list during sign-up (Mode.JOIN) or editing
 * (Mode.EDIT), confirm it in a bottom-sheet dialog, and pass it to the GenderPresenter. onCreate
 * applies the black theme, then runs onSetup, setContentLayout, createLoadingTimer and init in
 * that order, because the listeners and init touch views found in setContentLayout; the presenter
 * is created last. Selecting an item enables Next, Next opens a confirmation built from the chosen
 * value, and the dialog's onNegative callback saves it. The presenter answers through the
 * GenderView callbacks showGenderOptions, onGenderSaved and onLoggedOut, while back navigation
 * depends on the device locale.
 */
package com.jallelor.cupist.ui.input.gender;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.authorization.login.LoginActivity;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.register.RegisterActivity;
import com.jallelor.cupist.ui.input.birthday.InputBirthdayActivity;
import com.jallelor.cupist.ui.widget.ExceptionCatchLinearLayoutManager;

import app.gender2.GenderPresenter;
import app.gender2.GenderPresenterImpl;
import app.gender2.GenderView;
import ui.list2.ItemAdapter;
import ui.list2.ItemClickListener;
import app.signup.cell.ListItem;
import app.statistics.StatisticsFacade;
import app.ui.layout.SlidingLayoutActivity;
import bottomsheet.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InputGenderActivity extends SlidingLayoutActivity implements GenderView {

    private RecyclerView recyclerView;
    private ItemAdapter adapter;

    private Button nextButton;

    private GenderPresenter presenter;

    //view
    private View backButton;

    /**
     * With isLogin the activity starts a fresh task with the old one cleared; the mode goes in the
     * "serial_position" extra.
     */
    public static Intent newIntent(Context caller, boolean isLogin, Mode mode) {
        Intent intent = new Intent(caller, InputGenderActivity.class);
        if (isLogin) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("serial_position", mode);
        return intent;
    }

    private void onBackButtonClick(View view) {
        handleBackPress();
    }

    @Override
    protected void createLoadingTimer() {
        super.createLoadingTimer();

        backButton.setOnClickListener(this::onBackButtonClick);

        // Every item is cleared before the tapped one is selected, so at most one stays checked; a
        // null item leaves Next as it was.
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(ListItem item, View view) {
                adapter.unselectAll();
                adapter.selectItem(item);
                if (item != null) {
                    nextButton.setEnabled(true);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first checked item is used; with none checked the click does nothing.
                List<ListItem> selectedItems = adapter.getCheckedItems();
                if (selectedItems.size() > 0) {
                    ListItem selectedItem = selectedItems.get(0);
                    String genderSelected = selectedItem.value;

                    String gender;
                    // Only "M" and "F" map to a localized name; any other value is formatted into
                    // the message as an empty string.
                    switch (genderSelected) {
                        case "M":
                            gender = getString(R.string.male);
                            break;
                        case "F":
                            gender = getString(R.string.female);
                            break;
                        default:
                            gender = "";
                    }

                    // The formatted message becomes the dialog's title and the gender subtitle its
                    // detail text.
                    String message = resources.getString(R.string.sign_up_birthday_popup_are_you_sure_title, gender);
                    String title = resources.getString(R.string.sign_up_gender_subtitle);
                    showGenderConfirmDialog(message, title);
                }
            }
        });
    }

    @Override
    protected void init() {
        super.init();

        // Next stays disabled until an item is chosen, either by a tap or by items that arrive
        // already checked in showGenderOptions.
        nextButton.setEnabled(false);
    }

    @Override
    public void showGenderOptions(List<ListItem> items) {
        adapter.setItems(items);
        if (adapter.getCheckedItems().size() > 0) {
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void setContentLayout(int resId) {
        super.setContentLayout(resId);

        backButton = findViewById(R.id.buttonBack);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ExceptionCatchLinearLayoutManager layoutManager = new ExceptionCatchLinearLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemAdapter(this.context, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        nextButton = (Button) findViewById(R.id.btn_next);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Applied in every mode, after super.onCreate and before setContentLayout inflates the
        // layout.
        setTheme(R.style.BaseThemeBlack);
        onSetup();
        setContentLayout(R.layout.activity_input_gender);
        createLoadingTimer();
        init();

        // Created after all views and listeners exist; the listeners reach it only when they fire.
        presenter = new GenderPresenterImpl(this);
        presenter.initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.releaseResources();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isProcessed;
        switch (keyCode) {
            // Back is always consumed and routed through handleBackPress, whatever the mode.
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                isProcessed = true;
                break;
            default:
                isProcessed = super.onKeyDown(keyCode, event);
                break;
        }
        return isProcessed;
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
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

        if (mode == Mode.JOIN) {
            // The stored sign-up method, or an empty string if none is stored, is sent with the
            // view event.
            String joinWay = PrefManager.getInstance().getString(PrefManager.KEY.STR_JOIN_METHOD, "");
            Bundle bundle = new Bundle();
            bundle.putString("account_type", joinWay);
            StatisticsFacade.newEventBuilder().sendWithBundle("view_signup_gender", bundle);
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
    public void onSetup() {
        super.onSetup();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    // In Korea going back returns to the terms screen; elsewhere the user is asked to cancel sign-up
    private void handleBackPress() {
        if (Locale.getDefault().getCountry().equals("KR")) {
            goToTerms();
        } else {
            showCancelSignUpDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * In JOIN the user must confirm before leaving; EDIT closes straight away, and any other mode
     * does nothing.
     */
    private void showCancelSignUpDialog() {
        switch (mode) {
            case JOIN:
                showConfirmDialog(resources.getString(R.string.sign_up_popup_cancel_sign_up_title),
                        resources.getString(R.string.sign_up_popup_cancel_sign_up_subtitle),
                        R.string.button_no, R.string.button_yes);
                break;
            case EDIT:
                finish();
        }
    }

    public void goToTerms() {
        switch (mode) {
            case JOIN:
                // If this screen is the task root nothing lies beneath it, so the registration
                // screen is opened with "KEY_TERMS" before finishing.
                if (isTaskRoot()) {
                    Intent intent = RegisterActivity.createIntent(context, false, "KEY_TERMS");
                    startActivity(intent);
                }
                finish();
                break;
            case EDIT:
                finish();
                break;
        }
    }

    public void showConfirmDialog(String title, String detail, int yes, int no) {
        String btnYes = resources.getString(R.string.start_quick_login_button_continue);
        String btnNo = resources.getString(R.string.button_quit);
        // A new dialog is built on each call and shown under a fixed tag through the support
        // fragment manager.
        final MessageDialog simpleDialog = new MessageDialog();
        simpleDialog.setTexts(title, detail, btnYes, btnNo);
        simpleDialog.setButtonListener(new MessageDialog.ButtonListener() {
            public void onNegative() {
            }

            // The extra "quit" text (onPositive) logs the user out. The presenter then calls
            // onLoggedOut, which opens login; continue just closes the dialog.
            public void onPositive() {
                presenter.logout();
            }
        });
        simpleDialog.show(this.getSupportFragmentManager(), "SimpleSubmitBottomSheetDialogFragment");
    }

    @Override
    public void onGenderSaved() {
        switch (mode) {
            case JOIN:
                this.startActivity(InputBirthdayActivity.createIntent(context, false, Mode.JOIN));
                adapter.unselectAll();
                nextButton.setEnabled(false);
                break;
            case EDIT:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoggedOut() {
        // Opens the login screen and closes this one, ending the sign-up flow.
        startActivity(LoginActivity.createIntent(context, true, false, false));
        finish();
    }

    public void showGenderConfirmDialog(String title, String detail) {
        String btnYes = this.resources.getString(R.string.button_ok);
        String btnNo = this.resources.getString(R.string.button_reselect);
        final MessageDialog simpleDialog = new MessageDialog();
        simpleDialog.setTexts(title, detail, btnYes, btnNo);
        simpleDialog.setButtonListener(new MessageDialog.ButtonListener() {
            public void onNegative() {
                // The click event is logged first, whether or not an item is checked; then the
                // first checked value, if any, is passed to saveGender with the current mode.
                StatisticsFacade.newEventBuilder().send("click_signup_gender_next_button");
                List<ListItem> selectedItems = adapter.getCheckedItems();
                if (selectedItems.size() > 0) {
                    ListItem selectedItem = selectedItems.get(0);
                    String genderSelected = selectedItem.value;
                    presenter.saveGender(genderSelected, mode);
                }
            }

            public void onPositive() {
            }
        });
        simpleDialog.show(this.getSupportFragmentManager(), "SimpleSubmitBottomSheetDialogFragment");
    }

}
