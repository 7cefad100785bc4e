/*
 * Declares the Dagger Android injector type for RatingFragment and its factory interface.
 */
package app.di.injectors;

import dagger.android.AndroidInjector;

public interface ActivitySubcomponent extends AndroidInjector<RatingFragment> {
    interface ActivitySubcomponentBuilder extends AndroidInjector.Factory<RatingFragment> {}
}
