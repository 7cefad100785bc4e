package app.di.subcomponent;

import app.chatlist.viewmodel.ChatRoomListFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for ChatRoomListFragment; its nested Builder serves as the
 * AndroidInjector.Factory.
 */
public interface ChatRoomListFragmentSubcomponent extends AndroidInjector<ChatRoomListFragment> {
    interface Builder extends AndroidInjector.Factory<ChatRoomListFragment> { }
}
