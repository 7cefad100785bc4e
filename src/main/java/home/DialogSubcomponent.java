/*
 * Declares the injector and its factory type for StatusDialogFragment instances.
 */
package home;

import status.StatusDialogFragment;

public interface DialogSubcomponent
    extends dagger.android.AndroidInjector<StatusDialogFragment> {
  interface DialogSubcomponentBuilder
      extends dagger.android.AndroidInjector.Factory<StatusDialogFragment> {}
}
