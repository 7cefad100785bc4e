/*
 * Dagger factory that builds a ChatRoomListAdapter from a ChatRoomListFragment, a
 * ChatRoomListViewModel and an ImageLoader by calling ChatRoomListFactory.createAdapter. get()
 * pulls fresh values from the three providers on each call, while provideFileLoader takes
 * instances the caller already has.
 */
package app.chatlist.viewmodel;

import javax.inject.Provider;

import app.common.util.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileLoaderFactory implements Factory<ChatRoomListAdapter> {
	private final Provider<ChatRoomListFragment> loaderProvider;
	private final Provider<ChatRoomListViewModel> resourceProvider;
	private final Provider<ImageLoader> dispatcherProvider;

	public FileLoaderFactory(Provider<ChatRoomListFragment> loaderProvider, Provider<ChatRoomListViewModel> resourceProvider, Provider<ImageLoader> dispatcherProvider) {
		this.loaderProvider = loaderProvider;
		this.resourceProvider = resourceProvider;
		this.dispatcherProvider = dispatcherProvider;
	}

	public static FileLoaderFactory create(Provider<ChatRoomListFragment> loaderProvider, Provider<ChatRoomListViewModel> resourceProvider, Provider<ImageLoader> dispatcherProvider) {
		return new FileLoaderFactory(loaderProvider, resourceProvider, dispatcherProvider);
	}

	public static ChatRoomListAdapter provideFileLoader(ChatRoomListFragment loaderProvider, ChatRoomListViewModel resourceProvider, ImageLoader dispatcherProvider) {
		// A null result from createAdapter becomes a NullPointerException here rather than a null
		// adapter.
		return Preconditions.checkNotNullFromProvides(ChatRoomListFactory.createAdapter(loaderProvider, resourceProvider, dispatcherProvider));
	}

	@Override
	public ChatRoomListAdapter get() {
		// Each call resolves all three providers before building the adapter.
		return provideFileLoader(loaderProvider.get(), resourceProvider.get(), dispatcherProvider.get());
	}
}
