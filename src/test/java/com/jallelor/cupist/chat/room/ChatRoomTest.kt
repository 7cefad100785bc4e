package com.jallelor.cupist.chat.room

// J24: the chat room opens the match with the free chat, sends a text both members read (an empty one is not sent),
// and leaves the room.

import android.view.View
import api.P07Routes
import api.UserStore
import com.jallelor.cupist.R
import com.jallelor.cupist.chat.data.ChatMessage
import com.jallelor.cupist.data.local.PrefManager
import com.sendbird.android.BaseMessage
import com.sendbird.android.GroupChannel
import com.sendbird.android.SendBird
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class ChatRoomTest {
    /** The room's messages as any member reads them from the chat server. */
    private fun messagesOf(url: String): List<BaseMessage> {
        var messages = emptyList<BaseMessage>()
        GroupChannel.getChannel(url) { c, _ -> c!!.createPreviousMessageListQuery().load(100, false) { l, _ -> messages = l } }
        return messages
    }

    /**
     * TestApi.signIn with a decimal user id, as the app's server gives them (the chat room's notification clearing
     * parses the partner's id as a number); UserStore.create issues UUIDs. Becomes TestApi.signIn once it issues numbers.
     */
    @Suppress("UNCHECKED_CAST")
    private fun signIn(nick: String): UserStore.User {
        val user = UserStore.User((100000..999999).random().toString(), "user-${System.nanoTime()}@example.com", "", nickname = nick, joined = true)
        (UserStore::class.java.getDeclaredField("users").apply { isAccessible = true }.get(TestApi.server.users) as MutableMap<String, UserStore.User>)[user.id] = user
        PrefManager.getInstance().putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, TestApi.server.users.issueToken(user))
        return user
    }

    /** The unopened room of a new match, as the chat list opens it. */
    private fun enterNewMatch(me: UserStore.User, partner: UserStore.User): Pair<P07Routes.Connection, ChatRoomActivity> {
        PrefManager.getInstance().putString(PrefManager.KEY.STR_USER_ID, me.id)
        val room = P07Routes.connect(partner, me)
        val intent = ChatRoomActivity.newIntent(RuntimeEnvironment.getApplication(), room.channelUrl, false)
        val activity = Robolectric.buildActivity(ChatRoomActivity::class.java, intent).setup().get()
        TestApi.await { activity.viewModel.getConnectionState().value?.takeIf { it == "N" } }!!
        return room to activity
    }

    @Test
    fun iOpenTheMatchWithTheFreeChatTalkAndLeave() {
        val partner = signIn("Mina")
        val me = signIn("Jun")
        val (room, activity) = enterNewMatch(me, partner)

        activity.binding.buttonConsume.performClick()
        assertEquals("O", TestApi.await { activity.viewModel.getConnectionState().value?.takeIf { it == "O" } })
        assertTrue(room.freeOpen)

        val field = activity.binding.viewGuideMessage
        val send = field.findViewById<View>(R.id.image_send)!!
        send.performClick()
        TestApi.await(2) { null }
        assertEquals(0, messagesOf(room.channelUrl).size)

        field.messageEditText.setText("Coffee on Sunday?")
        send.performClick()
        assertEquals("Coffee on Sunday?", TestApi.await { activity.viewModel.getMessages().firstOrNull { it.body.isNotEmpty() && it.viewType == 1 }?.body })
        val stored = messagesOf(room.channelUrl).single()
        assertEquals(me.id, stored.sender.userId)
        assertEquals("Coffee on Sunday?", ChatMessage.create(stored).body)
        SendBird.connect(partner.id) { _, _ -> }
        GroupChannel.getChannel(room.channelUrl) { c, _ -> assertEquals(1, c!!.unreadMessageCount) }
        SendBird.connect(me.id) { _, _ -> }

        activity.binding.buttonAction.performClick()
        assertTrue(TestApi.await { activity.isFinishing.takeIf { it } } == true)
        assertEquals("X", room.state)
    }

    @Test
    fun withoutFreeChatOrGemsTheRoomStaysClosedAndGemsAreOffered() {
        val partner = signIn("Mina")
        val me = signIn("Jun")
        P07Routes.freeChats[me.id] = 0
        val (room, activity) = enterNewMatch(me, partner)

        activity.binding.buttonConsume.performClick()
        assertNotNull(TestApi.await { activity.supportFragmentManager.findFragmentByTag("PurchaseGemBottomSheetDialogFragment") })
        assertEquals("N", room.state)
    }
}
