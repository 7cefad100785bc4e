package app.ui.main;

import app.message.MessageChannels;
import inject.DaggerFactory;
import inject.DaggerProviders;

/**
 * Supplies MessageChannels from provideChannelManager. Nothing is cached, so every get() calls the
 * module again.
 */
public final class AppModuleFirstFactory implements DaggerFactory<MessageChannels> {
    private final AppModule appModule;

    public AppModuleFirstFactory(AppModule appModule) {
        this.appModule = appModule;
    }

    public static AppModuleFirstFactory create(AppModule appModule) {
        return new AppModuleFirstFactory(appModule);
    }

    public static MessageChannels provideInstance(AppModule appModule) {
        return DaggerProviders.checkNotNull(appModule.provideChannelManager());
    }

    @Override public MessageChannels get() {
        return AppModuleFirstFactory.provideInstance(appModule);
    }

}
