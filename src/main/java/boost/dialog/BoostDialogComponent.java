package boost.dialog;

import dagger.android.AndroidInjector;

/** Injector for {@link ProfileBoostDialogFragment}. */
public interface BoostDialogComponent extends AndroidInjector<ProfileBoostDialogFragment> {

  /** Creates the injector. */
  interface Builder extends AndroidInjector.Factory<ProfileBoostDialogFragment> {}
}
