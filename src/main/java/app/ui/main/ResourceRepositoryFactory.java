/*
 * Makes Android Resources available as a ResourceProvider. Each get() call takes Resources from
 * the provider and lets the module wrap them, with no caching in this class.
 */
package app.ui.main;

import android.content.res.Resources;

import app.community.repository.ResourceProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ResourceProvider from RepositoryModule.provideResourceProvider, given Android Resources.
 */
public final class ResourceRepositoryFactory implements Factory<ResourceProvider> {
    private final RepositoryModule appModule;
    private final Provider<Resources> provider;

    public ResourceRepositoryFactory(RepositoryModule appModule, Provider<Resources> provider) {
        this.appModule = appModule;
        this.provider = provider;
    }

    public static ResourceRepositoryFactory create(RepositoryModule appModule, Provider<Resources> provider) {
        return new ResourceRepositoryFactory(appModule, provider);
    }

    public static ResourceProvider provideInstance(RepositoryModule appModule, Resources resources) {
        // A null from provideResourceProvider becomes a NullPointerException, so consumers never
        // receive null.
        return Preconditions.checkNotNullFromProvides(appModule.provideResourceProvider(resources));
    }

    @Override public ResourceProvider get() {
        // The Resources provider is asked again on every call.
        return ResourceRepositoryFactory.provideInstance(appModule, provider.get());
    }

}
