/*
 * Checks the message channels that carry post and comment changes to the screens. A test
 * subscribes with observe, emits through one channel, reads the buffered list with receive, and
 * then cancels. The subscription has to exist before the emits, and each test builds its own
 * MessageChannels, so nothing leaks between tests.
 */
package app.message

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The community's message channels: what the screens receive after posts and comments change. */
class MessageChannelTest {

    @Test
    fun keepsTheLatestHundredMessagesAndEachViewHandlesOneOnce() = runBlocking {
        val channels = MessageChannels()
        val subscription = channels.idChannel.observe()
        (1..101).forEach { channels.idChannel.emit("user$it") }

        // 101 ids are emitted and only the latest 100 are kept, so "user1" drops out and the list
        // runs from "user2" to "user101".
        val received = subscription.receive()
        assertEquals(100, received.size)
        assertEquals("user2", received.first().data)
        assertEquals("user101", received.last().data)

        val message = received.last()
        // The first markViewed for viewer 7 returns true and a repeat returns false, so each view
        // handles a message only once; viewer 8 stays unmarked.
        assertTrue(message.markViewed(7))
        assertFalse(message.markViewed(7))
        assertTrue(message.hasViewed(7))
        assertFalse(message.hasViewed(8))
        subscription.cancel()
    }

    @Test
    fun aReceivedListStaysAsItWasSent() = runBlocking {
        val channels = MessageChannels()
        val subscription = channels.idChannel.observe()
        channels.idChannel.emit("user1")
        val received = subscription.receive()

        // Neither a later emit nor clearAll changes the list that was already received: it stays
        // ["user1"].
        channels.idChannel.emit("user2")
        channels.clearAll()
        assertEquals(listOf("user1"), received.map { it.data })
        subscription.cancel()
    }

    @Test
    fun clearAllStartsEveryBufferAfresh() = runBlocking {
        val channels = MessageChannels()
        channels.commentChannel.emit(PostCommentRemovedMessage("p1", "c1"))
        channels.commentChannel.emit(PostCommentRemovedMessage("p1", "c2"))
        // clearAll drops c1 and c2, so a subscription opened after it receives only c3.
        channels.clearAll()

        val subscription = channels.commentChannel.observe()
        channels.commentChannel.emit(PostCommentRemovedMessage("p2", "c3"))
        val received = subscription.receive()
        assertEquals(listOf(PostCommentRemovedMessage("p2", "c3")), received.map { it.data })
        subscription.cancel()
    }
}
