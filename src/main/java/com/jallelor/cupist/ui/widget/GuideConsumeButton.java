/*
 * A deprecated button with three states (enable, animating, disable), each with its own plain and
 * spanned label. applyState sets the enabled, pressed and clickable flags for the state. It shows
 * the plain label while freeCount is positive and the spanned one otherwise, and can post a
 * callback after a delay. When the button is released while enabled, dispatchTouchEvent records
 * whether the release fell inside the view's global bounds. drawableStateChanged keeps the button
 * pressed while that flag holds, and a posted runnable clears both after pressDelay + releaseDelay
 * (1800 ms by default).
 */
package com.jallelor.cupist.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

@Deprecated
public class GuideConsumeButton extends AppCompatButton {

	public static enum ButtonState {
		ENABLE, ANIMATING, DISABLE
	}

	private ButtonState state;
	/**
	 * Indexed by ButtonState ordinal, one slot per state; a slot stays null until its setter runs.
	 */
	private String[] labels = new String[ButtonState.values().length];
	private SpannableStringBuilder[] spannedLabels = new SpannableStringBuilder[ButtonState.values().length];
	/**
	 * Static, so shared by every instance; their sum (800 + 1000 = 1800 ms) is how long the
	 * pressed look is held after a release.
	 */
	public static long pressDelay = 800l, releaseDelay = 1000l;

	public GuideConsumeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(null);
	}

	/**
	 * Runs the three hooks in order, then hands over the typed array; the constructor passes null,
	 * so an override of setTypedArray must accept null.
	 */
	public void initialize(TypedArray typedArray) {
		onPreInit();
		onInit();
		onPostInit();
		setTypedArray(typedArray);
	}

	public void onPreInit() {}

	public void onInit() {}

	public void onPostInit() {}

	public void setTypedArray(TypedArray typedArray) {}

	public GuideConsumeButton enable() {
		setState(ButtonState.ENABLE);
		return this;
	}

	public GuideConsumeButton setAnimatingLabel(String label, SpannableStringBuilder spanLabel) {
		labels[ButtonState.ANIMATING.ordinal()] = label;
		spannedLabels[ButtonState.ANIMATING.ordinal()] = spanLabel;
		return this;
	}

	public GuideConsumeButton setDisableLabel(String label) {
		labels[ButtonState.DISABLE.ordinal()] = label;
		// Unlike the other two setters, the spanned label is built from the plain text, so the
		// disabled state shows the same words whichever branch applyState takes.
		spannedLabels[ButtonState.DISABLE.ordinal()] = new SpannableStringBuilder(label);
		return this;
	}

	public GuideConsumeButton setEnableLabel(String label, SpannableStringBuilder spanLabel) {
		labels[ButtonState.ENABLE.ordinal()] = label;
		spannedLabels[ButtonState.ENABLE.ordinal()] = spanLabel;
		return this;
	}

	public void setState(ButtonState state) {
		applyState(state, 0, null);
	}

	/**
	 * A null state changes nothing. touchInside is cleared before the flags change, because
	 * setEnabled and setPressed trigger drawableStateChanged, which would otherwise press the
	 * button again.
	 */
	public void applyState(ButtonState state, long delay, Runnable onFinish) {
		if (state == null) return;
		touchInside = false;
		this.state = state;
		switch (state) {
			case ENABLE:
				setEnabled(true);
				setPressed(false);
				setClickable(true);
				break;
			case ANIMATING:
				setEnabled(true);
				// Animating looks pressed and stays enabled, but ignores clicks.
				setPressed(true);
				setClickable(false);
				break;
			case DISABLE:
				setEnabled(false);
				setPressed(false);
				setClickable(false);
				break;
			default:
				break;
		}

		// Plain labels are shown while free uses remain, spanned labels otherwise
		if (freeCount > 0) setText(labels[state.ordinal()]);
		else setText(spannedLabels[state.ordinal()]);

		// The delay only matters when onFinish is given; setState passes 0 and null, so nothing is
		// posted. The Handler uses the calling thread's looper.
		if(onFinish != null){
			final Handler handler = new Handler();
			handler.postDelayed(onFinish, delay);
		}
	}

	/**
	 * Only read inside applyState, so changing it takes effect on the next state change.
	 */
	private int freeCount;

	// ===========================================================================
	// Getter & Setter
	// ===========================================================================

	public int getFreeCount() {

		return freeCount;
	}

	public GuideConsumeButton setFreeCount(int freeCount) {

		this.freeCount = freeCount;
		return this;
	}

	// ===========================================================================
	// Overriding Methods
	// ===========================================================================

	boolean touchInside = false;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
			if (state == ButtonState.ENABLE) {
				// bounds is reused for every release to avoid allocating a Rect per event.
				getGlobalVisibleRect(bounds);
				boolean touchInsideX = event.getRawX() >= bounds.left && event.getRawX() <= bounds.right;
				boolean touchInsideY = event.getRawY() >= bounds.top && event.getRawY() <= bounds.bottom;
				touchInside = touchInsideX && touchInsideY;
				// Every release in the enabled state posts another runnable; each one clears the
				// held press when it runs.
				postDelayed(new Runnable() {

					@Override
					public void run() {
						touchInside = false;
						setPressed(false);
					}
				}, pressDelay + releaseDelay);
			}
		} else {
			// Any other action, such as down, move or cancel, clears the flag, so the held pressed
			// look only follows a release.
			touchInside = false;
		}
		// The event still goes to the superclass, so normal click handling runs after the flag is
		// set.
		return super.dispatchTouchEvent(event);
	}

	private Rect bounds = new Rect();

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Keep the pressed look after a release inside the bounds
		if (touchInside) {
			// Reasserts the press when the framework clears it on release, since that clearing
			// changes the drawable state and lands here.
			setPressed(true);
		}
	}
}
