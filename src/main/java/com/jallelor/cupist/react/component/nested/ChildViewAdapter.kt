/*
 * Holds an ordered list of child views as the adapter's items and reports each change to the list
 * with the matching RecyclerView notification, so item positions always equal list indexes. On
 * bind, a child is moved into the holder's container.
 */
package com.jallelor.cupist.react.component.nested

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class ChildViewAdapter : RecyclerView.Adapter<ChildViewHolder>() {
    private var children: MutableList<View> = mutableListOf()

    fun insertChild(index: Int, child: View) {
        children.add(index, child)

        notifyItemInserted(index)
    }

    fun removeChild(child: View) {
        val index = children.indexOf(child)

        removeChildAt(index)
    }

    fun removeChildAt(index: Int) {
        children.removeAt(index)

        notifyItemRemoved(index)
    }

    fun clearChildren() {
        // The size is read before clear(); afterwards it would be 0 and the range notification
        // would report no removed items.
        val size = children.size

        children.clear()

        notifyItemRangeRemoved(0, size)
    }

    fun getChild(index: Int): View {
        return children[index]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        return ChildViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        val itemView = holder.getContainer()
        val child = children[position]

        // A recycled container can still hold the child bound to its previous position, so it is
        // emptied first.
        if (itemView.childCount > 0) {
            itemView.removeAllViews()
        }

        // A View may have only one parent, and addView throws if the child still sits in another
        // container.
        if (child.parent != null) {
            val parent = child.parent as FrameLayout
            parent.removeView(child)
        }

        itemView.addView(child)
    }

    override fun getItemCount(): Int {
        return children.size
    }
}
