/*
 * Wraps pager state changes as React Native events addressed by view tag. Each class names its
 * event and packs its values into a WritableMap under fixed keys, which the JS handler reads.
 */
package events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

/**
 * The page events the nested view pager sends to React Native (the events of the pager-view
 * component): the scroll state, the scroll position and the page selected.
 */
class PageScrollStateChangedEvent(viewTag: Int, private val pageScrollState: String) :
    Event<PageScrollStateChangedEvent>(viewTag) {
    override fun getEventName(): String = EVENT_NAME

    override fun getEventData(): WritableMap =
        Arguments.createMap().apply { putString("pageScrollState", pageScrollState) }

    companion object {
        /**
         * React Native dispatches the event under this name, so renaming it changes which JS
         * handler receives it.
         */
        const val EVENT_NAME = "topPageScrollStateChanged"
    }
}

class PageScrolledEvent(viewTag: Int, private val position: Int, private val offset: Float) :
    Event<PageScrolledEvent>(viewTag) {
    override fun getEventName(): String = EVENT_NAME

    override fun getEventData(): WritableMap = Arguments.createMap().apply {
        putInt("position", position)
        // WritableMap has no float setter, so the offset goes out as a double.
        putDouble("offset", offset.toDouble())
    }

    companion object {
        const val EVENT_NAME = "topPageScroll"
    }
}

class PageSelectedEvent(viewTag: Int, private val position: Int) : Event<PageSelectedEvent>(viewTag) {
    override fun getEventName(): String = EVENT_NAME

    override fun getEventData(): WritableMap = Arguments.createMap().apply { putInt("position", position) }

    companion object {
        const val EVENT_NAME = "topPageSelected"
    }
}
