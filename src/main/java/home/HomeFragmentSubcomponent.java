/*
 * Declares the HomeFragment injector and the factory type that creates it.
 */
package home;

public interface HomeFragmentSubcomponent
    extends dagger.android.AndroidInjector<HomeFragment> {
  interface HomeFragmentSubcomponentBuilder
      extends dagger.android.AndroidInjector.Factory<HomeFragment> {}
}
