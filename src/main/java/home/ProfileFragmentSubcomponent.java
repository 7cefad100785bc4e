package home;

import status.StatusFragment;

/**
 * Dagger Android injector whose target is StatusFragment, despite the profile name.
 */
public interface ProfileFragmentSubcomponent
    extends dagger.android.AndroidInjector<StatusFragment> {
  interface ProfileFragmentSubcomponentBuilder
      extends dagger.android.AndroidInjector.Factory<StatusFragment> {}
}
