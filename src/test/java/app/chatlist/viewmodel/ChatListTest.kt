/*
 * Sets up two signed-in users and a chat room through ChatRoutes, then sends two messages as the
 * partner through SendBird. It then opens MainActivity on the chat tab and waits until the room's
 * row is bound. The asserts read the row's texts and check that the empty-list views are hidden.
 */
package app.chatlist.viewmodel

// The Connection tab of the main screen lists the user's chat rooms with the last message and the unread count.

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.descendants
import androidx.recyclerview.widget.RecyclerView
import api.ChatRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.chat.data.ChatMessage
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.main.MainActivity
import com.sendbird.android.GroupChannel
import com.sendbird.android.SendBird
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class ChatListTest {
    @Test
    fun theChatTabListsMyRoomWithItsLastMessageAndUnreadCount() {
        val partner = TestApi.signIn { nickname = "Mina" }
        val me = TestApi.signIn { nickname = "Jun" }
        PrefManager.getInstance().putString(PrefManager.KEY.STR_USER_ID, me.id)
        val room = ChatRoutes.connect(partner, me)
        // The partner writes twice in the room before the user looks at the list.
        SendBird.init("partner-device")
        // The messages are sent as the partner, so for the second user both count as unread.
        SendBird.connect(partner.id) { _, _ -> }
        GroupChannel.getChannel(room.channelUrl) { channel, _ ->
            channel!!.sendUserMessage(ChatMessage("Hi!", "Body").toJson()!!) { _, _ -> }
            channel.sendUserMessage(ChatMessage("Coffee?", "Body").toJson()!!) { _, _ -> }
        }

        // The "chat" tab argument opens MainActivity directly on the chat list.
        val intent = MainActivity.createIntentWithTab(RuntimeEnvironment.getApplication(), false, "chat")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

        // The row of the room, once the list has read the channels (a refresh may bind it more than once).
        val row = TestApi.await {
            // Measuring and laying out by hand gives the RecyclerView a size, so it binds rows
            // without a drawn window.
            activity.findViewById<RecyclerView>(R.id.recyclerView)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
                ?.findViewHolderForAdapterPosition(0)?.itemView
                ?.takeIf { it.findViewById<TextView>(R.id.textLastMessage)?.text?.isNotEmpty() == true }
        }!!
        assertEquals("Coffee?", row.findViewById<TextView>(R.id.textLastMessage)!!.text.toString())
        // Two messages from the partner give an unread count of 2, and the later one is shown as
        // the last message.
        assertEquals("2", row.findViewById<TextView>(R.id.textUnreadCount)!!.text.toString())
        // With a room listed, the empty list's "No chats yet" button and reload image are not shown.
        assertFalse(activity.findViewById<View>(R.id.buttonEmpty)!!.isShown)
        val reload = activity.getString(R.string.button_reload)
        // single fails unless exactly one view carries the reload description.
        assertFalse((activity.window.decorView as ViewGroup).descendants.single { it.contentDescription == reload }.isShown)
    }
}
