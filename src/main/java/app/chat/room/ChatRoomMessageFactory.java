/*
 * Supplies the chat room's DetailBaseBinding as a Dagger Factory built from three providers: the
 * activity, the view model and the image loader. Each get() resolves all three and passes them to
 * provideMessage, which delegates to ChatRoomModule.createBinding. Nothing is kept between calls,
 * so every get() calls the module again.
 */
package app.chat.room;

import com.jallelor.cupist.chat.room.ChatRoomActivity;

import javax.inject.Provider;

import app.common.util.ImageLoader;

import app.databinding.DetailBaseBinding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatRoomMessageFactory implements Factory<DetailBaseBinding> {
    private final Provider<ChatRoomActivity> activityProvider;
    private final Provider<ChatRoomViewModel> viewModelProvider;
    private final Provider<ImageLoader> imageLoaderProvider;

    public ChatRoomMessageFactory(
            Provider<ChatRoomActivity> activityProvider,
            Provider<ChatRoomViewModel> viewModelProvider,
            Provider<ImageLoader> imageLoaderProvider) {
        this.activityProvider = activityProvider;
        this.viewModelProvider = viewModelProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    /**
     * Only wraps the constructor, and the providers are stored unresolved, so nothing is built
     * until get() is called.
     */
    public static ChatRoomMessageFactory create(
            Provider<ChatRoomActivity> activityProvider,
            Provider<ChatRoomViewModel> viewModelProvider,
            Provider<ImageLoader> imageLoaderProvider) {
        return new ChatRoomMessageFactory(
                activityProvider, viewModelProvider, imageLoaderProvider);
    }

    /**
     * Usable without a factory instance; the binding comes from ChatRoomModule.createBinding and
     * passes through Preconditions.checkNotNullFromProvides.
     */
    public static DetailBaseBinding provideMessage(
            ChatRoomActivity activity, ChatRoomViewModel viewModel, ImageLoader imageLoader) {
        return Preconditions.checkNotNullFromProvides(
                ChatRoomModule.createBinding(activity, viewModel, imageLoader));
    }

    @Override
    public DetailBaseBinding get() {
        // The providers are resolved in argument order, activity first. If createBinding returns
        // null, checkNotNullFromProvides throws a NullPointerException, so a null never reaches
        // the caller.
        return provideMessage(activityProvider.get(), viewModelProvider.get(), imageLoaderProvider.get());
    }
}
