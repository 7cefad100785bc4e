/*
 * Static helpers that assign an ImageLoader and a ViewModelFactory directly into RatingFragment's
 * fields of the instance passed in.
 */
package app.di.injectors;

import app.common.util.ImageLoader;

public final class FieldInjectors {

    public static void injectUser(RatingFragment instance, ImageLoader user) {
        instance.imageLoader = user;
    }

    public static void injectSubcomponentBuilder(RatingFragment instance, ViewModelFactoryProvider.ViewModelFactory subcomponentBuilder) {
        instance.viewModelFactory = subcomponentBuilder;
    }
}
