/*
 * Lets the user edit a nickname, checks it locally while it is typed and with ValidationRepository
 * on confirm, and reports an accepted name through OnNicknameChangedListener before closing.
 * onCreate runs initLayout, setupListeners and onInitState in that order: the listeners need the
 * views found in initLayout, and onInitState fills the field only after the text listener is
 * attached. The confirm button's enabled state is the gate. Local checks turn it on or off on each
 * text change, a failed server check turns it off, and the Done key only clicks it while it is
 * enabled.
 */
package app.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.model.glam.response.ResultResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.validation.ValidationRepository;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.data.types.GenderType;
import com.jallelor.cupist.data.types.UsagePointType;
import com.jallelor.cupist.ui.widget.GuideTextFieldView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.util.KeyboardUtils;
import app.common.util.TimeFormatter;

import app.base.ChatTextFormatter;

import app.dialog.BaseDialog;

/**
 * 닉네임 수정을 나타내는 다이얼로그.
 */
public class NicknameEditDialog extends BaseDialog {

    private GuideTextFieldView nicknameField;
    private Button confirmButton;

    private ValidationRepository validationRepository;

    private String currentNickname;

    public interface OnNicknameChangedListener {
        void onNicknameChanged(String nickname, boolean fromSettings);
    }

    private OnNicknameChangedListener listener;
    /**
     * Chooses the plain button label over the cost label in onInitState, and is passed back
     * unchanged to the listener.
     */
    private boolean fromSettings;
    /**
     * Starts false. The first onTextChanged call only sets it to true and checks nothing; every
     * later call runs the full checks.
     */
    private boolean firstFocusHandled;

