/*
 * Paging load-state adapter that shows a spinning progress wheel whenever the base
 * LoadStateAdapter asks for a row. The LoadState itself is ignored, so every state it displays
 * looks the same.
 */
package stationlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProgressWheelBinding
import com.jallelor.cupist.R

class LoadingStateAdapter : LoadStateAdapter<LoadingStateAdapter.LoadingViewHolder>() {

    override fun onBindViewHolder(holder: LoadingViewHolder, loadState: LoadState) {
        holder.startSpinner()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): LoadingViewHolder = LoadingViewHolder(parent)

    class LoadingViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.main_station_loading_view, parent, false)
    ) {
        // Binds the inflated row once per holder, so each bind only restarts the spin.
        private val binding = ProgressWheelBinding.bind(itemView)

        fun startSpinner() {
            binding.progress.spin()
        }
    }
}
