/*
 * Tests the chat room screen against ChatRoutes for matches and the SendBird client for messages.
 * enterRoom connects two signed-in members on the server, applies a `setup` block to that record,
 * and then `open` launches ChatRoomActivity as the chat list does and waits for an expected
 * connection state. The SendBird client is connected as one member at a time, so a test that reads
 * as the partner reconnects as `me` afterwards. The menu helper finds an entry by its label and
 * clicks the whole row. The last test sends 52 messages before opening and checks paging and which
 * side each message shows on.
 */
package com.jallelor.cupist.chat.room

// The chat room, titled with the partner's nickname, opens the match with the free chat, sends texts both members
// read in order (an empty one is not sent), and leaves the room. With the Chatting channel turned off, an open room
// shows its notification banner.

import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import api.ChatRoutes
import api.StoreRoutes
import api.UserStore
import app.logging.ShadowAppLogger
import app.notification.model.NotificationCategory
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import com.jallelor.cupist.chat.data.ChatMessage
import com.jallelor.cupist.chat.data.ChatMessageViewType
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.report.ui.dialog.ReportDialogActivity
import com.sendbird.android.BaseMessage
import com.sendbird.android.GroupChannel
import com.sendbird.android.SendBird
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class ChatRoomTest {
    /** The room's messages as any member reads them from the chat server. */
    private fun messagesOf(url: String): List<BaseMessage> {
        // Set only inside the callbacks, so the result is the list only if they have run by the
        // time getChannel returns; otherwise it stays empty.
        var messages = emptyList<BaseMessage>()
        // Loads up to 100 earlier messages; `c!!` fails if the channel is unknown.
        GroupChannel.getChannel(url) { c, _ -> c!!.createPreviousMessageListQuery().load(100, false) { l, _ -> messages = l } }
        return messages
    }

    private fun signIn(nick: String): UserStore.User = TestApi.signIn { nickname = nick }

    /** The room of a match between the two (as the server [setup] leaves it), as the chat list opens it. */
    private fun enterRoom(me: UserStore.User, partner: UserStore.User, state: String = "N",
                          setup: ChatRoutes.Connection.() -> Unit = {}): Pair<ChatRoutes.Connection, ChatRoomActivity> {
        // `setup` runs before the screen opens, so the activity starts from the state it leaves.
        val room = ChatRoutes.connect(partner, me).apply(setup)
        return room to open(me, room, state)
    }

    /** [room] as the chat list opens it for [me]. */
    private fun open(me: UserStore.User, room: ChatRoutes.Connection, state: String): ChatRoomActivity {
        // Written before the activity is built, so its launch reads `me` as the current user.
        PrefManager.getInstance().putString(PrefManager.KEY.STR_USER_ID, me.id)
        val intent = ChatRoomActivity.newIntent(RuntimeEnvironment.getApplication(), room.channelUrl, false)
        val activity = Robolectric.buildActivity(ChatRoomActivity::class.java, intent).setup().get()
        // Waits until the view model reports exactly `state`; enterRoom's default "N" suits a
        // freshly connected room.
        TestApi.await { activity.viewModel.getConnectionState().value?.takeIf { it == state } }!!
        return activity
    }

    /** The texts [activity]'s room lists, newest first, once it lists [count] of them. */
    private fun shownTexts(activity: ChatRoomActivity, count: Int): List<String>? = TestApi.await {
        // Rows of view type 0 or 1 are texts, so the loading row is left out; `takeIf` keeps
        // polling while fewer than `count` have loaded, e.g. 50 rows when 52 are asked for.
        activity.viewModel.getMessages().filter { it.viewType == 0 || it.viewType == 1 }.map { it.body }.takeIf { it.size == count }
    }

    /** Opens the room's menu from its top bar and taps the entry [label]. */
    private fun chooseFromMenu(activity: ChatRoomActivity, label: Int) {
        activity.binding.imageBadge.performClick()
        val menu = TestApi.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        val text = activity.getString(label)
        // Depth-first search for the first TextView whose text equals the label.
        fun find(v: View): View? = if ((v as? TextView)?.text?.toString() == text) v else (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        // Climbs from the label to the row whose parent is the menu's RecyclerView and clicks that
        // row; `first` throws if no such row exists.
        generateSequence(find(menu.window!!.decorView)) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
    }

    @Test
    fun iOpenTheMatchWithTheFreeChatTalkAndLeave() {
        val partner = signIn("Mina")
        val me = signIn("Jun")
        val (room, activity) = enterRoom(me, partner)
        assertEquals("You and Mina are now connected", activity.findViewById<TextView>(R.id.textConnectTitle)!!.text.toString())

        // With the free-chat count left untouched, this tap takes the free chat; with it at 0 the
        // same tap offers gems instead.
        activity.binding.buttonConsume.performClick()
        assertEquals("O", TestApi.await { activity.viewModel.getConnectionState().value?.takeIf { it == "O" } })
        assertTrue(room.freeOpen)

        val field = activity.binding.viewGuideMessage
        val send = field.findViewById<View>(R.id.image_send)!!
        // An empty field is sent; await with a lambda that never returns non-null only lets time
        // pass, so a wrongly sent message would reach the server before the count.
        send.performClick()
        TestApi.await(2) { null }
        assertEquals(0, messagesOf(room.channelUrl).size)

        field.messageEditText.setText("Coffee on Sunday?")
        send.performClick()
        // The screen lists newest first, so the first text row of view type 1 is the one just
        // sent.
        assertEquals("Coffee on Sunday?", TestApi.await { activity.viewModel.getMessages().firstOrNull { it.body.isNotEmpty() && it.viewType == 1 }?.body })
        field.messageEditText.setText("Or maybe Saturday")
        send.performClick()
        TestApi.await { activity.viewModel.getMessages().firstOrNull { it.body == "Or maybe Saturday" } }!!
        assertEquals("", field.messageEditText.text.toString())
        val stored = messagesOf(room.channelUrl)
        assertTrue(stored.all { it.sender.userId == me.id })
        // The server returns oldest first, the reverse of the screen's order.
        assertEquals(listOf("Coffee on Sunday?", "Or maybe Saturday"), stored.map { ChatMessage.create(it).body })
        // Reconnecting as the partner reads the channel from their side: neither message is read,
        // so the unread count is 2. Connecting back as `me` keeps later calls acting as `me`.
        SendBird.connect(partner.id) { _, _ -> }
        GroupChannel.getChannel(room.channelUrl) { c, _ -> assertEquals(2, c!!.unreadMessageCount) }
        SendBird.connect(me.id) { _, _ -> }

        activity.binding.buttonAction.performClick()
        assertTrue(TestApi.await { activity.isFinishing.takeIf { it } } == true)
        // Leaving moves the server's record of the room to state "X".
        assertEquals("X", room.state)
    }

    @Test
    fun withTheChattingChannelTurnedOffTheOpenRoomShowsItsNotificationBanner() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!
        // the member turns the channel the app created off in the system settings
        manager.createNotificationChannel(manager.getNotificationChannel(NotificationCategory.Chatting.channelId)!!
            .apply { importance = NotificationManager.IMPORTANCE_NONE })
        // Counts the entries logged so far, so only this test's log entries are searched for a
        // NullPointerException.
        val logged = ShadowAppLogger.recorded.size
        val partner = signIn("Mina")
        val me = signIn("Jun")
        // The room is already in state "O" as opened by `me`, so the screen lands there at once.
        val (_, activity) = enterRoom(me, partner, "O") { state = "O"; openUser = me.id }

        val banner = activity.findViewById<View>(R.id.layoutNotificationSetting)!!
        assertEquals(View.VISIBLE, TestApi.await { banner.visibility.takeIf { it == View.VISIBLE } })
        assertFalse(GlamApp.get()!!.userRepository.isChannelEnabled(NotificationCategory.Chatting))
        assertTrue(ShadowAppLogger.recorded.drop(logged).none { it is NullPointerException })
    }

    @Test
    fun withoutFreeChatOrGemsTheRoomStaysClosedAndGemsAreOffered() {
        val partner = signIn("Mina")
        val me = signIn("Jun")
        // Leaving no free chats makes the consume tap offer gems instead of opening the room.
        ChatRoutes.freeChats[me.id] = 0
        val (room, activity) = enterRoom(me, partner)

        activity.binding.buttonConsume.performClick()
        // The purchase sheet is found by its tag.
        assertNotNull(TestApi.await { activity.supportFragmentManager.findFragmentByTag("PurchaseGemBottomSheetDialogFragment") })
        assertEquals("N", room.state)
    }

    @Test
    fun theMenuReportsThePartnerThroughTheReportScreen() {
        val partner = signIn("Mina")
        val (_, activity) = enterRoom(signIn("Jun"), partner)

        chooseFromMenu(activity, R.string.button_report)

        val next = TestApi.nextStarted(activity)!!
        assertEquals(ReportDialogActivity::class.java.name, next.component?.className)
        // The report screen receives the partner's id under the extra "userId".
        assertEquals(partner.id, next.getStringExtra("userId"))
    }

    @Test
    fun whatIGaveToOpenARoomWithAMaliciousPartnerIsRefundedFromTheRoom() {
        val partner = signIn("Mina")
        val me = signIn("Jun")
        // `pointsSpent` records OPEN_POINTS paid by `me`; the final balance check assumes a fresh
        // wallet, so the refund alone gives OPEN_POINTS.
        val (_, activity) = enterRoom(me, partner, "O") { state = "O"; openUser = me.id; pointsSpent = ChatRoutes.OPEN_POINTS }
        // Flagged after the screen opened, so refresh() is needed for the view model to see it.
        ChatRoutes.flagMalicious(partner)
        activity.viewModel.refresh()
        TestApi.await { activity.viewModel.isOpponentMalicious()?.takeIf { it } }!!

        chooseFromMenu(activity, R.string.matches_chat_more_menu_unmatch_and_refund)
        assertTrue(TestApi.await { activity.isFinishing.takeIf { it } } == true)
        assertEquals(ChatRoutes.OPEN_POINTS, StoreRoutes.wallet(me).balance)
    }

    @Test
    // a screen tall enough that the list lays out its rows
    @Config(qualifiers = "h1920dp")
    fun aRoomShowsItsStoredMessagesToBothMembersAndOlderPagesAtTheTop() {
        val partner = signIn("Mina")
        val me = signIn("Jun")
        // The room is put in its state on the server directly; no screen takes part until the
        // messages exist.
        val room = ChatRoutes.connect(partner, me).apply { state = "O"; openUser = me.id }
        // 52 texts, each member in turn, sent to the chat server: one page of 50 and two older ones
        val texts = (1..52).map { "Text $it" }
        // The client is initialised before the connects that send as each member.
        SendBird.init("chat")
        texts.forEachIndexed { i, text ->
            SendBird.connect(if (i % 2 == 0) me.id else partner.id) { _, _ -> }
            GroupChannel.getChannel(room.channelUrl) { c, _ -> c!!.sendUserMessage(ChatMessage(text, "Body").toJson()!!) { _, _ -> } }
        }

        val mine = open(me, room, "O")
        // The first page is the 50 newest texts, "Text 52" down to "Text 3".
        assertEquals(texts.reversed().take(50), shownTexts(mine, 50))
        // A loading row follows the oldest loaded text while older messages remain.
        assertEquals(ChatMessageViewType.TYPE_LOADING, mine.viewModel.getMessages().last().viewType)
        assertEquals(ChatMessageViewType.TYPE_RIGHT_MESSAGE, mine.viewModel.getMessages().first { it.body == "Text 51" }.viewType)
        // scrolled to the top, the loading row loads the older page
        mine.binding.listItems.scrollToPosition(mine.viewModel.getMessages().lastIndex)
        assertEquals(texts.reversed(), shownTexts(mine, 52))

        // `open` rewrites the stored user id, so this second screen runs as the partner.
        val theirs = open(partner, room, "O")
        assertEquals(texts.reversed().take(50), shownTexts(theirs, 50))
        assertEquals(ChatMessageViewType.TYPE_LEFT_MESSAGE, theirs.viewModel.getMessages().first { it.body == "Text 51" }.viewType)
    }
}