    public NicknameEditDialog(Activity activity, int layoutResId, String currentNickname, boolean
            fromSettings, OnNicknameChangedListener listener) {
        super(activity, layoutResId);
        this.validationRepository = ValidationRepository.getInstance();
        this.currentNickname = currentNickname;
        this.fromSettings = fromSettings;
        this.listener = listener;
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read again when the result arrives, so the listener gets whatever
                // the field holds at that moment.
                KeyboardUtils.hideKeyboard(activity, nicknameField.getEditText());

                validationRepository.validateNickname(nicknameField.getText(), new LoadDataCallBack<ResultResponse>() {
                    @Override
                    public void onDataLoaded(ResultResponse result) {
                        // A false result and a failed request end the same way: the unavailable
                        // message is shown and the button is disabled until a later text change
                        // passes the local checks.
                        if (result.result) {
                            if (listener != null) {
                                listener.onNicknameChanged(nicknameField.getText(),
                                        fromSettings);
                            }
                            dismiss();
                        } else {
                            nicknameField.setHelperText(R.string.textfield_nickname_unavailable);
                            confirmButton.setEnabled(false);
                        }
                    }

                    @Override
                    public void onDataNotAvailable(ErrorType type) {
                        nicknameField.setHelperText(R.string.textfield_nickname_unavailable);
                        confirmButton.setEnabled(false);
                    }
                });
            }
        });

        // The length filter is built with the nickname limit plus one, while onTextChanged treats
        // any text longer than the limit as too long. For example, with a limit of 10 the filter
        // gets 11, and an 11-character text shows the limit message and disables the button.
        nicknameField.getEditText().setFilters(
                new InputFilter[]{
                        TimeFormatter.createDisabledFilter(),
                        TimeFormatter.createLengthFilter(resources.getInteger(R.integer.const_text_limit_nickname) + 1, null),
                        TimeFormatter.createRegexFilter(nicknameField.getEditText(), "^[\\w | " +
                                "\\u232b]*$", new TimeFormatter.ValidityListener() {
                            @Override
                            public void onValidityChanged(boolean isValid) {
                                // Only the invalid case sets a helper text; a return to valid
                                // input leaves the earlier message in place.
                                if (!isValid) {
                                    nicknameField.setHelperText(R.string.helper_text_invalid_nickname);
                                }
                            }
                        })});

        nicknameField.setOnGlamEditTextListener(new GuideTextFieldView.TextChangeListener() {
            // Loaded once when this listener is created. Typed text is lowercased before the
            // lookup, so only lowercase entries can match; for example, "Admin" matches an entry
            // "admin".
            private List<String> blockList = new ArrayList<>(Arrays.asList(resources.getStringArray(R.array.nickname_block_list)));

            @Override
            public void onTextIdle() {

            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onTextChanged() {
                if (firstFocusHandled) {
                    String text = nicknameField.getText();
                    int limitCount = resources.getInteger(R.integer.const_text_limit_nickname);

                    // Checks run in order: empty text, then length over the limit, then the block
                    // list, then equality with the current nickname. The button is enabled only
                    // for non-empty text within the limit that is not blocked and differs from the
                    // current name.
                    if (text.length() > 0) {
                        if (text.length() > limitCount){
                            nicknameField.setHelperText(resources.getString(R.string.limit_text_count
                                    , limitCount));
                            confirmButton.setEnabled(false);
                        } else if(!blockList.contains(text.toLowerCase())){
                            // Unlike the block-list check, this comparison is case-sensitive, so
                            // changing only the letter case counts as a new nickname.
                            if(text.equals(currentNickname)) {
                                nicknameField.setHelperText(R.string.helper_text_same_nickname);
                                confirmButton.setEnabled(false);
                            } else {
                                confirmButton.setEnabled(true);
                            }
                        } else {
                            nicknameField.setHelperText(R.string.textfield_nickname_unavailable);
                            confirmButton.setEnabled(false);
                        }
                    } else {
                        confirmButton.setEnabled(false);
                    }
                } else {
                    firstFocusHandled = true;
                }
            }

            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
            }
        });

        nicknameField.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                switch (i) {
                    case EditorInfo.IME_ACTION_DONE:
                        // Done is consumed even when the button is disabled, so the key then does
                        // nothing. Other actions return false and get default handling.
                        if (confirmButton.isEnabled()) {
                            confirmButton.callOnClick();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    @Override
    protected void onInitState() {
        super.onInitState();
        GenderType mine = DataManager.getInstance().getMineGender();
        // The male price is the default. It is replaced by the female price only when the stored
        // gender is FEMALE, so a null or any other gender keeps the male price.
        int nicknameCost = DataManager.getInstance().getPoint(UsagePointType.NICKNAME_CHANGE_M);
        if (mine != null && mine == GenderType.FEMALE) {
            nicknameCost = DataManager.getInstance().getPoint(UsagePointType.NICKNAME_CHANGE_F);
        }
        if (fromSettings) {
            confirmButton.setText(R.string.edit_profile_popup_change_nickname_main_button);
        } else {
            confirmButton.setText(ChatTextFormatter.getInstance().formatPointText(resources.getConfiguration()
                    .getLayoutDirection() == View.LAYOUT_DIRECTION_RTL,
                    resources.getString(R.string.edit_profile_popup_change_nickname_main_button), nicknameCost));

        }
        confirmButton.setEnabled(false);
        nicknameField.setText(currentNickname);
        // Selects the whole current nickname so that typing replaces it. currentNickname must not
        // be null here, since its length is read.
        nicknameField.getEditText().setSelection(0, currentNickname.length());
        nicknameField.requestFocus();


    }

    @Override
    protected void initLayout(int layoutResId) {
        super.initLayout(layoutResId);
        nicknameField = (GuideTextFieldView) findViewById(R.id.edit_nickname);
        nicknameField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        confirmButton = (Button) findViewById(R.id.btn_edit);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the keyboard to be shown when the dialog opens and for the window to resize
        // around it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initLayout(R.layout.dialog_edit_nickname);
        setupListeners();
        onInitState();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void show() {
        super.show();
    }

}
