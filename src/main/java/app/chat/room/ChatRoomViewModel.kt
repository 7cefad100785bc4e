/*
 * Backs the chat room screen: refresh pulls the connection, the opponent, server time, free opens
 * and refund history from the repositories, and the channel callback then supplies the SendBird
 * channel and the connection/opponent pair. Most LiveData here are derived from that pair and from
 * connectionState. The messages list keeps the newest row at index 0: live messages go in at the
 * front, and older pages are appended at the back with day separators and grouping flags. User
 * actions (open, send, refund, disconnect, menu) share one busy flag, so at most one runs at a
 * time. Each of them returns early until refresh has set the pair.
 */
package app.chat.room

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.jallelor.cupist.R
import com.jallelor.cupist.chat.data.ChatMessage
import com.jallelor.cupist.chat.data.ChatMessageViewType
import com.jallelor.cupist.chat.data.ChatRoom
import com.jallelor.cupist.chat.data.Connection
import com.jallelor.cupist.chat.data.ConnectionMeta
import com.jallelor.cupist.chat.data.Opponent
import com.jallelor.cupist.chat.data.source.ChatDataSource
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.FreeCountResponse
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.data.types.UsagePointType
import com.jallelor.cupist.exception.log.sendbird.SendBirdChat_5_LogException
import com.jallelor.cupist.exception.log.sendbird.SendBirdChat_6_LogException
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.malice.data.response.MaliceRefundHistoryResponse
import com.jallelor.cupist.malice.data.source.MaliceDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.report.data.ReportDataSource
import com.jallelor.cupist.setting.data.source.SettingDataSource
import com.jallelor.cupist.statistics.data.StatisticsScreen
import com.jallelor.cupist.statistics.sha1
import com.jallelor.cupist.statistics.toStatisticLikePath
import com.jallelor.cupist.time.data.source.TimeDataSource
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import com.sendbird.android.BaseChannel
import com.sendbird.android.BaseMessage
import com.sendbird.android.GroupChannel
import com.sendbird.android.PreviousMessageListQuery
import com.sendbird.android.SendBird
import com.sendbird.android.SendBirdException
import com.sendbird.android.User
import com.sendbird.android.UserMessage
import app.base.MessageDialog
import app.livedata.Event
import app.livedata.ObservableList
import app.livedata.SingleLiveEvent
import app.chatlist.viewmodel.RefundEventBus
import app.common.util.DateDiffUtils
import app.common.util.ImageUrlHelper
import app.ext.ChatUserChecker
import app.ext.TimeAgoFormatter
import app.guide.model.AbstractSelectionItem
import app.guide.model.ResourceSelectionItem
import app.logging.AppLogger
import app.notification.model.NotificationCategory
import app.notification.model.NotificationRepository
import app.notification.model.NotificationType
import app.statistics.BundleJsonConverters
import app.statistics.LoadingTimeTracker
import app.statistics.StatisticsFacade
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Date

/**
 * Holds the chat room's state and actions. Resources supply the formatted strings for toasts,
 * placeholders and menu items. Each repository is reached from a coroutine in viewModelScope, and
 * network calls are moved onto Dispatchers.IO.
 */
