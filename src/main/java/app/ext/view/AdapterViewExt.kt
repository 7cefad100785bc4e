package app.ext.view

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateItemView as inflateItem

/** An item view inflated into the parent's layout params, not attached (RecyclerView attaches it). */
fun <T : RecyclerView.ViewHolder> RecyclerView.Adapter<T>.inflateItemView(@LayoutRes id: Int, parent: ViewGroup): View =
    inflateItem(id, parent)
