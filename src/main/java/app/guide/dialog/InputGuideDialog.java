/*
 * Lets the user either pick one listed item or type free text, then confirm with one OK button.
 * Builder-style setters store texts, limits and the listener, and onCreate applies them when it
 * builds the views. Touching the field clears any item choice, and tapping an item unselects the
 * field and hides the keyboard, so one source is active at a time. On OK, a checked item takes
 * priority over the text.
 */
package app.guide.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GuideBaseEditText;

import java.util.List;

import app.base.MessageDialog;
import app.common.util.KeyboardUtils;
import app.common.util.TimeFormatter;
import app.dialog.BaseDialog;
import app.guide.model.AbstractSelectionItem;

/**
 * 아이템 단일 선택 or 직접 입력 가이드.
 */
public class InputGuideDialog extends GuideDialogBase {
    private InputListener listener;
    /** 입력 필드 . **/
    private GuideBaseEditText inputField;
    /** okButton . **/
    private Button okButton;
    private TextView titleView;
    private TextView subtitleView;
    private View dividerView;
    private ViewGroup titleLayout;
    private String title;
    private String subtitle;
    /** 최대 글자 제한 수 . */
    private int maxLength = 80;
    /** 에러 메시지 . **/
    private int errorRes;
    /** 프리셀렉트 . **/
    private boolean preselect;
    /** 힌트 . **/
    private String hint;
    private String notice;
    private TextView noticeView;
    /** 버튼 텍스트 . **/
    private String buttonText;

