/*
 * Shows the chat room list and opens a room when the view model posts a room event. The adapter
 * and view model are injected. The list listens for channel changes only between onResume and
 * onPause, and each resume reloads the first page.
 */
package app.chatlist.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseFragment
import app.common.util.ImageLoader
import app.databinding.SwipeListFragmentBinding
import app.di3.NotificationHandler
import com.jallelor.cupist.R
import com.jallelor.cupist.chat.room.ChatRoomActivity
import javax.inject.Inject

/** The Connection tab of the main screen: the chat room list (see [ChatRoomListViewModel]). */
class ChatRoomListFragment : BaseFragment() {
    @Inject lateinit var chatRoomAdapter: ChatRoomListAdapter
    @Inject lateinit var chatRoomListViewModel: ChatRoomListViewModel
    @JvmField var fragmentBinding: SwipeListFragmentBinding? = null
    @Inject lateinit var glamNotificationManager: NotificationHandler
    @Inject lateinit var analyticsTracker: ImageLoader

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // An existing binding's root is reused; otherwise chat_room_list_fragment is inflated. If
        // the recyclerView id is missing, the list is simply left without an adapter.
        val root = fragmentBinding?.root ?: inflater.inflate(R.layout.chat_room_list_fragment, container, false)
        root.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = chatRoomAdapter
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing on viewLifecycleOwner drops the observer when the view is destroyed, so a
        // rebuilt view does not stack observers.
        chatRoomListViewModel.getChatRoomEvents().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { room ->
                val url = room.channel?.url ?: return@let
                // A room without a channel URL opens nothing, and a null nearby flag counts as
                // false.
                startActivity(ChatRoomActivity.newIntent(requireContext(), url, room.chatRoomData?.isNearby == true))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        chatRoomListViewModel.listen(LISTENER_ID)
        chatRoomListViewModel.refresh()
    }

    override fun onPause() {
        // The same LISTENER_ID removes exactly the handler added in onResume.
        chatRoomListViewModel.stopListening(LISTENER_ID)
        super.onPause()
    }

    companion object {
        private const val LISTENER_ID = "ChatRoomListFragment"
    }
}
