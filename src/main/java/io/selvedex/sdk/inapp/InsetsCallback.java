package io.selvedex.sdk.inapp;

import android.view.View;

/**
 * The insets can be null, so implementations must check before using them.
 */
public interface InsetsCallback {

	/**
	 * Applies the given window insets to the layout margins of the message view.
	 */
	void applyWindowInsets(View view, WindowInsetsWrapper insets);
}