    /**
     * Uses the two-argument base constructor, so the adapter gets mode 0.
     */
    public InputGuideDialog(Activity activity, List<AbstractSelectionItem> items) {
        super(activity, items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must come first, since addListeners and bindData use the views and the adapter
        // it sets up.
        findViews(R.layout.guide_dialog_selection_in_click_to_button);
        addListeners();
        bindData();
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
    protected void findViews(int layoutId) {
        super.findViews(layoutId);
        titleLayout = findViewById(R.id.layout_title_sub);
        titleView = findViewById(R.id.text_title);
        subtitleView = findViewById(R.id.text_sub);
        noticeView = findViewById(R.id.textNotice);
        dividerView = findViewById(R.id.view_divider_top);
        okButton = findViewById(R.id.button_ok);
        inputField = findViewById(R.id.edit_custom);
        // The length filter captures maxLength as it is at this moment, so setMaxLength takes
        // effect only if it is called before the dialog is created.
        inputField.setFilters(new InputFilter[]{TimeFormatter.createLengthFilter(maxLength, new TimeFormatter.LengthLimitListener() {
            @Override
            public void onLengthLimited(int maxLength) {
                try {
                    // Zero means no error text was set, so reaching the limit shows nothing.
                    if (errorRes != 0) {
                        /**입력 제한 에러 메시지 노출.**/
                        postMessage(MessageDialog.MessageType.TOGGLE_WARNING, resources.getString(errorRes, maxLength));
                    }
                } catch (RuntimeException e) {
                }
            }
        })});
    }

    @Override
    protected void addListeners() {
        super.addListeners();

        // Returning false lets the EditText still handle the touch, so focus and cursor placement
        // work as usual.
        inputField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputField.setSelected(true);
                inputField.setCursorVisible(true);
                // true makes the adapter post a refresh so the cleared checkboxes redraw.
                adapter.clearSelection(true);
                updateButtonState();
                return false;
            }
        });
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing also marks the field selected, which updateButtonState requires before
                // the text counts.
                inputField.setSelected(true);
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        inputField.setOnBackKeyPreImeListener(new GuideBaseEditText.OnBackKeyPreImeListener() {
            @Override
            public void onBackKeyPreIme(GuideBaseEditText text) {
                // When the keyboard is closed with back, the field stays selected only if it holds
                // non-blank text.
                text.setSelected(!TextUtils.isEmpty(getInputText()));
                text.setCursorVisible(false);
                updateButtonState();
            }
        });
        adapter.setListener(new GuideItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AbstractSelectionItem item, View view) {
                // With preselect false, its default, the tapped item is marked checked here;
                // otherwise its flag is left unchanged.
                if (!preselect) {
                    item.checked = true;
                }
                inputField.setSelected(false);
                inputField.setCursorVisible(false);
                inputField.clearFocus();
                KeyboardUtils.hideKeyboard(activity, inputField);
                // Clears every other item's flag and posts a refresh, leaving the tapped item as
                // the only one getSelectedItem can return.
                adapter.selectItem(item, true);
                updateButtonState();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // getSelectedItem returns the first checked item; the text path passes the
                    // trimmed input.
                    AbstractSelectionItem selected = adapter.getSelectedItem();
                    if (selected != null) {
                        listener.onItemSelected(dialog, selected);
                    } else {
                        listener.onTextEntered(dialog, getInputText());
                    }
                }
                // canDismiss is inherited; when it is false the dialog stays open after reporting.
                if (canDismiss) {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void bindData() {
        super.bindData();
        titleView.setText(title);
        subtitleView.setText(subtitle);

        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        // The header row shows when either the title or the subtitle is non-empty, and the divider
        // follows the header.
        titleLayout.setVisibility(titleView.getVisibility() == View.VISIBLE || subtitleView.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
        dividerView.setVisibility(titleLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        inputField.setHint(hint);
        okButton.setText(buttonText);
        // Starts disabled even if an item is already checked; the first touch, keystroke or item
        // tap re-evaluates it.
        okButton.setEnabled(false);
        // A null or empty notice hides the view and clears any earlier text.
        if (notice != null && !notice.isEmpty()) {
            noticeView.setText(notice);
            noticeView.setVisibility(View.VISIBLE);
        } else {
            noticeView.setText("");
            noticeView.setVisibility(View.GONE);
        }
    }

    /**
     * Enabled when the field is selected and holds non-blank text, otherwise when any item is
     * checked. For example, blank text with an item checked still enables OK.
     */
    private void updateButtonState() {
        boolean enabled = inputField.isSelected() && !TextUtils.isEmpty(getInputText());
        if (!enabled) {
            enabled = adapter.getSelectedItem() != null;
        }
        okButton.setEnabled(enabled);
    }

    public InputGuideDialog setListener(InputListener listener) {
        this.listener = listener;
        return this;
    }

    public InputGuideDialog setTitleRes(int resId) {
        // A resource id of 0 counts as none and leaves the previous value in place; the same rule
        // holds for the other resource setters here.
        if (resId != 0) {
            this.title = resources.getString(resId);
        }
        return this;
    }

    public InputGuideDialog setSubtitleRes(int resId) {
        if (resId != 0) {
            this.subtitle = resources.getString(resId);
        }
        return this;
    }

    public InputGuideDialog setHintRes(int resId) {
        if (resId != 0) {
            this.hint = resources.getString(resId);
        }

        return this;
    }

    // Called by app.ui.main.ReportDialogs (the report dialogs of posts and comments).
    public InputGuideDialog setCancelableOption(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public InputGuideDialog setNoticeRes(int resId) {
        if (resId != 0) {
            this.notice = resources.getString(resId);
        }
        return this;
    }

    public InputGuideDialog setButtonTextRes(int resId) {
        if (resId != 0) {
            this.buttonText = resources.getString(resId);
        }

        return this;
    }

    private String getInputText() {
        // Trimmed, so text made only of spaces counts as empty everywhere this is used.
        return String.valueOf(inputField.getText()).trim();
    }

    /**
     * 본문의 최대 글자 제한 .
     *
     * @param maxLength 글자수
     * @return 인풋 가이드
     */
    public InputGuideDialog setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    /**
     * 에러 문구 .
     *
     * @param errorRes 문구
     * @return 인풋 가이드
     */
    public InputGuideDialog setErrorRes(int errorRes) {
        // The string is formatted with maxLength as its argument; 0 turns the message off.
        this.errorRes = errorRes;
        return this;
    }

    /**
     * 클릭 리스너 .
     */
    public interface InputListener {
        void onItemSelected(BaseDialog dialog, AbstractSelectionItem item);

        /**
         * Reached only when OK is tapped and no item is checked.
         */
        void onTextEntered(BaseDialog dialog, String text);
    }
}
