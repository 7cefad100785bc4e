/*
 * Wraps an inflated text input with a clear icon and a helper message line, and relays editing
 * events to one TextChangeListener. The constructor hands styled attributes to initFromAttributes,
 * which inflates the child views, wires listeners on the edit field, runs a subclass hook and then
 * applies the attributes. The setters all rely on the children found during that inflation. Each
 * text change clears the helper text, re-evaluates the clear icon and, when the timer flag is on,
 * restarts a one-second idle countdown. Cursor visibility follows touch, focus, the back key and
 * editor actions.
 */
package com.jallelor.cupist.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallelor.cupist.R;

import java.util.Timer;
import java.util.TimerTask;

import app.di2.StyleableIds;

public class GuideTextFieldView extends LinearLayout {

    /**
     * Callbacks registered through setOnGlamEditTextListener; only one listener is held, and a
     * later registration replaces the earlier one.
     */
    public interface TextChangeListener {

        void onEditorAction(TextView v, int actionId, KeyEvent event);

        void onBackPressed();

        void onTextChanged();

        /**
         * Called from the debounce Timer, so it runs on that Timer's background thread rather than
         * the UI thread.
         */
        void onTextIdle();

    }


    protected ConstraintLayout container;
    protected GuideBaseEditText editText;
    protected TextView helperView;
    protected ImageView iconView;

    /**
     * Icon read from attributes; updateIconVisibility checks this field, not whatever drawable
     * setIcon later puts into iconView.
     */
    private Drawable icon;
    private boolean timerEnabled;
    private TextChangeListener textListener;
    /**
     * Current debounce timer, replaced with a fresh Timer on every text change while timerEnabled
     * is true.
     */
    private Timer timer;