class ChatRoomViewModel constructor(
    internal val resources: Resources,
    internal val profileRepository: ProfileDataSource,
    internal val chatRepository: ChatDataSource,
    internal val maliceRepository: MaliceDataSource,
    internal val reportRepository: ReportDataSource,
    internal val timeRepository: TimeDataSource,
    internal val notificationRepository: NotificationRepository,
    internal val settingRepository: SettingDataSource,
    private val preferenceManager: PrefManager,
) : ViewModel() {
    /**
     * Last state seen by opponentInfo, which swaps it on every emission to build (previous,
     * current) pairs; null until the first state arrives.
     */
    private var previousState: String? = null
    /**
     * Set the first time the open animation is scheduled, so openAnimationEvent fires at most once
     * for this ViewModel.
     */
    private var chatOpenAnimationShown: Boolean = false
    /**
     * Number of own, non-like rows, counted again at the end of each loadMessages call.
     */
    private var sentMessageCount = 0
    /**
     * Single busy flag shared by open, disconnect, sendMessage, refresh, the refunds and the
     * gem-consume open; while it is set, each of these returns at once, and each clears it when it
     * finishes.
     */
    private var loading: Boolean = false
    internal var channel: GroupChannel? = null
    /**
     * Paging cursor for older messages; past() does nothing while it is null.
     */
    internal var pastMessageQuery: PreviousMessageListQuery? = null
    private var animating: Boolean = false

    /**
     * Coroutines launched with this handler clear the busy flag when they fail, so an uncaught
     * exception does not leave every later guarded action blocked.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        setLoading(false)
        throwable.printStackTrace()
    }
    /**
     * Passed as the paging switch to getPastChatMessages on every past() call; never changed.
     */
    private val pagingEnabled = true
    /**
     * Newest row at index 0: addNewMessage and setCloseMessage insert at the front, while
     * loadMessages appends older pages at the end.
     */
    internal val messages: ObservableList<ChatMessage> = ObservableList()
    /**
     * Key for the connection and opponent requests, the channel lookup and the channel handler
     * registration; it survives process death through saveInstanceState.
     */
    internal var channelUrl = ""
    /** Whether the room was opened from a notification. */
    internal var isNotification = false
    /** Set once the message list has laid out its first items. */
    internal val layoutCompleted = MutableLiveData<Boolean>()
    /**
     * Reference time for refund checks and the waiting calls. It starts as the local time
     * converted to UTC, and refresh replaces it with the server time when that time arrives.
     */
    internal var refundCheckTime: Date = TimeAgoFormatter.toUtc(Date())

    /**
     * Starts false; consumeVisibility turns it into GONE/VISIBLE for the consume control.
     */
    private val consumeEnabled: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Remaining free opens, 0 by default. Refresh (for unopened rooms), purchaseDialogEvent and
     * the gem-consume open overwrite it with remain_free_count. Any value above 0 makes an open
     * request use a free open.
     */
    private val freeCount: MutableLiveData<Int> =
        MutableLiveData<Int>().apply { value = 0 }
    /**
     * Central source: most derived LiveData map from this pair. getConnectionId, isOpenedByMe,
     * isRefunded and the like read its current value and yield null or false while it is unset.
     */
    internal val connectionOpponent: MutableLiveData<Pair<Connection, Opponent>> =
        MutableLiveData()
    internal val opponentUserId: LiveData<String> =
        Transformations.map(connectionOpponent) { it.second.id }
    /**
     * Price read once when the ViewModel is built: gender code 0 reads the OPEN_CHAT_M setting and
     * any other value reads OPEN_CHAT_F. The refund-completed toast reports this number.
     */
    private val spendingPoint: Int =
        if (profileRepository.myGender == 0) preferenceManager.getSpendingPoint(UsagePointType.OPEN_CHAT_M)
        else preferenceManager.getSpendingPoint(UsagePointType.OPEN_CHAT_F)

    // A blocked or departed opponent makes the room count as closed ("X").
    internal val connectionState: LiveData<String> =
        Transformations.map(connectionOpponent) { pair ->
            val connection = pair.first
            // Looked up with the current user's id; a null detail falls through to the raw state.
            // For example, state "O" with a detail whose user isBlock is true maps to "X".
            val notEqualDetail = connection.getNotEqualDetail(profileRepository.myUserId)
            when {
                connection.state == "X" -> connection.state
                notEqualDetail?.user?.isBlock == true -> "X"
                notEqualDetail?.user?.isOutComplete == true -> "X"
                else -> connection.state
            }
        }
    /**
     * True exactly when the room counts as closed; guideMessageEnabled negates it.
     */
    private val opponentUserIdState: LiveData<Boolean> = Transformations.map(connectionState) { it == "X" }
    /**
     * This mapping has a side effect: each new state is stored as previousState. States "N" then
     * "O" emit (null, "N") and then ("N", "O"), so observers can react to a transition rather than
     * to a single value.
     */
    private val opponentInfo: LiveData<Pair<String?, String>> =
        Transformations.map(connectionState) { state ->
            val previous = getPreviousState()
            setPreviousState(state)
            Pair(previous, state)
        }
    private val opponentNickname: LiveData<String> =
        Transformations.map(connectionOpponent) { it.second.nickname }
    /**
     * Closed rooms get an empty URL, and so do opponents without a picture. The picture is read
     * from the pair's current value at mapping time and expanded by ImageUrlHelper.toFullUrl.
     */
    internal val opponentPictureUrl: LiveData<String> =
        Transformations.map(connectionState) { state ->
            if (state == "X") "" else connectionOpponent.value?.second?.pictureUrl?.let { ImageUrlHelper.toFullUrl(it) } ?: ""
        }
    /**
     * Length of the picture URL, so the value is 0 exactly when no picture is shown.
     */
    private val opponentPlaceholder: LiveData<Int> =
        Transformations.map(opponentPictureUrl) { it.length }
    private val likePath: LiveData<LikePath> =
        Transformations.map(connectionOpponent) { it.first.path }
    /**
     * Emits the raw server state once for each new pair. Unlike connectionState, it does not turn
     * a blocked or departed opponent into "X".
     */
    private val chatStatus: LiveData<String> =
        Transformations.switchMap(connectionOpponent) { pair ->
            liveData {
                emit(pair.first.state)
            }
        }
    /**
     * Both this and likeFlagCount hold the like path's ordinal, with 0 when the path is null.
     */
    private val likeTypeCode: LiveData<Int> = Transformations.map(likePath) { it?.ordinal ?: 0 }
    private val likeFlagCount: LiveData<Int> = Transformations.map(likePath) { it?.ordinal ?: 0 }
    /**
     * Body of the last "Special" message in the most recently loaded page;
     * specialMessageVisibility hides the row when it is null or empty.
     */
    private val specialMessage = MutableLiveData<String>()
    private val unmatchedTitle: LiveData<String> =
        Transformations.map(opponentNickname) { name ->
            resources.getString(R.string.matches_chat_unmatched_message_title, name)
        }

    /**
     * One placeholder for each known state ("N", "O", "X"); any other state leaves the text field
     * without a placeholder.
     */
    private val textFieldPlaceholder: LiveData<String> =
        Transformations.map(connectionState) { state ->
            when (state) {
                "N" -> resources.getString(R.string.matches_chat_textfield_sender_open_placeholder)
                "O" -> resources.getString(R.string.matches_chat_textfield_sender_placeholder)
                "X" -> resources.getString(R.string.matches_chat_textfield_sender_closed_placeholder)
                else -> ""
            }
        }
    /**
     * A null value counts as not enabled, because only an exact true gives VISIBLE.
     */
    private val consumeVisibility: LiveData<Int> = Transformations.map(consumeEnabled) {
        if (it == true) View.VISIBLE else View.GONE
    }
    private val specialMessageVisibility: LiveData<Int> = Transformations.map(specialMessage) {
        if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
    /**
     * The when has only an else branch, so every state gives VISIBLE.
     */
    private val inputVisibility: LiveData<Int> = Transformations.map(connectionState) {
        when (it) {
            else -> View.VISIBLE
        }
    }
    /**
     * Shown only for a closed room whose openUser matches neither the sender nor the receiver of
     * the connection. For example, state "X" with openUser u3, sender u1 and receiver u2 gives
     * VISIBLE. The connection is read from the pair's current value when the state changes.
     */
    internal val bottomVisibility: LiveData<Int> = Transformations.map(connectionState) { state ->
        val connection = connectionOpponent.value?.first
        val openUser = connection?.openUser
        val openedByMember = openUser == connection?.userSender || openUser == connection?.userReceiver
        if (state == "X" && !openedByMember) View.VISIBLE else View.GONE
    }
    // The room screen's binding (chat_room_activity) reads these six beside the members above.
    /** The headline: that the partner left a closed room, else that the match connects the two (a room not opened yet). */
    private val headlineText: LiveData<String> = Transformations.map(connectionState) { state ->
        resources.getString(if (state == "X") R.string.matches_chat_unmatched_message_title else R.string.matches_chat_title_message,
            connectionOpponent.value?.second?.nickname ?: "")
    }
    fun getHeadlineText(): LiveData<String> = headlineText
    /**
     * True unless the room counts as closed.
     */
    private val guideMessageEnabled: LiveData<Boolean> = Transformations.map(opponentUserIdState) { !it }
    /**
     * Closed rooms show the closed-room placeholder string as the guide; every other state gives
     * null.
     */
    private val guideMessageRes: LiveData<Int?> = Transformations.map(connectionState) { if (it == "X") R.string.matches_chat_textfield_sender_closed_placeholder else null }
    /**
     * Text taken from the opponent's like.likeMessage.
     */
    private val locationText: LiveData<String> = Transformations.map(connectionOpponent) { it.second.like.likeMessage }
    /** The name is the nickname (getOpponentNickname); no state replaces it with a fixed text, so 0 leaves it. */
    private val nameTextRes: LiveData<Int> = Transformations.map(connectionState) { 0 }
    /**
     * Hidden whenever opponentPictureUrl is empty, which also covers every closed room.
     */
    private val profileMainVisibility: LiveData<Int> = Transformations.map(opponentPictureUrl) { if (it.isEmpty()) View.GONE else View.VISIBLE }
    fun getGuideMessageEnabled(): LiveData<Boolean> = guideMessageEnabled
    fun getGuideMessageRes(): LiveData<Int?> = guideMessageRes
    fun getLocationText(): LiveData<String> = locationText
    fun getNameTextRes(): LiveData<Int> = nameTextRes
    fun getProfileMainVisibility(): LiveData<Int> = profileMainVisibility
    /**
     * Meta that refresh copies from the connection response; its notification flags feed
     * loadingVisibility.
     */
    private val connectionMeta = MutableLiveData<ConnectionMeta>()
    /**
     * Recomputed whenever the state or the meta changes, so the result always reflects both.
     * closeNotificationSetting can also force it to GONE directly.
     */
    private val loadingVisibility: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(connectionState) {
            updateLoadingVisibility(this)
        }
        addSource(connectionMeta) {
            updateLoadingVisibility(this)
        }
    }
    internal val toastEvent = MutableLiveData<MessageDialog>()
    internal val chatOpenedEvent = MutableLiveData<Event<Unit>>()
    private val profileEvent = MutableLiveData<Event<String>>()
    private val keyboardEvent = MutableLiveData<Event<Boolean>>()
    internal val scrollEvent = MutableLiveData<Event<Unit>>()
    private val openAnimationEvent = MutableLiveData<Event<Unit>>()
    internal val freeCountEvent = MutableLiveData<Event<Pair<Opponent, FreeCountResponse>>>()
    internal val finishEvent = MutableLiveData<Event<Unit>>()
    internal val resultEvent = MutableLiveData<Event<Unit>>()
    private val menuItemsEvent = MutableLiveData<Event<List<AbstractSelectionItem>>>()
    private val notificationSettingEvent = MutableLiveData<Event<Unit>>()
    /**
     * Fired by callPendingQueue; SingleLiveEvent carries no payload here.
     */
    private val pendingQueue = SingleLiveEvent<Unit>()

    /**
     * Sets VISIBLE only for an opened room ("O") whose note is not closed and where either the
     * server chat setting or the app's Chatting channel is off. Any other state gives GONE. While
     * the state is null or the note is closed, the value is left untouched.
     */
    private fun updateLoadingVisibility(mediator: MediatorLiveData<Int>) {
        val state = connectionState.value
        val closed = connectionMeta.value?.chatNotificationNoteClosed ?: false
        val settingOn = connectionMeta.value?.chatNotificationSettingOn ?: false
        if (state != null && !closed) {
            // Asked each time instead of cached, because the user can change the system channel
            // while the screen is open.
            val appEnabled = notificationRepository.isChannelEnabled(NotificationCategory.Chatting)
            if (state == "O" && (!settingOn || !appEnabled)) {
                // The old padding row is removed first and a new one appended, so exactly one
                // padding row stays at the oldest end of the list.
                messages.removeWhere { it.viewType == ChatMessageViewType.TYPE_PADDING }
                messages.add(ChatMessage.createPadding())
                mediator.value = View.VISIBLE
            } else {
                mediator.value = View.GONE
            }
        }
    }

    /**
     * Inserts one live message at the newest end. A message already present is ignored. Otherwise
     * a day separator is built against the current newest row, grouping flags are set against the
     * two newest rows, statistics are logged, and the batch goes in at index 0, followed by a list
     * refresh and a scroll request.
     */
    fun addNewMessage(newMessage: ChatMessage) {
        if (containsMessage(messages, newMessage).not()) {
            // The current newest row; insertTimeLines and attachCornering compare the new message
            // with it.
            val lastItem = messages.firstOrNull()
            val secondItem = if (messages.size > 1) messages[1] else null
            var newMessages = arrayListOf<ChatMessage>(newMessage)
            newMessages = insertTimeLines(newMessages, lastItem)
            attachCornering(newMessages, lastItem, secondItem)
            // Logged before insertion, so the counts inside trackMessageEvent exclude the new
            // message and count + 1 is its position.
            trackMessageEvent(newMessage)
            messages.addAll(0, newMessages)
            // Tells list observers that the whole list changed, not only the rows that were added.
            messages.notifyCleared()
            emitScrollEvent()
        }
    }

    /**
     * Counts received (view type 0) and sent (view type 1) rows that are not like messages, using
     * the list as it was before the new message. For example, with 3 received rows already
     * present, a new received message logs receive_message with message_count 4, and
     * receive_first_message appears only when the count was 0.
     */
    private fun trackMessageEvent(newMessage: ChatMessage) {
        val receivedCount = messages.filter { it.viewType == 0 && it.isLikeMessage != true }.size
        val sentCount = messages.filter { it.viewType == 1 && it.isLikeMessage != true }.size
        val connection = connectionOpponent.value?.first
        // The path code is converted for statistics, and the opponent id is hashed by the sha1
        // extension before it is logged.
        val source = connection?.path?.code?.toStatisticLikePath()
        val isSelroVia = connection?.isSpecial
        val isFreeChat = connection?.isFreeOpen
        val targetUserId = opponentUserId.value?.sha1()
        if (receivedCount == 0 && newMessage.viewType == 0 && newMessage.isLikeMessage != true) {
            StatisticsFacade.logEventWithBundle(
                "receive_first_message",
                bundleOf(
                    "source" to source,
                    "is_special_like" to isSelroVia,
                    "is_free_chat" to isFreeChat,
                    "target_user_id" to targetUserId
                )
            )
        }
        if (newMessage.viewType == 0 && newMessage.isLikeMessage != true) {
            StatisticsFacade.logEventWithBundle(
                "receive_message",
                bundleOf(
                    "source" to source,
                    "is_special_like" to isSelroVia,
                    "is_free_chat" to isFreeChat,
                    "target_user_id" to targetUserId,
                    "message_count" to receivedCount + 1
                )
            )
        }
        if (newMessage.viewType == 1 && newMessage.isLikeMessage != true) {
            StatisticsFacade.logEventWithBundle(
                "send_message",
                bundleOf(
                    "source" to source,
                    "is_special_like" to isSelroVia,
                    "is_free_chat" to isFreeChat,
                    "target_user_id" to targetUserId,
                    "message_count" to sentCount + 1
                )
            )
        }
        // These two branches look only at the existing sent count, not at the new message's type:
        // 0 logs send_first_message and 9 logs send_tenth_message.
        if (sentCount == 0) {
            StatisticsFacade.logEventWithBundle(
                "send_first_message",
                bundleOf(
                    "source" to source,
                    "is_special_like" to isSelroVia,
                    "is_free_chat" to isFreeChat,
                    "target_user_id" to targetUserId
                )
            )
        } else if (sentCount == 9) {
            StatisticsFacade.logEventWithBundle(
                "send_tenth_message",
                bundleOf(
                    "source" to source,
                    "is_special_like" to isSelroVia,
                    "is_free_chat" to isFreeChat,
                    "target_user_id" to targetUserId
                )
            )
        }
    }

    /**
     * Removes both the Connection and the Chatting notifications that the system shows for this
     * user.
     */
    fun clearNotifications(userId: String) {
        notificationRepository.dismissNotification(NotificationType.Connection, userId)
        notificationRepository.dismissNotification(NotificationType.Chatting, userId)
    }

    /**
     * When the free count is exactly 0 and gem consumption has never been confirmed, the
     * gem-consume path runs; it fetches the count again and stores the confirmation. In every
     * other case open runs. A view that is not the consume button gives null, so no button
     * animation plays.
     */
    fun onOpenClick(view: View?) {
        when {
            (freeCount.value != null && freeCount.value == 0 && isGemsConsumeChecked().not()) -> {
                consumeGemFromNowChatOpenDialogEvent()
                return
            }
        }
        open(view as? GlamConsumeButton)
    }

    /**
     * Acts only when the app's Chatting channel is already enabled: it closes the prompt and shows
     * a confirmation. Otherwise nothing happens.
     */
    fun enableNotification() {
        val isEnabled = notificationRepository.isChannelEnabled(NotificationCategory.Chatting)
        if (isEnabled) {
            closeNotificationSetting()
            toastEvent.value =
                MessageDialog(
                    MessageDialog.MessageType.TOGGLE_CONFIRM,
                    R.string.tag_alert_turned_on_notification
                )
        }
    }

    //required reverse order:
    fun insertTimeLines(baseList: ArrayList<ChatMessage>, startLastItem: ChatMessage?): ArrayList<ChatMessage> {
        // Each message is inserted at index 0, so the result runs newest first, like messages.
        // With a newest row from Monday and a new message m from Tuesday, the result is [m,
        // separator(Tuesday)]: the separator sits just below m and carries m's date.
        val newList = ArrayList<ChatMessage>()
        var lastItem = startLastItem
        for (message in baseList) {
            // A separator is added only when the previous row is a "Body" row. isSameDay returns
            // false when either date is missing, so missing dates also produce a separator.
            if (lastItem?.type == "Body" && isSameDay(lastItem, message).not()) {
                newList.add(
                    0,
                    ChatMessage.createTimeLine(message.localCreatedAt)
                )
            }
            newList.add(0, message)
            lastItem = message
        }
        return newList
    }

    /**
     * attach 변수 기반으로 위에 있는 코드 줄을 등근 모양으로 바꿔주는 용도
     */
    fun attachCornering(baseList: ArrayList<ChatMessage>, startLastItem: ChatMessage?, endFirstItem: ChatMessage?) {
        // For each item that matches the previous row in type, sender and minute, the previous row
        // becomes attached and the item becomes cornered. In the first round prev is null, so the
        // previous row's cornering is set to false.
        var lastItem = startLastItem
        var prev: ChatMessage? = null
        for (item in baseList) {
            if (lastItem?.type == item.type && isSameSender(lastItem, item) && isSameMinute(lastItem, item)) {
                lastItem?.isAttached = true
                lastItem?.isCornering = prev != null && prev.isAttached
                item.isCornering = true
            }
            prev = lastItem
            lastItem = item
        }
        // Always runs last and overrides the loop: the former newest row is cornered only if the
        // row below it (the second item) is attached. With no second item it becomes false.
        startLastItem?.isCornering = endFirstItem != null && endFirstItem.isAttached
    }

    /**
     * Forward counterpart of insertTimeLines, used when older rows are appended after the current
     * oldest row. When a "Body" row and the next item fall on different days, the separator goes
     * between them and carries the earlier row's date. Both builders therefore put a separator
     * directly below the message whose day it shows.
     */
    fun createTimeLines(baseList: ArrayList<ChatMessage>, startLastItem: ChatMessage?): ArrayList<ChatMessage> {
        val newList = ArrayList<ChatMessage>()
        var lastItem = startLastItem
        for (item in baseList) {
            if (lastItem?.type == "Body" && isSameDay(lastItem, item).not()) {
                newList.add(ChatMessage.createTimeLine(lastItem?.localCreatedAt))
            }
            newList.add(item)
            lastItem = item
        }
        return newList
    }

    /**
     * Marks each item that follows a row with the same type, sender and minute: the item becomes
     * attached and not cornered, and the row before it becomes cornered. Rows that don't match are
     * left as they are.
     */
    fun markAttached(baseList: ArrayList<ChatMessage>, startLastItem: ChatMessage?) {
        var lastItem = startLastItem
        for (item in baseList) {
            if (lastItem?.type == item.type && isSameSender(lastItem, item) && isSameMinute(lastItem, item)) {
                item.isAttached = true
                item.isCornering = false
                lastItem?.isCornering = true
            }
            lastItem = item
        }
    }

    /**
     * Decides whether a closing row goes into the room. For "O", the row appears only when every
     * refund condition holds and the repository reports that waiting should be shown at
     * refundCheckTime. For "X", the refund flag ignores the time condition and the row always
     * appears. Any other state gives null.
     */
    suspend fun createCloseMessage(
        computeState: String?,
        c: Connection,
        opponent: Opponent?,
        maliceHistoryResponse: MaliceRefundHistoryResponse?,
    ): ChatMessage? {
        return when (computeState) {
            "O" -> {
                val isRefundValid = canRefund()
                val isShowWaiting = withContext(Dispatchers.IO) {
                    chatRepository.isShowWaiting(c.id, getRefundCheckTime())
                }
                if (isShowWaiting && isRefundValid) {
                    ChatMessage.createClose(
                        c.state,
                        isRefundValid,
                        c.isFreeOpen,
                        c.isOpponentBlock,
                        c.isOpponentMalicious,
                        opponent,
                        maliceHistoryResponse
                    )
                } else {
                    null
                }
            }
            "X" -> {
                val isRefundValid = canRefund(includeTimeCondition = false)
                ChatMessage.createClose(
                    c.state, isRefundValid, c.isFreeOpen,
                    c.isOpponentBlock, c.isOpponentMalicious, opponent, maliceHistoryResponse
                )
            }
            else -> null
        }
    }

    fun canRefund(includeMessageCountCondition: Boolean = true, includeTimeCondition: Boolean = true): Boolean {
        return when {
            isOpponentMalicious() == true -> {
                isOpenedByMe() && !isRefunded()
            }
            includeMessageCountCondition && includeTimeCondition -> isOpenedByMe() && !isRefunded() && isMessageLimitReached() && isRefundTimeElapsed()
            includeMessageCountCondition && !includeTimeCondition -> isOpenedByMe() && !isRefunded() && isMessageLimitReached()
            !includeMessageCountCondition && includeTimeCondition -> isOpenedByMe() && !isRefunded() && isRefundTimeElapsed()
            else -> isOpenedByMe() && !isRefunded()
        }
    }

    /**
     * Counts every received (0) and sent (1) row, like messages included. It returns true when the
     * total is under 50 and the received count does not exceed the stored setting. For example, 10
     * sent and 3 received with a setting of 5 gives 13 < 50 and 3 <= 5, so true.
     */
    fun isMessageLimitReached(): Boolean {
        val receivedMessageCount = messages.filter { it.viewType == 0 }.size
        val sentMessageCount = messages.filter { it.viewType == 1 }.size
        return sentMessageCount + receivedMessageCount < 50 && receivedMessageCount <= preferenceManager.getInt(
            PrefManager.KEY.INT_CONNECTION_REFUND_MESSAGE_COUNT
        )
    }

    /**
     * DateDiffUtils.getHoursBetween (whole hours) between the refund standard time and refundCheckTime is compared with the
     * stored setting, which defaults to 48. A null standard time counts as 0.
     */
    fun isRefundTimeElapsed(): Boolean {
        val diffCount = preferenceManager.getInt(PrefManager.KEY.INT_CONNECTION_REFUND_HOURS, DEFAULT_REFUND_HOURS)
        // Example: a standard time of 10:00 and a check time of 12:00 the next day are 26 hours
        // apart, which is below 48, so false.
        val diffTime = getRefundStandardTime()?.let { DateDiffUtils.getHoursBetween(it, refundCheckTime.time) } ?: 0L
        return diffTime >= diffCount
    }

    /**
     * Emits the opponent id as a profile event only for unopened or opened rooms ("N" or "O") with
     * a non-empty id. Closed rooms and a missing pair emit nothing.
     */
    fun checkPendingFlag() {
        val id = connectionOpponent.value?.second?.id
        if (id != null && id.isNotEmpty()) {
            when (connectionState.value) {
                "N", "O" -> profileEvent.value = Event(id)
            }
        }
    }

    /**
     * Suspends for the free-count request. It does nothing without an opponent or a response.
     * Otherwise freeCount is updated before the event, so observers of the event read the fresh
     * count.
     */
    suspend fun purchaseDialogEvent() {
        val opponent = connectionOpponent.value?.second ?: return
        val response = withContext(Dispatchers.IO) { chatRepository.getFreeCount() }
        if (response != null) {
            freeCount.value = response.data.remain_free_count
            freeCountEvent.value = Event(Pair(opponent, response))
        }
    }

    /**
     * Restores channelUrl only from a bundle that saveInstanceState marked with the flag, and
     * returns whether it did. A missing URL entry becomes an empty string.
     */
    fun restoreInstanceState(bundle: Bundle?): Boolean {
        if (bundle != null && bundle.getBoolean(
                KEY_SAVED_INSTANCE_STATE_FROM,
                false
            )
        ) {
            channelUrl = bundle.getString(KEY_SAVED_INSTANCE_STATE_CHANNEL_URL, "")
            return true
        }
        return false
    }

    /**
     * Writes the marker flag that restoreInstanceState checks, together with the current
     * channelUrl.
     */
    fun saveInstanceState(bundle: Bundle) {
        bundle.putBoolean(KEY_SAVED_INSTANCE_STATE_FROM, true)
        bundle.putString(KEY_SAVED_INSTANCE_STATE_CHANNEL_URL, channelUrl)
    }

    /**
     * Member extension, so a caller needs both a list of BaseMessage and this ViewModel in scope.
     * It turns a page of SendBird messages into rows. A reset replaces the list; a page without
     * reset is appended at the older end after the loading and padding rows are removed, and those
     * rows are added back at the tail when they still apply.
     */
    fun List<BaseMessage>.loadMessages(
        reset: Boolean,
        direction: Boolean,
        opponent: Opponent,
        connection: Connection?,
    ) {
        val newMessages = arrayListOf<ChatMessage>()
        if (reset) {
            messages.clear()
        } else {
            messages.removeWhere { it.viewType == ChatMessageViewType.TYPE_LOADING }
            messages.removeWhere { it.viewType == ChatMessageViewType.TYPE_PADDING }
        }
        var likeMessage: ChatMessage? = null
        var titleMessage: ChatMessage? = null
        // Only UserMessage items are read. Messages sent by the current user become right rows and
        // the rest become left rows tied to the opponent. Only "Body" rows go straight into the
        // page; the other types are handled separately.
        for (item in this) {
            if (item is UserMessage) {
                val isMe = ChatUserChecker.isSentByCurrentUser(item)
                val chatMessage = if (isMe) ChatMessage.createRightMessage(
                    item
                ) else ChatMessage.createLeftMessage(
                    item,
                    opponent
                )
                when (chatMessage.type) {
                    "Body" -> newMessages.add(chatMessage)
                    "Open", "Start" -> {
                        // A title row is built only when the list has no row of view type 2. When
                        // several "Open" or "Start" messages come in one page, the last one sets
                        // the title date.
                        if (hasViewType(messages, 2).not()) {
                            titleMessage =
                                ChatMessage.createTitle(
                                    opponent,
                                    chatMessage.localCreatedAt,
                                    connection?.path
                                )
                        }
                    }
                    "Special" -> {
                        // Only the last "Special" message in the page is kept; it is flagged as a
                        // like message so that it stays out of the message counts, and its body
                        // becomes specialMessage.
                        chatMessage.isLikeMessage = true
                        specialMessage.value = chatMessage.body
                        likeMessage = chatMessage
                    }
                }
            }
        }
        // The title row and the like row are appended after the body rows, which places them at
        // the older end of the page.
        titleMessage?.let { newMessages.add(it) }
        likeMessage?.let { newMessages.add(it) }
        // When paging, separators and grouping are computed against the current oldest row, so the
        // page joins the existing list without a break; after a reset there is nothing to join.
        val lastItem = if (reset.not()) messages.lastOrNull() else null
        val timeLined = createTimeLines(newMessages, lastItem)
        markAttached(timeLined, lastItem)
        // direction adds a loading row at the tail, which marks that older pages may follow.
        if (direction) timeLined.add(ChatMessage.createLoading())
        // The padding row is added again at the oldest end when the notification prompt is
        // visible, matching updateLoadingVisibility.
        if (loadingVisibility.value == View.VISIBLE) timeLined.add(ChatMessage.createPadding())
        messages.addAll(timeLined)
        sentMessageCount =
            messages.filter { it.viewType == 1 && it.isLikeMessage != true }.size
    }

    private fun hasViewType(list: ObservableList<ChatMessage>, viewType: Int): Boolean {
        return list.any { it.viewType == viewType }
    }

    /**
     * Compares with ChatMessage equality, not identity.
     */
    private fun containsMessage(list: ObservableList<ChatMessage>, chatMessage: ChatMessage): Boolean {
        return list.any { chatMessage == it }
    }

    private fun isSameDay(src: ChatMessage?, dest: ChatMessage?): Boolean {
        val srcDate = src?.localCreatedAt
        val destDate = dest?.localCreatedAt
        return if (srcDate != null && destDate != null) {
            DateDiffUtils.isSameDay(Date(srcDate), Date(destDate))
        } else false
    }

    /**
     * Returns false when either date is missing, so such rows are never grouped.
     */
    private fun isSameMinute(src: ChatMessage?, dest: ChatMessage?): Boolean {
        val srcDate = src?.localCreatedAt
        val destDate = dest?.localCreatedAt
        return if (srcDate != null && destDate != null) {
            DateDiffUtils.isSameMinute(Date(srcDate), Date(destDate))
        } else false
    }

    /**
     * Only UserMessage senders are compared. A non-user message or a missing sender gives false,
     * so that row is never grouped.
     */
    private fun isSameSender(src: ChatMessage?, dest: ChatMessage?): Boolean {
        val srcId = (src?.baseMessage as? UserMessage)?.sender?.userId
        val destId = (dest?.baseMessage as? UserMessage)?.sender?.userId
        return if (srcId != null && destId != null) {
            srcId == destId
        } else false
    }

    /**
     * Opens the room. It returns when busy or when there is no connection id. Otherwise it logs
     * the click and requests the open, using a free open when freeCount is above 0. On a response
     * it animates the button, schedules the open animation, logs open_chat and reports the loading
     * time. An exception is handed to handleOpenError, and the busy flag is cleared at the end.
     */
    private fun open(button: GlamConsumeButton?): Job {
        return viewModelScope.launch {
            if (isLoading()) return@launch
            val usedFreeCount = freeCount.value ?: 0
            val connectionId = getConnectionId() ?: return@launch
            setLoading(true)
            StatisticsFacade.newEventBuilder().sendWithBundle(
                "click_open_chat",
                bundleOf("connection_id" to connectionId, "is_free_chat" to (usedFreeCount > 0))
            )

            try {
                // The timer is reported only after a successful response, so a failed open leaves
                // the measurement unreported.
                LoadingTimeTracker.markLoadingStart(StatisticsScreen.OpenChat)

                //채팅방 열기 호출
                val response = withContext(Dispatchers.IO)
                { chatRepository.open(connectionId, usedFreeCount > 0) }
                if (response != null) {
                    button?.animateState(GlamConsumeButton.ButtonState.CONSUMING)

                    chatOpenAnimationEvent()

                    // Event properties sent by the server take precedence; without them, the
                    // target id, source, special flag and free flag are built locally.
                    val properties = response.meta?.statistics?.eventProperties?.let { BundleJsonConverters.mapToJson(it) }
                        ?: JSONObject().also { json ->
                            val pair = connectionOpponent.value
                            BundleJsonConverters.putJsonValue(json, "target_user_id", pair?.second?.id?.sha1())
                            BundleJsonConverters.putJsonValue(json, "source", connectionOpponent.value?.first?.path)
                            BundleJsonConverters.putJsonValue(json, "is_special_like", connectionOpponent.value?.first?.isSpecial)
                            BundleJsonConverters.putJsonValue(json, "is_free_chat", usedFreeCount > 0)
                        }
                    StatisticsFacade.logEventWithJson("open_chat", properties)
                    LoadingTimeTracker.reportLoadingFinished(StatisticsScreen.OpenChat)
                }
            } catch (e: Exception) {
                handleOpenError(e)
            }
            setLoading(false)
        }
    }

    /**
     * Any exception that is not a RequestResultException has a null error type and lands in the
     * generic branch, which shows a toast and logs the exception.
     */
    private suspend fun handleOpenError(e: Exception) {
        val exception = e as? RequestResultException
        when (exception?.errorType) {
            ErrorType.ALREADY_DONE -> {
                EventBusUtils.getFromResumeToPauseEventBus().post(
                    MessageDialog(
                        MessageDialog.MessageType.TOGGLE_WARNING,
                        R.string.tag_alert_chat_room_already_opened
                    )
                )
                // Forced, because open still holds the busy flag at this point and would make a
                // plain refresh return at once.
                refresh(true)
            }
            ErrorType.INVALID_USER_STATE -> {
                toastEvent.value = MessageDialog(
                    MessageDialog.MessageType.TOGGLE_WARNING,
                    R.string.tag_alert_user_photo_verification_in_progress
                )
            }
            ErrorType.POINT_NOT_ENOUGH -> {
                purchaseDialogEvent()
            }
            else -> {
                toastEvent.value = MessageDialog(
                    MessageDialog.MessageType.TOGGLE_WARNING,
                    R.string.tag_alert_sending_error
                )
                e.printStackTrace()
                AppLogger.logException(e)
            }

        }
    }

    /**
     * Becomes true after the first successful gem-consume open, so onOpenClick takes the normal
     * open path from then on.
     */
    fun isGemsConsumeChecked(): Boolean = preferenceManager.getBoolean(PrefManager.KEY.BL_CHECKED_CONSUME_GEMS_FROM_NOW_CHAT_OPEN)

    fun isFreeOpen(): Boolean = connectionOpponent.value?.first?.isFreeOpen ?: false

    /**
     * Unmatching is a disconnect with the default reason "OUT".
     */
    fun unmatch() {
        disconnect()
    }

    fun isOpenedByMe(): Boolean = connectionOpponent.value?.first?.openUser == profileRepository.myUserId

    /**
     * Null while the pair is unset; canRefund treats null as not malicious.
     */
    fun isOpponentMalicious(): Boolean? = connectionOpponent.value?.first?.isOpponentMalicious

    fun getPreviousState(): String? {
        return previousState
    }

    fun isRefunded(): Boolean = connectionOpponent.value?.first?.isRefund ?: false

    fun getConnectionId(): String? {
        return connectionOpponent.value?.first?.id
    }

    fun getRefundStandardTime(): Date? {
        return connectionOpponent.value?.first?.refundStandardTime
    }

    fun getChannel(): GroupChannel? {
        return channel
    }

    fun getFreeCountEvent(): LiveData<Event<Pair<Opponent, FreeCountResponse>>> {
        return freeCountEvent
    }

    fun emitChatOpenedEvent() {
        chatOpenedEvent.value = Event(Unit)
    }

    fun emitScrollEvent() {
        scrollEvent.value = Event(Unit)
    }

    fun emitFinishEvent() {
        finishEvent.value = Event(Unit)
    }

    fun emitKeyboardEvent(show: Boolean) {
        keyboardEvent.value = Event(show)
    }

    fun callPendingQueue() {
        pendingQueue.call()
    }

    /**
     * Removes every closing row at once, then records refundCheckTime as the waiting time on the
     * server. When there is no connection id, the rows are still removed but nothing is sent.
     */
    fun wating(): Job {
        return viewModelScope.launch(exceptionHandler) {
            messages.removeWhere { it.viewType == ChatMessageViewType.TYPE_CLOSE }
            val connectionId = getConnectionId() ?: return@launch
            withContext(Dispatchers.IO) { chatRepository.updateWaitingTime(connectionId, getRefundCheckTime()) }
        }
    }

    /**
     * Closes the connection with the given reason. Only on a non-null response does it leave the
     * SendBird channel and finish the screen; a null response just clears the busy flag.
     */
    fun disconnect(reason: String = "OUT"): Job {
        return viewModelScope.launch(exceptionHandler) {
            if (isLoading()) return@launch
            setLoading(true)
            val connectionId = getConnectionId()
            if (connectionId == null) {
                setLoading(false)
                return@launch
            }
            val response = withContext(Dispatchers.IO) { chatRepository.disconnect(connectionId, reason) }
            if (response != null) {
                logChannelErrors(getChannel())
                emitFinishEvent()
            }
            setLoading(false)
        }
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun isPagingEnabled(): Boolean {
        return pagingEnabled
    }

    fun getPastMessageQuery(): PreviousMessageListQuery? {
        return pastMessageQuery
    }

    fun getOpponentUserId(): LiveData<String> {
        return opponentUserId
    }

    fun getOpponentUserIdState(): LiveData<Boolean> {
        return opponentUserIdState
    }

    fun getConnectionState(): LiveData<String> {
        return connectionState
    }

    fun getMessages(): ObservableList<ChatMessage> {
        return messages
    }

    fun getPendingQueue(): SingleLiveEvent<Unit> {
        return pendingQueue
    }

    fun getMenuItems(): LiveData<Event<List<AbstractSelectionItem>>> {
        return menuItemsEvent
    }

    fun getFreeCount(): MutableLiveData<Int> {
        return freeCount
    }

    fun getConsumeVisibility(): LiveData<Int> {
        return consumeVisibility
    }

    fun getInputVisibility(): LiveData<Int> {
        return inputVisibility
    }

    fun getBottomVisibility(): LiveData<Int> {
        return bottomVisibility
    }

    fun getSpendingPoint(): Int {
        return spendingPoint
    }

    fun getUnmatchedTitle(): LiveData<String> {
        return unmatchedTitle
    }

    fun getTextFieldPlaceholder(): LiveData<String> {
        return textFieldPlaceholder
    }

    fun getOpponentNickname(): LiveData<String> {
        return opponentNickname
    }

    fun getOpponentPictureUrl(): LiveData<String> {
        return opponentPictureUrl
    }

    fun getOpponentPlaceholder(): LiveData<Int> {
        return opponentPlaceholder
    }

    fun getOpponentInfo(): LiveData<Pair<String?, String>> {
        return opponentInfo
    }

    fun getLikeFlagCount(): LiveData<Int> {
        return likeFlagCount
    }

    fun getLikeTypeCode(): LiveData<Int> {
        return likeTypeCode
    }

    fun getChatStatus(): LiveData<String> {
        return chatStatus
    }

    fun getConnectionOpponent(): LiveData<Pair<Connection, Opponent>> {
        return connectionOpponent
    }

    fun getConnectionMeta(): MutableLiveData<ConnectionMeta> {
        return connectionMeta
    }

    fun getChatOpenedEvent(): LiveData<Event<Unit>> {
        return chatOpenedEvent
    }

    fun getProfileEvent(): LiveData<Event<String>> {
        return profileEvent
    }

    fun getKeyboardEvent(): LiveData<Event<Boolean>> {
        return keyboardEvent
    }

    fun getOpenAnimationEvent(): LiveData<Event<Unit>> {
        return openAnimationEvent
    }

    fun getResultEvent(): LiveData<Event<Unit>> {
        return resultEvent
    }

    fun getFinishEvent(): LiveData<Event<Unit>> {
        return finishEvent
    }

    fun getScrollEvent(): LiveData<Event<Unit>> {
        return scrollEvent
    }

    fun getNotificationSettingEvent(): LiveData<Event<Unit>> {
        return notificationSettingEvent
    }

    fun getLoadingVisibility(): MediatorLiveData<Int> {
        return loadingVisibility
    }

    fun getSpecialMessage(): MutableLiveData<String> {
        return specialMessage
    }

    fun getSpecialMessageVisibility(): LiveData<Int> {
        return specialMessageVisibility
    }

    fun getChannelUrl(): String {
        return channelUrl
    }

    fun getConsumeEnabled(): MutableLiveData<Boolean> {
        return consumeEnabled
    }

    fun getRefundCheckTime(): Date {
        return refundCheckTime
    }

    fun getToastEvent(): MutableLiveData<MessageDialog> {
        return toastEvent
    }

    fun getProfileRepository(): ProfileDataSource {
        return profileRepository
    }

    fun setAnimating(value: Boolean) {
        animating = value
    }

    fun setLoading(value: Boolean) {
        loading = value
    }

    fun setPastMessageQuery(value: PreviousMessageListQuery?) {
        pastMessageQuery = value
    }

    fun setPreviousState(value: String?) {
        previousState = value
    }

    fun setChannelUrl(value: String) {
        channelUrl = value
    }

    fun setRefundCheckTime(value: Date) {
        refundCheckTime = value
    }

    fun setChannel(value: GroupChannel?) {
        channel = value
    }

    /**
     * Puts the closing row at the newest end when createCloseMessage returns one; a null result
     * adds nothing.
     */
    fun setCloseMessage(
        computeState: String?,
        connection: Connection,
        opponent: Opponent,
        response: MaliceRefundHistoryResponse?,
    ): Job {
        return viewModelScope.launch(exceptionHandler) {
            createCloseMessage(
                computeState, connection, opponent, response
            )?.let {
                messages.add(0, it)
            }
        }
    }

    /**
     * Leaves the SendBird group channel; the completion handler only reports a failure and never
     * retries.
     */
    private fun logChannelErrors(channel: GroupChannel?) {
        channel?.leave { e: SendBirdException? ->
            logSendBirdError(e)
        }
    }

    private fun logSendBirdError(e: SendBirdException?) {
        if (e != null) {
            SendBirdChat_5_LogException(e.message).send()
        }
    }

    /**
     * Differs from open: it checks the connection id before the busy flag and fetches the free
     * count again before opening. On success it stores the confirmation flag so that onOpenClick
     * does not route here again. It plays no button animation and uses no loading timer.
     */
    fun consumeGemFromNowChatOpenDialogEvent(): Job {
        return viewModelScope.launch(exceptionHandler) {
            val connectionId = getConnectionId() ?: return@launch
            if (isLoading()) return@launch
            setLoading(true)
            val response = withContext(Dispatchers.IO) { chatRepository.getFreeCount() }
            if (response == null) {
                setLoading(false)
                return@launch
            }
            freeCount.value = response.data.remain_free_count
            // Read back from the fresh response, so the free-or-gem choice uses the server count
            // and not the value held before.
            val usedFreeCount = freeCount.value ?: 0
            try {
                val result = withContext(Dispatchers.IO) { chatRepository.open(connectionId, usedFreeCount > 0) }
                if (result != null) {
                    preferenceManager.putBoolean(PrefManager.KEY.BL_CHECKED_CONSUME_GEMS_FROM_NOW_CHAT_OPEN, true)
                    chatOpenAnimationEvent()
                    val connection = connectionOpponent.value?.first
                    val opponent = connectionOpponent.value?.second
                    val properties = result.meta?.statistics?.eventProperties?.let { BundleJsonConverters.mapToJson(it) }
                        ?: JSONObject().also { json ->
                            BundleJsonConverters.putJsonValue(json, "target_user_id", opponent?.id?.sha1())
                            BundleJsonConverters.putJsonValue(json, "source", connection?.path)
                            BundleJsonConverters.putJsonValue(json, "is_special_like", connection?.isSpecial)
                            BundleJsonConverters.putJsonValue(json, "is_free_chat", usedFreeCount > 0)
                        }
                    StatisticsFacade.logEventWithJson("open_chat", properties)
                }
            } catch (e: Exception) {
                // Exceptions that are not request errors are logged. Request errors other than the
                // two handled below are dropped without any message.
                if (e !is RequestResultException) {
                    e.printStackTrace()
                    AppLogger.logException(e)
                } else {
                    when (e.errorType) {
                        ErrorType.POINT_NOT_ENOUGH -> {
                            // Wrapped on its own so that a failure of the purchase flow cannot
                            // skip the final setLoading(false).
                            try {
                                purchaseDialogEvent()
                            } catch (purchaseError: Exception) {
                                purchaseError.printStackTrace()
                            }
                        }
                        ErrorType.ALREADY_DONE -> {
                            EventBusUtils.getFromResumeToPauseEventBus().post(
                                MessageDialog(
                                    MessageDialog.MessageType.TOGGLE_WARNING,
                                    R.string.tag_alert_chat_room_already_opened
                                )
                            )
                            // Here an already-opened room plays the open animation instead of
                            // refreshing, unlike handleOpenError.
                            chatOpenAnimationEvent()
                        }
                        else -> {
                        }
                    }
                }
            }
            setLoading(false)
        }
    }

    /**
     * Runs on the main thread. The state is checked when the coroutine starts: only an unopened
     * room ("N") that has not yet shown the animation qualifies. The event follows after an 800 ms
     * delay, and later calls return at once because the shown flag is already set.
     */
    fun chatOpenAnimationEvent(): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            if (connectionState.value != "N" || chatOpenAnimationShown) return@launch
            chatOpenAnimationShown = true
            delay(800) //오픈 애니메이션을 위한 딜레이값 확보
            openAnimationEvent.value = Event(Unit)
        }
    }

    /**
     * When the server chat setting is off, it turns the setting on first; any result other than
     * "OK" is raised as an exception, and the catch shows the network-error toast. Afterwards, an
     * enabled app channel closes the prompt with a confirmation, and a disabled one emits
     * notificationSettingEvent. A null meta skips the server step.
     */
    fun setNotificationEnabled(): Job {
        return viewModelScope.launch {
            try {
                val meta = connectionMeta.value
                if (meta != null && !meta.chatNotificationSettingOn) {
                    val result = withContext(Dispatchers.IO) { settingRepository.setNotificationSetting(NotificationType.Chatting, true)?.result == "OK" }
                    if (!result) throw RuntimeException()
                }
                if (notificationRepository.isChannelEnabled(NotificationCategory.Chatting)) {
                    closeNotificationSetting()
                    toastEvent.value = MessageDialog(
                        MessageDialog.MessageType.TOGGLE_CONFIRM,
                        R.string.tag_alert_turned_on_notification
                    )
                } else {
                    notificationSettingEvent.value = Event(Unit)
                }
            } catch (e: Throwable) {
                toastEvent.value = MessageDialog(
                    MessageDialog.MessageType.TOGGLE_WARNING,
                    R.string.tag_alert_network_error
                )
            }
        }
    }

    fun closeNotificationSetting(): Job {
        return viewModelScope.launch(exceptionHandler) {
            loadingVisibility.value = View.GONE
            // Iterates over a copy, so removing rows of view type 98 does not disturb the loop
            // over the live list.
            messages.toList().filter { it.viewType == 98 }.map {
                messages.removeElement(it)
            }
            // A child coroutine records the closing on the IO dispatcher; the hiding and row
            // removal above are already done by then.
            launch(Dispatchers.IO) {
                notificationRepository.trackCloseChatNotification()
            }
        }
    }

    private fun removePaddingMessages() {
        messages.removeWhere { it.viewType == ChatMessageViewType.TYPE_PADDING }
    }

    /**
     * Uses the same channelUrl key as registerChannelHandler, so channelUrl must not change
     * between the two calls.
     */
    fun removeChannelHandler() {
        chatRepository.removeChannelHandler(channelUrl)
    }

    fun registerChannelHandler() {
        chatRepository.addChannelHandler(channelUrl, object : SendBird.ChannelHandler() {
            // Refreshes only when someone other than the current user leaves this room's channel.
            override fun onUserLeft(channel: GroupChannel?, user: User?) {
                super.onUserLeft(channel, user)
                if (channel != null) {
                    if (chatRepository.isSameChannel(getChannel(), channel) && profileRepository.myUserId != user?.userId) {
                        refresh()
                    }
                }
            }

            // Rebuilds the room from the changed channel and refreshes only when the opponent is
            // now blocked.
            override fun onChannelChanged(channel: BaseChannel?) {
                super.onChannelChanged(channel)
                if (chatRepository.isSameChannel(getChannel(), channel) && channel is GroupChannel) {
                    val room = ChatRoom.createRoom(channel, profileRepository.myUserId)
                    if (room.opponentUser?.isBlock == true) {
                        refresh()
                    }
                }
            }

            // For this room's channel, it marks the channel read and turns a UserMessage into a
            // row: "Body" removes the padding row and goes through addNewMessage, and "Open"
            // schedules the open animation. A message from another channel becomes a notification
            // instead.
            override fun onMessageReceived(channel: BaseChannel?, message: BaseMessage?) {
                val sameChannel = chatRepository.isSameChannel(getChannel(), channel)
                if (sameChannel) {
                    getChannel()?.markAsRead()
                    if (message is UserMessage) {
                        val isMe = ChatUserChecker.isSentByCurrentUser(message)
                        val chatMessage = if (isMe) ChatMessage.createRightMessage(message) else ChatMessage.createLeftMessage(
                            message, connectionOpponent.value?.second
                        )
                        when (chatMessage.type) {
                            "Body" -> {
                                removePaddingMessages()
                                addNewMessage(chatMessage)
                            }
                            "Open" -> {
                                chatOpenAnimationEvent()
                            }
                        }
                    }
                } else {
                    chatRepository.createNotification(channel, message)
                }
            }
        })
    }

    /**
     * Sends only in an opened room ("O") with non-empty text; otherwise it returns without calling
     * back. The busy flag set here is cleared by sendCallback once SendBird answers.
     */
    fun sendMessage(message: String, callback: ((Boolean) -> Unit)): Job {
        return viewModelScope.launch(exceptionHandler) {
            if (isLoading()) return@launch
            setLoading(true)
            if (message.isEmpty() || connectionState.value != "O") {
                setLoading(false)
                return@launch
            }
            val connection = connectionOpponent.value?.first
            when {
                connection != null && connection.isRefund.not() && connection.isRefundable && connection.openUser != profileRepository.myUserId -> {
                    withContext(Dispatchers.IO) {
                        chatRepository.refreshRefundable(connection.id, connection.channelUrl)
                    }
                }
            }

            getChannel()?.let {
                // The text is wrapped as a "Body" ChatMessage and serialized; a null JSON sends
                // nothing.
                val json = ChatMessage(message, "Body").toJson() ?: return@let
                it.sendUserMessage(json) { msg, e ->
                    sendCallback(callback, msg, e)
                }
            }
        }
    }

    /**
     * Clears the busy flag and reports success as "a message came back". On error it posts the
     * sending-error dialog and logs the error. On success the sent message is added locally as a
     * right row, after the padding row is removed.
     */
    private fun sendCallback(callback: ((Boolean) -> Unit), msg: UserMessage?, e: SendBirdException?) {
        setLoading(false)
        callback.invoke(msg != null)
        if (e != null) {
            EventBusUtils.getFromResumeToPauseEventBus().post(
                MessageDialog(
                    MessageDialog.MessageType.TOGGLE_WARNING,
                    R.string.tag_alert_sending_error
                )
            )
            SendBirdChat_6_LogException(e.message).send()
            return
        }
        msg?.run {
            removePaddingMessages()
            addNewMessage(ChatMessage.createRightMessage(this))
        }
    }

    /**
     * force skips the busy check. The connection, opponent and time requests start in parallel on
     * the IO dispatcher, and the free count (only for state "N") and the refund history (only for
     * a malicious opponent) are chained after the connection result. A missing time falls back to
     * the current local time converted to UTC.
     */
    fun refresh(force: Boolean = false): Job {
        return viewModelScope.launch(exceptionHandler) {
            if (isLoading() && force.not()) return@launch
            setLoading(true)
            val connectionDeferred = CoroutineScope(Dispatchers.IO).async { chatRepository.getConnection(channelUrl) }
            val opponentDeferred = CoroutineScope(Dispatchers.IO).async { chatRepository.getOpponent(channelUrl) }
            val timeDeferred = CoroutineScope(Dispatchers.IO).async { timeRepository.getTime() }

            val connectionResponse = connectionDeferred.await()
            val connection = connectionResponse?.data
            val opponent = opponentDeferred.await()?.data
            connectionMeta.value = connectionResponse?.meta

            val freeCountDeferred = if (connection?.state == "N") {
                CoroutineScope(Dispatchers.IO).async { chatRepository.getFreeCount() }
            } else null
            val historyDeferred = if (connection?.isOpponentMalicious == true) {
                CoroutineScope(Dispatchers.IO).async { maliceRepository.getRefundHistory(opponent) }
            } else null

            if (freeCountDeferred != null) {
                val freeCountResponse = freeCountDeferred.await()
                if (freeCountResponse != null) {
                    freeCount.value = freeCountResponse.data.remain_free_count
                }
            }
            val history = historyDeferred?.await()

            val time = timeDeferred.await()?.time ?: TimeAgoFormatter.toUtc(Date())
            setRefundCheckTime(time)

            if (connection != null && opponent != null) {
                // No channel yet means this is the first load of the room, so enter_chat_room is
                // logged once for each channel, with the state turned into a readable label.
                if (getChannel() == null) {
                    StatisticsFacade.newEventBuilder().sendWithBundle(
                        "enter_chat_room",
                        bundleOf(
                            "connection_id" to connection.id,
                            "connection_state" to when (connection.state) {
                                "N" -> "unopened"
                                "O" -> "opened"
                                "X" -> "closed"
                                else -> ""
                            }
                        )
                    )
                }

                // The channel callback stores the channel and loads its latest messages; the pair
                // is assigned after them, so the derived LiveData react with the channel set.
                chatRepository.getGroupChannel(getChannelUrl(), ChannelEnterCallback(this@ChatRoomViewModel, opponent, connection, history))
            }
            setLoading(false)
        }
    }

    /**
     * Launched without the shared handler, so its own catch decides the outcome. On success it
     * leaves the channel and posts a confirmation: one free open for a free-opened room, otherwise
     * the spendingPoint amount. Then the screen finishes. A request error refreshes refundability
     * for the channel and emits resultEvent; any other exception just ends the action.
     */
    fun refundForChat(): Job {
        return viewModelScope.launch {
            if (isLoading()) return@launch

            setLoading(true)
            val connectionId = getConnectionId()
            if (connectionId == null) {
                setLoading(false)
                return@launch
            }

            try {
                val response = withContext(Dispatchers.IO) {
                    chatRepository.refund(connectionId)
                }
                if (response != null) {
                    logChannelErrors(getChannel())
                    isFreeOpen()
                    RefundEventBus.postTagMessage(
                        MessageDialog(
                            MessageDialog.MessageType.TOGGLE_CONFIRM,
                            when {
                                isFreeOpen() -> resources.getString(R.string.tag_alert_chat_refund_completed_free_count, 1)
                                else -> resources.getString(R.string.tag_alert_chat_refund_completed_gems, getSpendingPoint())
                            },
                            null
                        )
                    )
                    emitFinishEvent()
                }
            } catch (e: Exception) {
                if (e is RequestResultException) {
                    getChannel()?.let {
                        withContext(Dispatchers.IO) { chatRepository.refreshRefundable(connectionId, it.url) }
                    }
                    resultEvent.value = Event(Unit)
                }
            }

            setLoading(false)
        }
    }

    /**
     * Refunds by the opponent's user id, not by the connection id. A non-null response leaves the
     * channel, posts the result on RefundEventBus and finishes the screen.
     */
    fun refundForMalice(): Job {
        return viewModelScope.launch(exceptionHandler) {
            if (isLoading()) return@launch
            setLoading(true)
            val userId = opponentUserId.value
            if (userId == null) {
                setLoading(false)
                return@launch
            }
            val response = withContext(Dispatchers.IO) {
                maliceRepository.refundForMalice(userId)
            }
            if (response != null) {
                logChannelErrors(getChannel())
                RefundEventBus.postRefundResult(response)
                emitFinishEvent()
            }
            setLoading(false)
        }
    }

    /**
     * Builds the overflow menu. With a connection, closed rooms offer leave-and-refund only when
     * canRefund without the time check holds, and plain leave otherwise. Unopened or opened rooms
     * offer unmatch-and-refund with every check, unmatch with a not-refundable note when only the
     * time check fails, and plain unmatch otherwise. Then a report entry (disabled if already
     * reported) follows, and the safety center entry comes last.
     */
    fun openMenuEvent(): Job {
        return viewModelScope.launch(exceptionHandler) {
            val item = ArrayList<AbstractSelectionItem>()
            val connection = connectionOpponent.value?.first
            when {
                connection != null -> {
                    val isMalicious = connection.isOpponentMalicious
                    val isFreeOpen = connection.isFreeOpen
                    when (connectionState.value) {
                        "X" -> {
                            item.add(
                                when {
                                    canRefund(includeTimeCondition = false) -> {
                                        ResourceSelectionItem(
                                            R.string.matches_chat_more_menu_leave_and_refund,
                                            resources.getString(R.string.matches_chat_more_menu_leave_and_refund),
                                            R.color.guide_red,
                                            when {
                                                isMalicious -> null
                                                isFreeOpen -> resources.getString(R.string.matches_chat_more_menu_top_guide_text_free_count, 1)
                                                else -> resources.getString(R.string.matches_chat_unmatch_menu_guide_text_refundable)
                                            }
                                        )
                                    }
                                    else -> {
                                        ResourceSelectionItem(
                                            resources,
                                            R.string.matches_chat_more_menu_leave,
                                            R.string.matches_chat_more_menu_leave,
                                            R.color.guide_red,
                                            0
                                        )
                                    }
                                }
                            )
                        }
                        "N", "O" -> {
                            item.add(
                                when {
                                    // Example: opened by me, not refunded, within the message
                                    // limit and 30 of the 48 hours elapsed. The full check fails,
                                    // the check without time passes, and the unmatch entry carries
                                    // the not-refundable description.
                                    canRefund() -> {
                                        ResourceSelectionItem(
                                            R.string.matches_chat_more_menu_unmatch_and_refund,
                                            resources.getString(R.string.matches_chat_more_menu_unmatch_and_refund),
                                            R.color.guide_red,
                                            when {
                                                // The refund guide text has no line for a malicious
                                                // opponent, a one-open note for a free-opened room,
                                                // and the refundable note otherwise.
                                                isMalicious -> null
                                                isFreeOpen -> resources.getString(R.string.matches_chat_more_menu_top_guide_text_free_count, 1)
                                                else -> resources.getString(R.string.matches_chat_unmatch_menu_guide_text_refundable)
                                            }
                                        )
                                    }
                                    canRefund(includeTimeCondition = false) -> {
                                        ResourceSelectionItem(
                                            resources,
                                            R.string.button_unmatch,
                                            R.string.button_unmatch,
                                            R.color.guide_red,
                                            R.string.matches_chat_more_menu_not_refundable_description
                                        )
                                    }
                                    else -> {
                                        ResourceSelectionItem(
                                            resources,
                                            R.string.button_unmatch,
                                            R.string.button_unmatch,
                                            R.color.guide_red,
                                            0
                                        )
                                    }
                                }
                            )
                        }
                        else -> {
                        }
                    }
                }
            }

            val id = opponentUserId.value
            if (id != null) {
                // The report check runs on the IO dispatcher; a reported user gets a grey,
                // disabled "reported" entry instead of the report action.
                if (withContext(Dispatchers.IO) { reportRepository.isReported(id) }) {
                    item.add(
                        ResourceSelectionItem(
                            R.string.button_reported,
                            resources.getString(R.string.button_reported),
                            R.color.guide_gray_2
                        ).apply {
                            setEnabled(false)
                        }
                    )
                } else {
                    item.add(
                        ResourceSelectionItem(
                            resources,
                            R.string.button_report,
                            R.string.button_report
                        )
                    )
                }
            }

            item.add(
                ResourceSelectionItem(
                    resources,
                    R.string.connection_more_menu_safety_center,
                    R.string.connection_more_menu_safety_center
                )
            )

            menuItemsEvent.value = Event(item)
        }
    }

    /**
     * Requires both a query and an opponent. Each page is appended as older messages without reset,
     * with a tail loading row while older pages remain.
     */
    fun past(): Job {
        return viewModelScope.launch(exceptionHandler) {
            val query = getPastMessageQuery() ?: return@launch
            // The callback receives the opponent and the connection from the current pair, so each
            // page's rows are tied to that opponent.
            val (connection, opponent) = connectionOpponent.value ?: return@launch
            chatRepository.getPastChatMessages(query, isPagingEnabled(), ChannelLoadCallback(this@ChatRoomViewModel, opponent, connection))
        }
    }

    companion object {
        /**
         * Hours used when no refund-hours setting is stored.
         */
        private const val DEFAULT_REFUND_HOURS = 48
        /**
         * Marker key: only bundles that carry it as true restore channelUrl.
         */
        private const val KEY_SAVED_INSTANCE_STATE_FROM = "KEY_SAVED_INSTANCE_STATE_FROM"
        private const val KEY_SAVED_INSTANCE_STATE_CHANNEL_URL = "KEY_SAVED_INSTANCE_STATE_CHANNEL_URL"
    }
}
