/*
 * Dagger factory that makes a PhotoUploader from a PhotoApi via PhotoModule.providePhotoUploader,
 * resolving the PhotoApi provider on every get() call.
 */
package app.photo.di;

import glam.photo.PhotoUploader;
import app.picture2.PhotoApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Shares its simple name with app.data.di.RepositoryFactory, so code using both needs a qualified
 * name.
 */
public final class RepositoryFactory implements Factory<PhotoUploader> {
    private final PhotoModule module;

    private final Provider<PhotoApi> apiProvider;

    public RepositoryFactory(PhotoModule module, Provider<PhotoApi> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    public static RepositoryFactory create(PhotoModule module, Provider<PhotoApi> apiProvider) {
        return new RepositoryFactory(module, apiProvider);
    }

    public static PhotoUploader provideRepository(PhotoModule instance, PhotoApi api) {
        // checkNotNullFromProvides turns a null PhotoUploader from the module into a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.providePhotoUploader(api));
    }

    @Override
    public PhotoUploader get() {
        return provideRepository(module, apiProvider.get());
    }

}
