/*
 * Static setter that writes a view model factory straight into a BoostDialogActivity field; that
 * activity is in another package, so the field has to be public.
 */
package boost.dialog;

import com.jallelor.cupist.boost.ui.dialog.BoostDialogActivity;

import app.factories.ViewModelFactoryHolder;

/** Sets the activity's view model factory. */
public final class BoostDialogActivityInjector {

  public static void injectPresenter(BoostDialogActivity target,
      ViewModelFactoryHolder.ViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
