/*
 * Lets the user edit a short self-introduction, starting from the text passed in the launching
 * intent, or from the saved bundle after the activity is recreated. onCreate calls onSetup to read
 * the original text and theme, applies the theme, binds views and input filters in
 * setContentLayout, wires listeners in createLoadingTimer, then fills the field in init. The
 * presenter is created last and receives each lifecycle callback. Every edit recounts the trimmed
 * text: Done is enabled only while the text is within the limit and differs from the original.
 * Close and back both go through confirmExit, which asks before discarding changes.
 */
package com.jallelor.cupist.ui.input.aboutMe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.widget.NestedScrollView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamBackPressEditText;
import com.jallelor.cupist.view.AlphaDividerView;

import aboutme.AboutMePresenter;
import aboutme.AboutMePresenterImpl;
import app.view.contract.MessageView;

import app.ui.layout.SlidingLayoutActivity;


import app.common.util.DimenUtils;
import app.common.util.KeyboardUtils;
import app.common.util.TimeFormatter;

import bottomsheet.MessageDialog;

public class InputAboutMeActivity extends SlidingLayoutActivity implements MessageView
{
    /**
     * Style resource applied in onCreate before the layout is inflated. A value of 0 means no
     * override. It is saved to the bundle so that a recreated activity applies it again.
     */
    private int theme;
    /**
     * Text the screen started with, never null after onSetup. The trimmed field text is compared
     * with it, as stored, to decide whether Done is enabled and whether leaving needs
     * confirmation.
     */
    private String originalAboutMe;
    private TextView limitCountView;
    private AboutMePresenter presenter;

    private ImageView closeButton;
    private TextView doneButton;
    private AlphaDividerView dividerView;
    private NestedScrollView scrollView;
    private GlamBackPressEditText aboutMeEditText;

    /**
     * With isServial set, the new-task and clear-task flags start the activity in a fresh task and
     * remove the existing one. The text goes under the same key that onSetup reads.
     */
    public static Intent createIntent( @NonNull Context context, boolean isServial, @NonNull String aboutMe)
    {
        Intent intent = new Intent(context, InputAboutMeActivity.class);

        if (isServial)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        intent.putExtra("str_about_me", aboutMe);

        return intent;
    }

    /**
     * Same as createIntent, but also carries a style resource, which onSetup reads and onCreate
     * applies before inflation.
     */
    public static Intent createIntentWithTheme( @NonNull Context context, boolean isServial, @NonNull String aboutMe, @StyleRes int theme)
    {
        Intent intent = new Intent(context, InputAboutMeActivity.class);

        if (isServial)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        intent.putExtra("str_about_me", aboutMe);
        intent.putExtra("int_theme", theme);

        return intent;
    }

    /**
     * The keyboard is hidden in both branches. The screen closes at once when nothing changed
     * after trimming; otherwise it shows a bottom-sheet confirmation.
     */
    private void confirmExit()
    {
        KeyboardUtils.hideKeyboard(activity, aboutMeEditText);

        String leftAboutMe = String.valueOf(aboutMeEditText.getText()).trim();

        if (leftAboutMe.equals(originalAboutMe))
        {
            finish();
        }
        else
        {
            // The no label is passed in the positive slot, and the positive action is the one that
            // finishes the screen.
            showConfirmDialog(resources.getString(R.string.popup_cancel_post_title), null, R.string.button_no, R.string.button_yes);
        }
    }

    /**
     * Resolves both label resources and shows a MessageDialog. Its positive action finishes the
     * activity, and its negative action does nothing, which leaves the user in the editor.
     */
    public void showConfirmDialog( String title, String message, int positiveButtonText, int negativeButtonText) {
        String positiveString = getString(positiveButtonText);
        String negativeString = getString(negativeButtonText);

        MessageDialog dialog = new MessageDialog();
        dialog.setTexts(title,  message,  positiveString,  negativeString);
        dialog.setButtonListener(new MessageDialog.ButtonListener() {
            @Override
            public void onPositive() {
                finish();
            }

            @Override
            public void onNegative() {

            }
        });

        dialog.show(getSupportFragmentManager(), "SimpleSubmitBottomSheetDialogFragment");
    }

