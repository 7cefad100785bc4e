/*
 * Dagger factory that yields a PhotoSelectViewModel by passing an AppCompatActivity, a
 * FacebookAuthorizationManager, a PhotoRepository and Resources to
 * AuthViewModelModule.provideLoginViewModel. The static create stores the module and four
 * providers, get() resolves them in that order on every call, and the static provideHelper
 * performs the module call.
 */
package app.photo.di;

import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

import app.di.factories.PhotoRepository;
import app.login2.FacebookAuthorizationManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourceHelperFactory implements Factory<PhotoSelectViewModel> {
    /**
     * The same AuthViewModelModule type backs ActivityNavigatorFactory, there through a different
     * module method.
     */
    private final AuthViewModelModule module;

    private final Provider<AppCompatActivity> activityProvider;

    /**
     * Supplies the FacebookAuthorizationManager, passed second to the module.
     */
    private final Provider<FacebookAuthorizationManager> statsProvider;

    /**
     * Supplies the PhotoRepository, passed third to the module.
     */
    private final Provider<PhotoRepository> imageProvider;

    /**
     * Supplies the Resources instance, passed last.
     */
    private final Provider<Resources> resourcesProvider;

    public ResourceHelperFactory(
            AuthViewModelModule module,
            Provider<AppCompatActivity> activityProvider,
            Provider<FacebookAuthorizationManager> statsProvider,
            Provider<PhotoRepository> imageProvider,
            Provider<Resources> resourcesProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.statsProvider = statsProvider;
        this.imageProvider = imageProvider;
        this.resourcesProvider = resourcesProvider;
    }

    public static ResourceHelperFactory create(AuthViewModelModule module, Provider<AppCompatActivity> activityProvider, Provider<FacebookAuthorizationManager> statsProvider, Provider<PhotoRepository> imageProvider, Provider<Resources> resourcesProvider) {
        return new ResourceHelperFactory(module, activityProvider, statsProvider, imageProvider, resourcesProvider);
    }

    public static PhotoSelectViewModel provideHelper(AuthViewModelModule instance, AppCompatActivity activity, FacebookAuthorizationManager facebookAuthorizationManager, PhotoRepository photoRepository, Resources resources) {
        // The arguments follow the order of provideLoginViewModel; a null result throws.
        return Preconditions.checkNotNullFromProvides(instance.provideLoginViewModel(activity, facebookAuthorizationManager, photoRepository, resources));
    }

    @Override
    public PhotoSelectViewModel get() {
        // Providers resolve left to right, activity first and Resources last; an exception from
        // any of them stops creation before the module is called.
        return provideHelper(module, activityProvider.get(), statsProvider.get(), imageProvider.get(), resourcesProvider.get());
    }

}
