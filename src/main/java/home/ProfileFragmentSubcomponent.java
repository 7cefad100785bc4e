/*
 * Declares the injector and its factory type for NearbyFragment instances.
 */
package home;

import status.NearbyFragment;

public interface ProfileFragmentSubcomponent
    extends dagger.android.AndroidInjector<NearbyFragment> {
  interface ProfileFragmentSubcomponentBuilder
      extends dagger.android.AndroidInjector.Factory<NearbyFragment> {}
}
