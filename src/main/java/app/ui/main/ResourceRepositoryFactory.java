package app.ui.main;

import android.content.res.Resources;

import app.community.repository.ResourceProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ResourceProvider from AppModule.provideResourceProvider, given Android Resources.
 */
public final class ResourceRepositoryFactory implements Factory<ResourceProvider> {
    private final AppModule appModule;
    private final Provider<Resources> provider;

    public ResourceRepositoryFactory(AppModule appModule, Provider<Resources> provider) {
        this.appModule = appModule;
        this.provider = provider;
    }

    public static ResourceRepositoryFactory create(AppModule appModule, Provider<Resources> provider) {
        return new ResourceRepositoryFactory(appModule, provider);
    }

    public static ResourceProvider provideInstance(AppModule appModule, Resources resources) {
        return Preconditions.checkNotNullFromProvides(appModule.provideResourceProvider(resources));
    }

    @Override public ResourceProvider get() {
        // Resources are fetched and the module is called on every get(); nothing is cached here.
        return ResourceRepositoryFactory.provideInstance(appModule, provider.get());
    }

}
