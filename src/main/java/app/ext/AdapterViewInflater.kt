/*
 * Extensions on any RecyclerView adapter that take the inflater from the parent ViewGroup's
 * context, so item views get the parent's theme. The object below exposes both as static calls
 * that take the adapter as the first argument.
 */
package app.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

fun <T : RecyclerView.ViewHolder> RecyclerView.Adapter<T>.createInflater(parent: ViewGroup): LayoutInflater =
    LayoutInflater.from(parent.context)
/**
 * attachToRoot is false, so the layout params come from parent while RecyclerView does the
 * attaching itself.
 */
fun <T : RecyclerView.ViewHolder> RecyclerView.Adapter<T>.inflateItemView(@LayoutRes id: Int, parent: ViewGroup): View =
    LayoutInflater.from(parent.context).inflate(id, parent, false)

/**
 * Lets callers reach these functions through the file name as a class (Kotlin and Java alike).
 */
object AdapterViewInflater {
    @JvmStatic fun <T : RecyclerView.ViewHolder> createInflater(adapter: RecyclerView.Adapter<T>, parent: ViewGroup) = adapter.createInflater(parent)
    @JvmStatic fun <T : RecyclerView.ViewHolder> inflateItemView(adapter: RecyclerView.Adapter<T>, @LayoutRes id: Int, parent: ViewGroup) = adapter.inflateItemView(id, parent)
}
