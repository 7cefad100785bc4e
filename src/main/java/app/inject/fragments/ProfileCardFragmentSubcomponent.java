/*
 * Declares an AndroidInjector and its nested Factory type for ChatRoomListFragment, with no
 * members of its own.
 */
package app.inject.fragments;

import app.chatlist.viewmodel.ChatRoomListFragment;

import dagger.android.AndroidInjector;

public interface ProfileCardFragmentSubcomponent extends AndroidInjector<ChatRoomListFragment> {
  interface Factory extends AndroidInjector.Factory<ChatRoomListFragment> {
  }
}
