package app.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

fun <T : RecyclerView.ViewHolder> RecyclerView.Adapter<T>.createInflater(parent: ViewGroup): LayoutInflater =
    LayoutInflater.from(parent.context)
/**
 * Passes false for attachToRoot because RecyclerView attaches item views itself; parent still
 * supplies the layout params.
 */
fun <T : RecyclerView.ViewHolder> RecyclerView.Adapter<T>.inflateItemView(@LayoutRes id: Int, parent: ViewGroup): View =
    LayoutInflater.from(parent.context).inflate(id, parent, false)
