/*
 * Obtains MessageChannels from RepositoryModule.provideChannelManager, which takes no arguments,
 * so this factory needs only the module and no providers.
 */
package app.ui.main;

import app.message.MessageChannels;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleFirstFactory implements Factory<MessageChannels> {
    private final RepositoryModule appModule;

    public AppModuleFirstFactory(RepositoryModule appModule) {
        this.appModule = appModule;
    }

    public static AppModuleFirstFactory create(RepositoryModule appModule) {
        return new AppModuleFirstFactory(appModule);
    }

    public static MessageChannels provideInstance(RepositoryModule appModule) {
        // A null from the module becomes a NullPointerException here instead of being passed on.
        return Preconditions.checkNotNullFromProvides(appModule.provideChannelManager());
    }

    @Override public MessageChannels get() {
        return AppModuleFirstFactory.provideInstance(appModule);
    }

}
