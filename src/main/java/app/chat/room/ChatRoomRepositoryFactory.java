/*
 * Supplies the ProfileHub as a Dagger Factory from four providers: the activity, the chat and
 * profile data sources, and the preference manager. Each get() resolves all four and passes them
 * through provideRepository to ChatRoomModule.createChatHandler, so the module is called again on
 * every get(). ChatRoomActivityInjector.injectProvider stores a Provider<ProfileHub> in the
 * activity. If that provider is this factory, each get() the activity makes runs this whole chain
 * again.
 */
package app.chat.room;

import com.jallelor.cupist.chat.data.source.ChatDataSource;
import com.jallelor.cupist.chat.room.ChatRoomActivity;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.profile.data.ProfileDataSource;

import javax.inject.Provider;

import app.popup.ProfileHub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * ProfileHub 를 제공합니다.
 */
public final class ChatRoomRepositoryFactory implements Factory<ProfileHub> {
    private final Provider<ChatRoomActivity> activityProvider;
    private final Provider<ChatDataSource> chatDataSourceProvider;
    private final Provider<ProfileDataSource> profileDataSourceProvider;
    private final Provider<PrefManager> prefManagerProvider;

    public ChatRoomRepositoryFactory(
            Provider<ChatRoomActivity> activityProvider,
            Provider<ChatDataSource> chatDataSourceProvider,
            Provider<ProfileDataSource> profileDataSourceProvider,
            Provider<PrefManager> prefManagerProvider) {
        this.activityProvider = activityProvider;
        this.chatDataSourceProvider = chatDataSourceProvider;
        this.profileDataSourceProvider = profileDataSourceProvider;
        this.prefManagerProvider = prefManagerProvider;
    }

    /**
     * Only forwards to the constructor. None of the four providers is resolved until get(), so
     * building the factory triggers no data source or preference access.
     */
    public static ChatRoomRepositoryFactory create(
            Provider<ChatRoomActivity> activityProvider,
            Provider<ChatDataSource> chatDataSourceProvider,
            Provider<ProfileDataSource> profileDataSourceProvider,
            Provider<PrefManager> prefManagerProvider) {
        return new ChatRoomRepositoryFactory(
                activityProvider, chatDataSourceProvider, profileDataSourceProvider, prefManagerProvider);
    }

    /**
     * Returns the ProfileHub that ChatRoomModule.createChatHandler builds from the activity, both
     * data sources and the preference manager, after passing it through Preconditions.checkNotNullFromProvides.
     */
    public static ProfileHub provideRepository(ChatRoomActivity activity,
                                               ChatDataSource chatDataSource,
                                               ProfileDataSource profileDataSource,
                                               PrefManager prefManager) {
        return Preconditions.checkNotNullFromProvides(
                ChatRoomModule.createChatHandler(activity, chatDataSource, profileDataSource,
                        prefManager));
    }

    @Override
    public ProfileHub get() {
        // The four providers are resolved left to right, activity first and preference manager
        // last. If createChatHandler returns null, checkNotNullFromProvides throws a
        // NullPointerException instead of handing null to the caller.
        return provideRepository(activityProvider.get(), chatDataSourceProvider.get(), profileDataSourceProvider.get(),
                prefManagerProvider.get());
    }

}
