/*
 * Gives adapters two names, inflater and getInflater, for the same createInflater(parent) call.
 */
package app.ext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The parent's inflater, for the binding classes' inflate(inflater, parent, false). */
fun <T : RecyclerView.ViewHolder> RecyclerView.Adapter<T>.inflater(parent: ViewGroup): LayoutInflater = createInflater(parent)

/**
 * The same result as inflater(parent), under the get-prefixed name.
 */
fun <T : RecyclerView.ViewHolder> RecyclerView.Adapter<T>.getInflater(parent: ViewGroup): LayoutInflater = createInflater(parent)
