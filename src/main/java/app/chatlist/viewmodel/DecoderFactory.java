/*
 * Dagger factory that builds a SwipeListFragmentBinding by taking a ChatRoomListFragment, a
 * ChatRoomListViewModel and an ImageLoader from three providers and passing them to
 * ChatRoomListFactory.createBinding. get() asks the providers again on every call. The static
 * provideDecoder does the same work for callers that already hold the three instances.
 */
package app.chatlist.viewmodel;

import javax.inject.Provider;

import app.common.util.ImageLoader;
import app.databinding.SwipeListFragmentBinding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DecoderFactory implements Factory<SwipeListFragmentBinding> {
	private final Provider<ChatRoomListFragment> configProvider;
	private final Provider<ChatRoomListViewModel> resourceProvider;
	private final Provider<ImageLoader> dispatcherProvider;

	public DecoderFactory(Provider<ChatRoomListFragment> configProvider, Provider<ChatRoomListViewModel> resourceProvider, Provider<ImageLoader> dispatcherProvider) {
		this.configProvider = configProvider;
		this.resourceProvider = resourceProvider;
		this.dispatcherProvider = dispatcherProvider;
	}

	public static DecoderFactory create(Provider<ChatRoomListFragment> configProvider, Provider<ChatRoomListViewModel> resourceProvider, Provider<ImageLoader> dispatcherProvider) {
		return new DecoderFactory(configProvider, resourceProvider, dispatcherProvider);
	}

	public static SwipeListFragmentBinding provideDecoder(ChatRoomListFragment configProvider, ChatRoomListViewModel resourceProvider, ImageLoader dispatcherProvider) {
		// checkNotNullFromProvides throws a NullPointerException if createBinding returns null, so
		// this method never returns null.
		return Preconditions.checkNotNullFromProvides(ChatRoomListFactory.createBinding(configProvider, resourceProvider, dispatcherProvider));
	}

	@Override
	public SwipeListFragmentBinding get() {
		// The providers are resolved in argument order: fragment, view model, then image loader.
		return provideDecoder(configProvider.get(), resourceProvider.get(), dispatcherProvider.get());
	}
}
