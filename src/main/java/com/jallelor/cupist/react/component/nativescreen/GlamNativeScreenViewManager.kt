/*
 * Exposes GlamNativeScreenView to React Native and backs each FrameLayout it creates with a
 * NativeScreen. The screens are held through weak references. Props, style values, commands and
 * drops find their screen by matching the view's id against getViewId(), so a call on a view with
 * no live match does nothing. Only the create command is declared.
 */
package com.jallelor.cupist.react.component.nativescreen

import android.widget.FrameLayout
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.annotations.ReactPropGroup
import java.lang.ref.WeakReference
import screens.NativeScreen
import events.EventTypes

class GlamNativeScreenViewManager(
    val reactContext: ReactContext
) : ViewGroupManager<FrameLayout>() {

    /**
     * Entries leave the list in onDropViewInstance; holding them weakly means the list does not
     * keep a NativeScreen alive.
     */
    private var screens = ArrayList<WeakReference<NativeScreen>>()

    override fun getName(): String {
        return REACT_CLASS
    }

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any>? {
        val map = super.getExportedCustomDirectEventTypeConstants()
        EventTypes.exportDirectEvents(map)

        return map
    }

    override fun getCommandsMap(): MutableMap<String, Int>? {
        return MapBuilder.of(
            "create",
            COMMAND_CREATE
        )
    }

    @ReactProp(name = "screen")
    fun setScreen(frameLayout: FrameLayout?, map: ReadableMap) {
        // A name key that holds null is passed to the screen as an empty string.
        if (map.hasKey("name")) {
            val name = map.getString("name") ?: ""
            get(frameLayout?.id)?.setName(name)
        }

        // destination may be null and is passed on unchanged, both to the screen and to the object
        // returned by getScreenDestination().
        if (map.hasKey("destination")) {
            val destination = map.getString("destination")
            get(frameLayout?.id)?.setDestination(destination)
            get(frameLayout?.id)?.getScreenDestination()?.destination = destination
        }
    }

    /**
     * index follows the order of names, so 0 sets the width and 1 sets the height.
     */
    @ReactPropGroup(names = ["width", "height"], customType = "Style")
    fun setStyle(frameLayout: FrameLayout?, index: Int, value: Int) {
        if (index == 0) get(frameLayout?.id)?.setWidth(value)
        if (index == 1) get(frameLayout?.id)?.setHeight(value)
    }

    override fun createViewInstance(reactContext: ThemedReactContext): FrameLayout {
        val glamNativeScreen = NativeScreen(reactContext)
        screens.add(WeakReference(glamNativeScreen))
        return glamNativeScreen.createView()
    }

    override fun onDropViewInstance(view: FrameLayout) {
        super.onDropViewInstance(view)
        get(view.id)?.destroy()

        screens.removeAll { weakRef ->
            val screen = weakRef.get()
            screen?.getViewId() == view.id
        }
    }

    override fun receiveCommand(
        root: FrameLayout,
        commandId: String,
        args: ReadableArray?
    ) {
        super.receiveCommand(root, commandId, args)

        if (args != null) {
            args.getInt(0)
            // commandId must be the numeric id from getCommandsMap, so "1" runs create; a
            // non-numeric string throws NumberFormatException, and when args is null no command
            // runs.
            val commandIdInt = commandId.toInt()
            when (commandIdInt) {
                COMMAND_CREATE -> get(root.id)?.create()
            }
        }
    }

    private fun get(id: Int?): NativeScreen? {
        // If several screens report the same id, the first one in insertion order is returned.
        return screens.firstOrNull { it.get()?.getViewId() == id }?.get()
    }

    companion object {
        const val COMMAND_CREATE = 1
        const val REACT_CLASS = "GlamNativeScreenView"
    }
}
