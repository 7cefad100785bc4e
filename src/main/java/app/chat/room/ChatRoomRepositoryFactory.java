package app.chat.room;

import com.jallelor.cupist.chat.data.source.ChatDataSource;
import com.jallelor.cupist.chat.room.ChatRoomActivity;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.profile.data.ProfileDataSource;

import javax.inject.Provider;

import app.popup.ProfileHub;

import rh.c_2;
import rh.f_2;

/**
 * ProfileHub 를 제공합니다.
 */
public final class ChatRoomRepositoryFactory implements c_2<ProfileHub> {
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
     * Holds the four providers unresolved; none is looked up until get().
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
     * data sources and the preference manager, after passing it through f_2.e.
     */
    public static ProfileHub provideRepository(ChatRoomActivity activity,
                                               ChatDataSource chatDataSource,
                                               ProfileDataSource profileDataSource,
                                               PrefManager prefManager) {
        return f_2.e(
                ChatRoomModule.createChatHandler(activity, chatDataSource, profileDataSource,
                        prefManager));
    }

    @Override
    public ProfileHub get() {
        // Providers are resolved in parameter order on every call, so createChatHandler runs again
        // each time; nothing is cached here.
        return provideRepository(activityProvider.get(), chatDataSourceProvider.get(), profileDataSourceProvider.get(),
                prefManagerProvider.get());
    }

}
