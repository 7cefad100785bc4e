package app.viewmodel

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import app.livedata.SingleLiveEvent

/**
 * Camera view model
 */
class CameraViewModel(private val resources: Resources) : ViewModel() {
    /**
     * Event observed by the view
     */
    private val events = SingleLiveEvent<Unit>()

    /**
     * Gets the event
     *
     * @return SingleLiveEvent
     */
    fun getEvents(): SingleLiveEvent<Unit> {
        // Returns the same instance every time, so observers registered here see the events
        // clearEvents sends.
        return events
    }

    /**
     * Sends an event without a value
     */
    fun clearEvents() {
        events.sendNull()
    }
}
