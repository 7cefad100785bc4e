/*
 * Observes SingleLiveEvent from a hand-made, always-resumed LifecycleOwner and counts what each
 * observer list receives, then checks Event's one-time content.
 */
package app.livedata

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** One-shot events: a value set once reaches one observer once, and an Event hands out its content once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SingleLiveEventTest {

    private class Owner : LifecycleOwner {
        /**
         * Starting RESUMED makes every observer active at once, so setting a value dispatches
         * immediately.
         */
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun aValueIsDeliveredOnceAndNotReplayedToALaterObserver() {
        val event = SingleLiveEvent<String>()
        val owner = Owner()
        val first = mutableListOf<String?>()
        val second = mutableListOf<String?>()
        event.observe(owner) { first += it }
        event.observe(owner) { second += it }

        event.value = "open chat"

        // Only one of the two observers receives it.
        assertEquals(1, first.size + second.size)

        val late = mutableListOf<String?>()
        event.observe(owner) { late += it }
        // A plain LiveData would replay its last value to a new active observer; here the consumed
        // value is not replayed.
        assertEquals(emptyList<String?>(), late)

        event.value = "open store"
        // The second value again reaches exactly one of the three observers, bringing the total to
        // two.
        assertEquals(2, first.size + second.size + late.size)
    }

    @Test
    fun eventContentIsHandedOutOnlyOnce() {
        val event = Event(42)
        assertEquals(42, event.getContentIfNotHandled())
        assertNull(event.getContentIfNotHandled())

        // Marking the event as handled without reading it also withholds the content.
        val handled = Event("x").apply { markAsHandled() }
        assertNull(handled.getContentIfNotHandled())
    }
}