    public GuideTextFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.GUIDE_TEXT_FIELD_VIEW);
        initFromAttributes(typedArray);
    }

    public void setupListeners() {

        // Tapping the icon clears the field; the cleared text also passes through the text
        // watcher, which resets the helper text and notifies the listener.
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setText("");
                setIconVisibility(View.GONE);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit, including a programmatic setText, clears the helper message so an
                // earlier message does not stay under new input.
                setHelperText("");
                updateIconVisibility();
                // Debounce: each change cancels the previous Timer and schedules a new one, so
                // onTextIdle fires only once the text has been still for 1000 ms; typing at 0, 400
                // and 900 ms gives one idle call near 1900 ms.
                if (timerEnabled) {
                    if (timer != null)
                        timer.cancel();

                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (textListener != null) {
                                textListener.onTextIdle();
                            }
                        }
                    }, 1000L);
                }

                if (textListener != null) {
                    textListener.onTextChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editText.setOnBackKeyPreImeListener(new GuideBaseEditText.OnBackKeyPreImeListener() {
            @Override
            public void onBackKeyPreIme(GuideBaseEditText baseEditText) {
                // The cursor is hidden so no caret shows once the keyboard is dismissed with back.
                setCursorVisible(false);
                if (textListener != null) {
                    textListener.onBackPressed();
                }
            }
        });
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setCursorVisible(true);
                // Returning false leaves the touch unconsumed so the EditText still handles focus
                // and caret placement.
                return false;
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                setCursorVisible(false);
                if (textListener != null) {
                    textListener.onEditorAction(v, actionId, event);
                }
                // Returning false lets the default IME action handling proceed after the listener
                // has run.
                return false;
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setCursorVisible(hasFocus);
            }
        });
    }

    /**
     * Order matters: the child views must exist before listeners are attached or attributes
     * applied, and onInitDefaults runs before the attribute values so values from XML override
     * defaults a subclass sets there.
     */
    public void initFromAttributes(TypedArray typedArray) {
        inflateViews();
        setupListeners();
        onInitDefaults();
        setTypedArray(typedArray);
    }

    public void inflateViews() {
        inflate(getContext(), R.layout.guide_widget_textfield, this);
        container = findViewById(R.id.layout_input);
        editText = findViewById(R.id.edit_input);
        iconView = findViewById(R.id.image_icon);
        helperView = findViewById(R.id.text_helper);
    }

    public void updateIconVisibility() {
        // Uses the trimmed text, so a field holding only spaces keeps the icon hidden.
        if (icon != null && getText().length() > 0) {
            setIconVisibility(View.VISIBLE);
        } else {
            setIconVisibility(GONE);
        }
    }


    /**
     * True only when the trimmed text is non-empty and the helper view is not visible; empty input
     * always yields false.
     */
    public boolean isHelperHiddenWithText() {

        //텍스트가 있을 때만 확인한다
        if (getText().length() == 0) {
            return false;
        }
        if (helperView.getVisibility() != View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    public void setHelperText(int stringResId) {
        // Resource id 0 is treated as no text rather than passed to getString.
        if (stringResId == 0) {
            setHelperText("");
        } else {
            setHelperText(getResources().getString(stringResId));
        }
    }

    public void setHintText(int stringResId) {
        if (stringResId == 0) {
            setHintText("");
        } else {
            setHintText(getResources().getString(stringResId));
        }
    }

    /**
     * Id 0 clears the image view's drawable.
     */
    public void setIcon(int drawableResId) {
        if (drawableResId == 0) {
            setIcon(null);
        } else {
            setIcon(getResources().getDrawable(drawableResId));
        }
    }

    public void setText(int stringReId) {
        if (stringReId == 0) {
            setText("");
        } else {
            setText(getResources().getString(stringReId));
        }
    }

    /**
     * Id 0 leaves the current color unchanged. A color state list resource is tried first, then a
     * plain color, and if both lookups fail the text falls back to guide_black_op90.
     */
    public void setTextColor(int colorId) {
        if (colorId == 0) {
            return;
        }
        try {
            ColorStateList colorStateList = getResources().getColorStateList(colorId);
            editText.setTextColor(colorStateList);
        } catch (Resources.NotFoundException e) {
            try {
                int color = getResources().getColor(colorId);
                editText.setTextColor(color);
            } catch (Resources.NotFoundException e1) {
                editText.setTextColor(getResources().getColor(R.color.guide_black_op90));
            }
        }
    }

    /**
     * Typed array를 그대로 recycle한다.
     * 별도의 recycle()은 필요없다.
     *
     * @param typedArray 뷰의 속성 값
     */
    public void setTypedArray(TypedArray typedArray) {
        Resources res = getResources();

        // All values are read before recycle because the TypedArray cannot be used afterwards.
        String hintText = typedArray.getString(2);
        int textColor = typedArray.getResourceId(3, res.getColor(R.color.guide_black_op90));
        icon = typedArray.getDrawable(1);
        boolean hasTimer = typedArray.getBoolean(0, false);

        typedArray.recycle();

        setHintText(hintText);
        setTextColor(textColor);
        setIcon(icon);
        setHelperText("");
        setHasTimer(hasTimer);
        // The icon starts hidden even when one is configured; it appears only once text is
        // entered.
        setIconVisibility(View.GONE);

    }

    /**
     * Empty or null text hides the helper line and clears the container's selected state;
     * otherwise the container stays selected while the message shows.
     */
    public void setHelperText(CharSequence helperText) {
        if (TextUtils.isEmpty(helperText)) {
            container.setSelected(false);
            helperView.setVisibility(View.GONE);
        } else {
            container.setSelected(true);
            helperView.setVisibility(View.VISIBLE);
            helperView.setText(helperText);
        }
    }

    public void setHintText(CharSequence hintText) {
        editText.setHint(hintText);
    }

    public void setIcon(Drawable iconDrawable) {
        iconView.setImageDrawable(iconDrawable);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    /**
     * Empty hook for subclasses, called during construction after listeners are attached and
     * before attributes are applied.
     */
    public void onInitDefaults() {
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getHelperTextView() {
        return helperView;
    }

    /**
     * Returns the content with leading and trailing whitespace removed, so callers and the icon
     * and helper checks never see surrounding spaces.
     */
    public String getText() {
        return String.valueOf(editText.getText()).trim();
    }

    public void setCursorVisible(boolean show) {
        editText.setCursorVisible(show);
    }

    public void setHasTimer(boolean hasTimer) {
        this.timerEnabled = hasTimer;
    }

    /**
     * Later helper text calls, including the clear on each edit, act on the supplied view instead
     * of the inflated one.
     */
    public void setHeplerTextView(TextView textView) {
        this.helperView = textView;
    }

    public void setIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    /**
     * Passing null stops all callbacks, including a pending onTextIdle that has not fired yet,
     * since the timer task checks the field when it runs.
     */
    public void setOnGlamEditTextListener(TextChangeListener listener) {
        this.textListener = listener;
    }


}
