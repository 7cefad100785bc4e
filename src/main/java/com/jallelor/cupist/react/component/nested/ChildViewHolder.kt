/*
 * Builds the holders for ChildViewAdapter: each is a new, empty FrameLayout that fills its parent
 * and is only a slot into which the adapter moves a child view on bind.
 */
package com.jallelor.cupist.react.component.nested

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class ChildViewHolder(container: FrameLayout) : RecyclerView.ViewHolder(container) {
    fun getContainer(): FrameLayout {
        return itemView as FrameLayout
    }

    companion object {
        fun create(parent: ViewGroup): ChildViewHolder {
            val container = FrameLayout(parent.context)

            container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The container has no content of its own to restore; its child is replaced on each
            // bind.
            container.isSaveEnabled = false

            return ChildViewHolder(container)
        }
    }
}
