/*
 * Stores a ProfileViewModelFactory in a ChatListFragment's viewModelFactory field, replacing any
 * earlier value.
 */
package app.chatroom.list;

import app.profile.ProfileViewModelProvider;

public final class SettingsInjector {
	public static void setSettings(ChatListFragment settings, ProfileViewModelProvider.ProfileViewModelFactory settings2) {
		settings.viewModelFactory = settings2;
	}
}
