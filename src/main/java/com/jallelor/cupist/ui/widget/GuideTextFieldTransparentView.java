/*
 * A text field wrapper that inflates an edit field, a clear icon, a helper text line and its
 * container, and forwards edit events to one TextFieldListener. Each text change hides the helper
 * text and shows the clear icon only when an icon is set and the trimmed text is non-empty. If the
 * timer is on, each change also restarts a one-second Timer whose expiry calls onTimeout, and then
 * onTextChanged2 runs. Touch, focus, the back key and editor actions drive cursor visibility. The
 * constructor runs inflateViews, setupListeners, setupExtras and setTypedArray in that order.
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

public class GuideTextFieldTransparentView extends LinearLayout {

	protected ImageView iconView;
	private Drawable icon;
	/**
	 * Read by the text watcher on every change; set from attribute index 0.
	 */
	private boolean hasTimer;
	protected GuideBaseEditText editText;
	/**
	 * Only the latest timer is kept; each change cancels it and makes a new one.
	 */
	private Timer timer;
	protected TextView helperView;
	protected ConstraintLayout container;
	private TextFieldListener listener;

	public GuideTextFieldTransparentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context.obtainStyledAttributes(attrs, StyleableIds.GuideTextFieldTransparentView));
	}

	public void setupListeners() {
		iconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setText fires the watcher, which clears the helper text, updates the icon and
				// restarts the timer; the icon is then hidden explicitly.
				setText("");
				setIconVisibility(View.GONE);
			}
		});

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setHelperText("");
				updateIconVisibility();
				// Restart the one-second idle timer on every change
				if (hasTimer) {
					// Typing "a" at 0 ms and "b" at 600 ms cancels the first timer, so onTimeout
					// fires once, at about 1600 ms. It runs on the Timer's own thread, not the
					// main thread.
					if (timer != null) timer.cancel();
					timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							if (listener != null) listener.onTimeout();
						}
					}, 1000);
				}
				// Called last, after the helper, icon and timer updates, on every change,
				// including changes made by setText.
				if (listener != null) listener.onTextChanged2();
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});

		editText.setOnBackKeyPreImeListener(new GuideBaseEditText.OnBackKeyPreImeListener() {
			@Override
			public void onBackKeyPreIme(GuideBaseEditText editText) {
				setCursorVisible(false);
				if (listener != null) listener.onBackPressed();
			}
		});

		editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setCursorVisible(true);
				return false;
			}
		});

		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				setCursorVisible(false);
				if (listener != null) listener.onEditorAction(v, actionId, event);
				// Returning false leaves the default editor action handling in place.
				return false;
			}
		});

		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				setCursorVisible(hasFocus);
			}
		});
	}

	public void init(TypedArray typedArray) {
		inflateViews();
		setupListeners();
		setupExtras();
		setTypedArray(typedArray);
	}

	public void inflateViews() {
		inflate(getContext(), R.layout.guide_widget_transparent_textfield, this);
		container = (ConstraintLayout) findViewById(R.id.layout_input);
		editText = (GuideBaseEditText) findViewById(R.id.edit_input);
		iconView = (ImageView) findViewById(R.id.image_icon);
		helperView = (TextView) findViewById(R.id.text_helper);
	}

	public void updateIconVisibility() {
		// The trimmed length is used, so spaces alone keep the icon hidden. icon is only assigned
		// in setTypedArray; setIcon(Drawable) changes the image but not this check.
		if (icon != null && getText().length() > 0) setIconVisibility(View.VISIBLE);
		else setIconVisibility(View.GONE);
	}

	public void setHelperText(int resId) {
		// A resource id of 0 clears the value; setHintText, setIcon and setText follow the same
		// rule.
		if (resId == 0) setHelperText("");
		else setHelperText(getResources().getString(resId));
	}

	public void setHintText(int resId) {
		if (resId == 0) setHintText("");
		else setHintText(getResources().getString(resId));
	}

	public void setIcon(int resId) {
		if (resId == 0) setIcon(null);
		else setIcon(getResources().getDrawable(resId));
	}

	public void setText(int resId) {
		if (resId == 0) setText("");
		else setText(getResources().getString(resId));
	}

	public void setTextColor(int resId) {
		if (resId == 0) return;
		try {
			// Tries a colour state list first, then a plain colour, and finally falls back to the
			// default text colour if neither resource is found.
			ColorStateList colors = getResources().getColorStateList(resId);
			editText.setTextColor(colors);
		} catch (Resources.NotFoundException e) {
			try {
				int color = getResources().getColor(resId);
				editText.setTextColor(color);
			} catch (Resources.NotFoundException r) {
				editText.setTextColor(getResources().getColor(R.color.guide_black_op90));
			}
		}
	}

	public void setTypedArray(TypedArray typedArray) {
		final Resources r = getResources();

		String hintText = typedArray.getString(2);
		int textColor = typedArray.getResourceId(3, r.getColor(R.color.guide_black_op90));
		icon = typedArray.getDrawable(1);
		// This local shadows the field and is applied through setHasTimer below.
		boolean hasTimer = typedArray.getBoolean(0, false);

		// Every value is read before recycling, because a recycled array can't be read.
		typedArray.recycle();

		setHintText(hintText);
		setTextColor(textColor);
		setIcon(icon);
		setHelperText("");
		setHasTimer(hasTimer);
		// The icon starts hidden whatever the initial text.
		setIconVisibility(View.GONE);
	}

	public void setHelperText(CharSequence text) {
		if (TextUtils.isEmpty(text)) {
			// The container's selected state tracks whether helper text is showing.
			container.setSelected(false);
			helperView.setVisibility(View.GONE);
		} else {
			container.setSelected(true);
			helperView.setVisibility(View.VISIBLE);
			helperView.setText(text);
		}
	}

	public void setHintText(CharSequence text) {
		editText.setHint(text);
	}

	public void setIcon(Drawable icon) {
		iconView.setImageDrawable(icon);
	}

	public void setText(CharSequence text) {
		editText.setText(text);
	}

	public void setupExtras() {}

	public EditText getEditText() {
		return editText;
	}

	public TextView getHelperTextView() {
		return helperView;
	}

	public String getText() {
		return String.valueOf(editText.getText()).trim();
	}

	public void moveCursorToEnd() {
		// Puts the cursor after the last character of the current text.
		editText.setSelection(editText.length());
	}

	public void setCursorVisible(boolean visible) {
		editText.setCursorVisible(visible);
	}

	public void setHasTimer(boolean hasTimer) {
		this.hasTimer = hasTimer;
	}

	/**
	 * Only replaces the reference; setHelperText then writes to the given view and still toggles
	 * the container's selected state.
	 */
	public void setHelperTextView(TextView view) {
		this.helperView = view;
	}

	public void setIconVisibility(int visibility) {
		iconView.setVisibility(visibility);
	}

	public void setImeOptions(int options) {
		editText.setImeOptions(options);
	}

	public void setOnGlamEditTextListener(TextFieldListener listener) {
		this.listener = listener;
	}

	/**
	 * onTextChanged2 fires on every change, onTimeout after one idle second when the timer is on,
	 * onBackPressed on the back key before the IME, and onEditorAction on IME actions.
	 */
	public static interface TextFieldListener {
		public void onTextChanged2();

		public void onTimeout();

		public void onBackPressed();

		public void onEditorAction(TextView textView, int actionId, KeyEvent event);
	}
}
