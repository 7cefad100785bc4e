/*
 * Loads the user's chat channels page by page into an observable list and exposes loading, errors,
 * the empty state and tap events as LiveData. refresh replaces the list and stores the next-page
 * query, and loadNextPage appends to the list using that query. listen adds a channel handler, and
 * every one of its events calls refresh.
 */
package app.chatlist.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.Event
import app.livedata.ObservableList
import com.jallelor.cupist.chat.data.ChatRoom
import com.jallelor.cupist.chat.data.source.ChatDataSource
import com.sendbird.android.BaseChannel
import com.sendbird.android.BaseMessage
import com.sendbird.android.GroupChannelListQuery
import com.sendbird.android.SendBird

/**
 * The Connection tab: the user's chat channels, a page at a time, each with its last message and
 * unread count; a room tap opens it, a picture tap its profile menu, a long press its room menu.
 */
class ChatRoomListViewModel(private val chatRepository: ChatDataSource) : ViewModel() {
    val chatRooms: ObservableList<ChatRoom> = ObservableList()
    /**
     * The query is null until a refresh succeeds, so loadNextPage does nothing before then.
     */
    private var query: GroupChannelListQuery? = null
    private val loading = MutableLiveData(false)
    private val error = MutableLiveData<Event<Exception>>()
    private val chatRoomEvents = MutableLiveData<Event<ChatRoom>>()
    private val openMenuEvents = MutableLiveData<Event<ChatRoom>>()
    private val roomMenuEvents = MutableLiveData<Event<ChatRoom>>()

    /**
     * The empty row starts GONE, so it stays hidden until a load reports no rooms.
     */
    private val emptyVisibility = MutableLiveData(View.GONE)

    /** The list layout's binding (chat_room_list_fragment) reads this for its empty-list row: shown once a load gives no room. */
    fun getUnreadBadgeVisibility(): LiveData<Int> = emptyVisibility

    /** The binding's retry button: reads the first page again. */
    fun retry() = refresh()

    fun isLoading(): LiveData<Boolean> = loading
    fun getErrors(): LiveData<Event<Exception>> = error
    fun getChatRoomEvents(): LiveData<Event<ChatRoom>> = chatRoomEvents
    fun getOpenMenuEvents(): LiveData<Event<ChatRoom>> = openMenuEvents
    fun getRoomMenuEvents(): LiveData<Event<ChatRoom>> = roomMenuEvents

    /** Reads the first page again; the list is replaced when it arrives. */
    fun refresh() {
        // setValue here needs the main thread, while the callback below uses postValue because it
        // may arrive on another thread.
        loading.value = true
        chatRepository.getInitGroupChannels(ChatDataSource.CHANNEL_PAGING_COUNT) { rooms, next, e ->
            loading.postValue(false)
            // On error, loading is cleared, but the list, the query and the empty row keep their
            // old state.
            if (e != null) return@getInitGroupChannels error.postValue(Event(e))
            query = next
            // Example: 20 rooms with more left on the server give 21 rows, the last being a
            // loading row. A null rooms list counts as empty.
            chatRooms.resetItems(withLoadingRow(rooms.orEmpty(), next))
            emptyVisibility.postValue(if (rooms.isNullOrEmpty()) View.VISIBLE else View.GONE)
        }
    }

    /** The next page, asked for by the loading row at the end of the list. */
    fun loadNextPage() {
        val current = query ?: return
        chatRepository.getNextGroupChannels(ChatDataSource.CHANNEL_PAGING_COUNT, current) { rooms, next, e ->
            if (e != null) return@getNextGroupChannels error.postValue(Event(e))
            // Rows whose viewType is 1 are removed before the new page and its own trailing row
            // are appended.
            chatRooms.removeWhere { it.viewType == 1 }
            chatRooms.addAll(withLoadingRow(rooms.orEmpty(), next))
        }
    }

    /**
     * A null query, or one whose hasNext is false, adds no loading row.
     */
    private fun withLoadingRow(rooms: List<ChatRoom>, next: GroupChannelListQuery?): List<ChatRoom> =
        if (next?.hasNext() == true) rooms + ChatRoom.createLoading() else rooms

    /**
     * These event setters use setValue, so they must be called on the main thread.
     */
    fun postChatRoomEvent(room: ChatRoom) { chatRoomEvents.value = Event(room) }

    fun postOpenMenu(room: ChatRoom) { openMenuEvents.value = Event(room) }

    fun openRoomMenu(room: ChatRoom) { roomMenuEvents.value = Event(room) }

    /** A new message in any channel brings its room to the top with its new last message and count. */
    fun listen(identifier: String) = chatRepository.addChannelHandler(identifier, object : SendBird.ChannelHandler() {
        // Both callbacks reload the whole first page rather than patching one row.
        override fun onMessageReceived(channel: BaseChannel?, message: BaseMessage?) = refresh()
        override fun onChannelChanged(channel: BaseChannel?) = refresh()
    })

    fun stopListening(identifier: String) = chatRepository.removeChannelHandler(identifier)
}
