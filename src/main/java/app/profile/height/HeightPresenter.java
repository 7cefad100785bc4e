/*
 * Adds saveHeight, which takes a height string and a screen mode, to the activity lifecycle
 * contract.
 */
package app.profile.height;

import app.ui.layout.SlidingLayoutActivity;
import app.view.contract.ActivityLifecycleListener;

public interface HeightPresenter extends ActivityLifecycleListener{
	void saveHeight(String value, SlidingLayoutActivity.Mode mode);
}
