/*
 * Adapts platform inset dispatch to an InsetsCallback: each dispatch wraps the insets (null stays
 * null), lets the callback adjust margins, and returns the same insets object unchanged.
 */
package io.selvedex.sdk.inapp;

import android.view.View;
import android.view.WindowInsets;

public class StickyBannerInsetsListener implements View.OnApplyWindowInsetsListener {
	public final InsetsCallback callback;

	public StickyBannerInsetsListener(InsetsCallback callback) {
		this.callback = callback;
	}

	@Override
	public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
		WindowInsetsWrapper insetsWrapper = (insets == null) ? null : new WindowInsetsWrapper(insets);

		callback.applyWindowInsets(view, insetsWrapper);

		return (insetsWrapper != null) ? (WindowInsets)insetsWrapper.insets : null;
	}
}
