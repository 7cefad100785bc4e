/*
 * Sends navigation events from one native view to JavaScript through React Native's
 * RCTEventEmitter, tagging each event with the view's tag and the action's event name.
 */
package app.navigation

import app.react.WritableMapBuilder.Companion.createWritableMap
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.RCTEventEmitter

class NavigationEventDispatcher(
    reactContext: ReactContext,
    private val viewTag: Int
) {
    private val rctEventEmitter = reactContext.getJSModule(RCTEventEmitter::class.java)

    /**
     * GO_BACK carries no payload.
     */
    fun sendGoBack() = dispatchEvent(rctEventEmitter, viewTag, NavigationAction.GO_BACK)

    /**
     * The payload carries the screen name under "name" and the optional params under "params".
     */
    fun navigate(screenName: String, params: WritableMap? = null) = dispatchEvent(
        rctEventEmitter,
        viewTag,
        NavigationAction.NAVIGATE,
        createWritableMap(
            "name" to screenName,
            "params" to params
        )
    )

    private fun dispatchEvent(
        rctEventEmitter: RCTEventEmitter,
        viewTag: Int,
        action: NavigationAction,
        data: WritableMap? = null
    ) = rctEventEmitter.receiveEvent(viewTag, action.eventName, data)
}
