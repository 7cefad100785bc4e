/*
 * Static setters that write already-built dependencies straight into ChatRoomListFragment fields.
 * Each method assigns one field with no null check, so a second call replaces the earlier value.
 * Note the pairings: the NotificationHandler goes into glamNotificationManager and the ImageLoader
 * into analyticsTracker.
 */
package app.chatlist.viewmodel;

import app.common.util.ImageLoader;
import app.databinding.SwipeListFragmentBinding;
import app.di3.NotificationHandler;

public final class Injector {
	public static void injectFileLoader(ChatRoomListFragment loaderProvider, ChatRoomListAdapter fileLoader) {
		loaderProvider.chatRoomAdapter = fileLoader;
	}

	public static void injectResource(ChatRoomListFragment loaderProvider, ChatRoomListViewModel resource) {
		loaderProvider.chatRoomListViewModel = resource;
	}

	public static void injectDecoder(ChatRoomListFragment loaderProvider, SwipeListFragmentBinding decoder) {
		loaderProvider.fragmentBinding = decoder;
	}

	public static void injectOptions(ChatRoomListFragment loaderProvider, NotificationHandler options) {
		loaderProvider.glamNotificationManager = options;
	}

	public static void injectDispatcher(ChatRoomListFragment loaderProvider, ImageLoader dispatcher) {
		loaderProvider.analyticsTracker = dispatcher;
	}
}
