/*
 * A message input row that inflates an edit field, a send icon inside a send container and a
 * divider. When the icon is clicked, it passes the trimmed text to an OnSendListener. The
 * constructor runs inflateViews, setupListeners, resetInput and then setTypedArray, in that order,
 * because each later step uses the views found by the first. A text watcher enables the send icon
 * only while the trimmed text is non-empty. setEnabled passes the flag to direct children, and
 * disabling also clears the text and blocks focus.
 */
package com.jallelor.cupist.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallelor.cupist.R;

import app.common.util.DimenUtils;

import app.di2.StyleableIds;

public class GuideTextFieldMessageView extends ConstraintLayout {

	public static interface OnSendListener {

		public void onSend(GuideTextFieldMessageView view, View v, String message);
	}

	private boolean loading = false;

	private String hint;
	private Drawable sendIcon, normalBackground;

	private View divider;
	private ImageView sendImage;

	private LinearLayout sendLayout;
	private GuideBaseEditText messageEdit;

	private OnSendListener sendListener;
	/**
	 * Holds this, so the anonymous click listener can hand the outer view to onSend.
	 */
	private GuideTextFieldMessageView root;

	public GuideTextFieldMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context.obtainStyledAttributes(attrs, StyleableIds.GuideTextFieldMessageView));
	}

	public void setupListeners() {
		messageEdit.setOnBackKeyPreImeListener(new GuideBaseEditText.OnBackKeyPreImeListener() {
			@Override
			public void onBackKeyPreIme(GuideBaseEditText editText) {
				// The back key before the IME hides the cursor but keeps the typed text.
				messageEdit.setCursorVisible(false);
			}
		});

		messageEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// getMessage trims, so text of only spaces has length 0 and the send icon stays
				// disabled.
				String message = getMessage();
				sendImage.setEnabled(message.length() > 0);
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});

		messageEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The cursor appears only while the whole view is enabled; returning false lets
				// the edit field handle the touch as usual.
				if (isEnabled()) messageEdit.setCursorVisible(true);
				return false;
			}
		});

		sendImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is read and trimmed again at click time; empty messages are kept out
				// only because the watcher disables the icon, and a disabled view gets no clicks.
				if (sendListener != null) sendListener.onSend(root, v, getMessage());
			}
		});
	}

	public void init(TypedArray typedArray) {
		inflateViews();
		setupListeners();
		// Runs before the attributes are applied, so the row starts with a hidden cursor and a
		// disabled send icon.
		resetInput();
		setTypedArray(typedArray);
	}

	public void resetInput() {
		messageEdit.setCursorVisible(false);
		sendImage.setEnabled(false);
	}

	public void inflateViews() {
		inflate(getContext(), R.layout.guide_widget_textfield_message, this);
		root = this;
		divider = findViewById(R.id.view_divider);
		messageEdit = (GuideBaseEditText) findViewById(R.id.edit_message);
		sendLayout = (LinearLayout) findViewById(R.id.layout_send);
		sendImage = (ImageView) findViewById(R.id.image_send);
	}

	public GuideTextFieldMessageView setSendIconResource(int resId) {
		// A resource id of 0 means no icon, which hides the whole send container.
		return (resId != 0) ? setSendIcon(getResources().getDrawable(resId)) : setSendIcon(null);
	}

	public GuideTextFieldMessageView setSendIcon(Drawable sendIcon) {
		this.sendIcon = sendIcon;
		if (sendIcon != null) {
			sendLayout.setVisibility(View.VISIBLE);
			sendImage.setImageDrawable(this.sendIcon);
		} else {
			sendLayout.setVisibility(View.GONE);
		}
		return this;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		View v = null;
		// Only direct children are updated; deeper views keep their own state unless their parent
		// passes it on.
		for (int i = 0; i < getChildCount(); i++) {
			v = getChildAt(i);
			if (v != null) v.setEnabled(enabled);
		}
		if (!enabled) {
			// Disabling throws away the typed text, and clearing it fires the watcher, which
			// disables the send icon.
			clearMessage();
			messageEdit.setFocusable(false);
			messageEdit.setFocusableInTouchMode(false);
			messageEdit.setBackgroundResource(R.drawable.guide_bg_textfield_message_disabled);
		} else {
			messageEdit.setFocusable(true);
			messageEdit.setFocusableInTouchMode(true);
			// Restores the background from attribute index 0 if one was given; otherwise the
			// default normal drawable is used.
			if (normalBackground != null) messageEdit.setBackgroundDrawable(normalBackground);
			else messageEdit.setBackgroundResource(R.drawable.guide_bg_textfield_message_normal);
		}
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		// Making the icon non-clickable stops onClick, so no send fires while loading is set.
		sendImage.setClickable(!loading);
	}

	public void setTypedArray(TypedArray typedArray) {
		if (typedArray == null) return;
		final Resources r = getResources();

		// Index 0 is the background, 1 the minimum height (default 40 dp converted to pixels), 2
		// the hint and 3 the send icon.
		hint = typedArray.getString(2);
		sendIcon = typedArray.getDrawable(3);
		normalBackground = typedArray.getDrawable(0);

		messageEdit.setMinHeight(typedArray.getDimensionPixelOffset(1, DimenUtils.dpToPxInt(40.0F)));
		messageEdit.setHint(hint);

		if (sendIcon != null) {
			sendLayout.setVisibility(View.VISIBLE);
			sendImage.setImageDrawable(sendIcon);
		} else {
			sendLayout.setVisibility(View.GONE);
		}

		if (normalBackground != null) messageEdit.setBackgroundDrawable(normalBackground);

		// Recycled only after every value has been read, since a recycled array can't be used.
		typedArray.recycle();
	}

	private String getMessage() {
		return String.valueOf(messageEdit.getText()).trim();
	}

	public void clearMessage() {
		messageEdit.setText("");
	}

	public void setMessage(int resId) {
		messageEdit.setText(resId);
	}

	public GuideBaseEditText getMessageEditText() {
		return messageEdit;
	}

	public GuideTextFieldMessageView setOnSendListener(OnSendListener listener) {
		this.sendListener = listener;
		return this;
	}

	public void setHint(String hint) {
		this.messageEdit.setHint(hint);
	}

	/**
	 * Takes a View visibility constant such as View.GONE.
	 */
	public void setVisibleDivider(int visibilty) {
		divider.setVisibility(visibilty);
	}
}
