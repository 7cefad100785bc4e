/*
 * View contract for the contact screen; it exposes its Activity so the presenter can finish it.
 */
package app.contact;

import android.app.Activity;

import app.view.contract.SelectableView;

public interface ContactView extends SelectableView< ContactPresenter > {
	public Activity getActivity();
}
