/*
 * Supplies the gallery view-model factory by delegating to the module's createViewModelFactory
 * with the Facebook auth manager, photo repository and resources.
 */
package app.di.photoselect;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.login2.FacebookAuthorizationManager;

import app.di.factories.PhotoRepository;

public final class PresenterProvider {
    public static GalleryViewModelFactories.Factory providePresenter(GalleryViewModelFactories module,
                                           FacebookAuthorizationManager facebookAuthManager,
                                           PhotoRepository photoRepository, Resources resources) {

        // checkNotNull throws a NullPointerException if the module returns null, so consumers
        // never receive a null factory.
        return Preconditions.checkNotNull(module.createViewModelFactory(facebookAuthManager, photoRepository,
                resources));
    }
}
