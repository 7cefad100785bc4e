/*
 * Presenter contract for the policy screen; it adds nothing beyond the lifecycle callbacks.
 */
package app.invite;

import app.view.contract.ActivityLifecycleListener;

public interface PolicyPresenter extends ActivityLifecycleListener{

}