    /**
     * Must run after setContentLayout because it dereferences the bound views. The Done handler
     * reads presenter only at click time, so onCreate can create the presenter after this call.
     */
    @Override
    protected void createLoadingTimer() {
        super.createLoadingTimer();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                confirmExit();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                KeyboardUtils.hideKeyboard(activity, aboutMeEditText);

                String leftAboutMe = String.valueOf(aboutMeEditText.getText()).trim();

                // Sends the trimmed text. What follows a save is decided by the presenter.
                presenter.saveAboutMe(leftAboutMe);
            }
        });

        int limitLengthAboutMe = resources.getInteger(R.integer.const_text_limit_about_me);

        aboutMeEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Reads the whole field rather than the changed range, and trims it, so leading
                // and trailing spaces count toward neither the counter nor the limit.
                String leftAboutMe = String.valueOf(aboutMeEditText.getText()).trim();

                limitCountView.setText(leftAboutMe.length() + " ");

                // Example: with a limit of 100, 101 trimmed characters post a warning, turn the
                // counter red and disable Done. At 100 characters, Done is enabled only if the
                // text differs from the original. The warning is posted again on each edit while
                // the text stays over the limit.
                if (leftAboutMe.length() > limitLengthAboutMe) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new app.base.MessageDialog(app.base.MessageDialog.MessageType.TOGGLE_WARNING,
                            resources.getString(R.string.limit_text_count, limitLengthAboutMe), null));

                    limitCountView.setTextColor(resources.getColor(R.color.guide_red));
                    doneButton.setEnabled(false);
                }
                else
                {
                    limitCountView.setTextColor(resources.getColor(R.color.guide_gray_2));
                    doneButton.setEnabled(!leftAboutMe.equals(originalAboutMe));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // The divider reaches full opacity once the view has scrolled this many pixels.
            final float threshold = DimenUtils.dpToPx(8.0f);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
            {
                // Example: with a threshold of 16 px, scrollY 8 gives alpha 0.5, and any scroll of
                // 16 or more is clamped to 1.
                float alpha = scrollY / threshold;
                dividerView.setDividerAlpha(alpha > 1.0f ? 1.0f : alpha);
            }
        });
    }

    /**
     * Runs before setTheme and setContentLayout in onCreate, since both depend on theme. It reads
     * the intent on first launch and the saved bundle after recreation.
     */
    @Override
    protected void onSetup() {
        super.onSetup();

        Bundle bundle = savedState;

        if (bundle == null) {

            originalAboutMe = getIntent().getStringExtra("str_about_me");
            theme = getIntent().getIntExtra("int_theme",0 );

        } else {

            originalAboutMe = savedState.getString("str_about_me");
            theme = savedState.getInt("int_theme");
        }

        // A missing extra becomes an empty string, so later equals checks never compare against
        // null.
        if (originalAboutMe == null) {
            originalAboutMe = "";
        }
    }

    @Override
    protected void init() {
        super.init();

        aboutMeEditText.setText(originalAboutMe);

        // Places the cursor after the existing text, and falls back to the start if that throws.
        try
        {
            Editable editable = aboutMeEditText.getText();
            Selection.setSelection(editable, editable.length());
        }
        catch (Exception e)
        {
            aboutMeEditText.setSelection(0);
            e.printStackTrace();
        }

        // mode comes from the base class. JOIN shows a back arrow and EDIT a close icon; any other
        // mode keeps the layout's icon.
        switch (mode) {

            case JOIN:
                closeButton.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_back_black_op90_24x24));
                break;

            case EDIT:
                closeButton.setImageDrawable(resources.getDrawable(R.drawable.ic_close_black_op90_24x24));
                break;

            default:
                break;
        }
    }

    @Override
    protected void setContentLayout(@LayoutRes int id) {
        super.setContentLayout(id);

        closeButton = (ImageView) findViewById(R.id.buttonClose);
        doneButton = (TextView) findViewById(R.id.buttonDone);
        dividerView = (AlphaDividerView) findViewById(R.id.viewDivider);
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        aboutMeEditText = (GlamBackPressEditText) findViewById(R.id.edit_about_me);
        // The second filter receives the limit plus one, one above the length the text watcher
        // treats as too long.
        aboutMeEditText.setFilters(new InputFilter[] {
                TimeFormatter.createDisabledFilter(),
                TimeFormatter.createLengthFilter(resources.getInteger(R.integer.const_text_limit_about_me) + 1, null)
        });
        limitCountView = (TextView) findViewById(R.id.text_limit_count);

        // onCreate has already applied the custom theme, so the valueTextColor attribute resolves
        // against it and colors the Done text.
        if (theme != 0) {

            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.valueTextColor, typedValue, true);
            int resId = typedValue.resourceId;
            doneButton.setTextColor(resources.getColor(resId));
        }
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

        // Keeps the keyboard shown when the screen opens and resizes the window around it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Must come before setTheme, because it is what sets theme.
        onSetup();

        if (theme != 0) {
            setTheme(theme);
        }

        setContentLayout(R.layout.activity_input_about_me);
        createLoadingTimer();
        init();

        // Every later lifecycle override forwards to presenter, so it must exist before onStart
        // runs.
        presenter = new AboutMePresenterImpl(this);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed here so that unsaved edits also need confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            confirmExit();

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
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        // Uses the same keys that onSetup reads after recreation.
        bundle.putString("str_about_me", originalAboutMe);
        bundle.putInt("int_theme", theme);

        super.onSaveInstanceState(bundle);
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
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // Gives the field focus each time the window regains focus.
        if (hasFocus)
        {
            aboutMeEditText.requestFocus();
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }
}
