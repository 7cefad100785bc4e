/*
 * Registers a plain FrameLayout under the React name GlamNestedRecyclerViewItem. The width and
 * height style values are kept in manager-level fields, so every view of this type shares them and
 * the last value set wins.
 */
package com.jallelor.cupist.react.component.nested

import android.widget.FrameLayout

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactPropGroup

class GlamNestedRecyclerViewItemViewManager : ViewGroupManager<FrameLayout>() {
    private var propWidth = 0
    private var propHeight = 0

    @ReactPropGroup(names = ["width", "height"], customType = "Style")
    fun setStyle(layout: FrameLayout, index: Int, value: Int) {
        // index follows the order of the names in the annotation: 0 is width and 1 is height.
        if (index == 0) {
            propWidth = value
        }

        if (index == 1) {
            propHeight = value
        }
    }

    override fun getName(): String {
        return REACT_CLASS
    }

    override fun createViewInstance(reactContext: ThemedReactContext): FrameLayout {
        return FrameLayout(reactContext)
    }

    companion object {
        private const val REACT_CLASS = "GlamNestedRecyclerViewItem"
    }
}
