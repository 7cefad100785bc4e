/*
 * Supplies the chat room's LinearLayoutManager as a Dagger Factory. It holds providers for the
 * activity and the view model and resolves neither until get() runs. Each get() resolves both and
 * hands them to the static provide method, so ChatRoomModule.createLayoutManager is called again
 * on every get().
 */
package app.chat.room;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jallelor.cupist.chat.room.ChatRoomActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * 리스트를 보여줄 RecyclerView 에 넣기 위한 layout manager 를 제공합니다.
 */
public final class ChatRoomLayoutManagerFactory implements Factory<LinearLayoutManager> {
    private final Provider<ChatRoomActivity> activityProvider;
    private final Provider<ChatRoomViewModel> viewModelProvider;

    public ChatRoomLayoutManagerFactory(Provider<ChatRoomActivity> activityProvider,
            Provider<ChatRoomViewModel> viewModelProvider) {
        this.activityProvider = activityProvider;
        this.viewModelProvider = viewModelProvider;
    }

    public static ChatRoomLayoutManagerFactory create(Provider<ChatRoomActivity> activityProvider,
            Provider<ChatRoomViewModel> viewModelProvider) {
        return new ChatRoomLayoutManagerFactory(activityProvider, viewModelProvider);
    }

    /**
     * Usable without a factory instance; the manager comes from ChatRoomModule.createLayoutManager
     * and passes through Preconditions.checkNotNullFromProvides.
     */
    public static LinearLayoutManager provideLinearLayoutManager(
            final ChatRoomActivity activity, final ChatRoomViewModel viewModel) {
        return Preconditions.checkNotNullFromProvides(
                ChatRoomModule.createLayoutManager(activity, viewModel));
    }

    @Override
    public LinearLayoutManager get() {
        // Java evaluates arguments left to right, so the activity provider is resolved before the
        // view model provider. If the module returns null, checkNotNullFromProvides throws instead
        // of returning it.
        return provideLinearLayoutManager(activityProvider.get(), viewModelProvider.get());
    }
}
