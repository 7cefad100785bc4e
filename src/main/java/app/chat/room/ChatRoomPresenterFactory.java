/*
 * Supplies the ChatMessageAdapter for the chat room as a Dagger Factory. It keeps providers for
 * the activity, the view model and the image loader. Each get() resolves them and passes them
 * through providePresenter to ChatRoomModule.createAdapter, so a fresh call to the module happens
 * every time.
 */
package app.chat.room;

import com.jallelor.cupist.chat.room.ChatRoomActivity;

import javax.inject.Provider;

import app.common.util.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * ChatMessageAdapter 를 제공합니다.
 */
public final class ChatRoomPresenterFactory implements Factory<ChatMessageAdapter> {
    private final Provider<ChatRoomActivity> activityProvider;
    private final Provider<ChatRoomViewModel> viewModelProvider;
    private final Provider<ImageLoader> imageLoaderProvider;

    public ChatRoomPresenterFactory(
            Provider<ChatRoomActivity> activityProvider,
            Provider<ChatRoomViewModel> viewModelProvider,
            Provider<ImageLoader> imageLoaderProvider) {
        this.activityProvider = activityProvider;
        this.viewModelProvider = viewModelProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    /**
     * A static entry point that only calls the constructor. The providers are not resolved here,
     * which keeps creation of the factory cheap and leaves all building to get().
     */
    public static ChatRoomPresenterFactory create(
            Provider<ChatRoomActivity> activityProvider,
            Provider<ChatRoomViewModel> viewModelProvider,
            Provider<ImageLoader> imageLoaderProvider) {
        return new ChatRoomPresenterFactory(
                activityProvider, viewModelProvider, imageLoaderProvider);
    }

    /**
     * Usable without a factory instance; the adapter comes from ChatRoomModule.createAdapter and
     * passes through Preconditions.checkNotNullFromProvides.
     */
    public static ChatMessageAdapter providePresenter(
            ChatRoomActivity activity, ChatRoomViewModel viewModel, ImageLoader imageLoader) {
        return Preconditions.checkNotNullFromProvides(
                ChatRoomModule.createAdapter(activity, viewModel, imageLoader));
    }

    @Override
    public ChatMessageAdapter get() {
        // The activity, view model and image loader are resolved in that order. A null adapter
        // from the module makes checkNotNullFromProvides throw rather than return null.
        return providePresenter(activityProvider.get(), viewModelProvider.get(), imageLoaderProvider
                .get());
    }
}
