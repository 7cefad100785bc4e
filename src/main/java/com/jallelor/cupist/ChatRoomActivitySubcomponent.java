/*
 * Dagger subcomponent that injects ChatRoomActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.chat.room.ChatRoomActivity;

import dagger.android.AndroidInjector;

public interface ChatRoomActivitySubcomponent extends AndroidInjector<ChatRoomActivity> {
    public interface Builder extends AndroidInjector.Factory<ChatRoomActivity> {
    }
}
