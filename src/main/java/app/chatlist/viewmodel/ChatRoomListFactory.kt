/*
 * Builds the chat room list's adapter and data binding and ties each to the given fragment's
 * lifecycle. The adapter reads the view model's chatRooms, and the binding takes the view model as
 * presenter and the image loader as controller.
 */
package app.chatlist.viewmodel

import androidx.databinding.DataBindingUtil
import app.common.util.ImageLoader
import app.databinding.SwipeListFragmentBinding
import com.jallelor.cupist.R

abstract class ChatRoomListFactory {
    companion object {
        @JvmStatic
        fun createAdapter(
            fragment: ChatRoomListFragment,
            chatRoomListViewModel: ChatRoomListViewModel,
            imageLoader: ImageLoader
        ): ChatRoomListAdapter = ChatRoomListAdapter(
            chatRoomListViewModel.chatRooms,
            chatRoomListViewModel,
            imageLoader
        ).apply {
            setHasStableIds(false)
            observeLifecycle(fragment)
        }

        @JvmStatic
        fun createBinding(
            fragment: ChatRoomListFragment,
            chatRoomListViewModel: ChatRoomListViewModel,
            imageLoader: ImageLoader
        ): SwipeListFragmentBinding = (
            DataBindingUtil.inflate(
                fragment.layoutInflater,
                R.layout.chat_room_list_fragment,
                null,
                false
            ) as SwipeListFragmentBinding
            ).apply {
            setPresenter(chatRoomListViewModel)
            setController(imageLoader)
            // With the fragment as lifecycle owner, LiveData bound in the layout updates only
            // while the fragment is active.
            lifecycleOwner = fragment
        }
    }
}
