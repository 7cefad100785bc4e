/*
 * Shows a shimmering placeholder row in a Station list. The shimmer is styled once at
 * construction, started on each bind and stopped when the holder is detached.
 */
package app.station.ui2

import android.view.View
import androidx.core.content.ContextCompat
import app.recycler.BaseViewHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.station.data.Station
import io.supercharge.shimmerlayout.ShimmerLayout

class StationShimmerViewHolder(
    private val view: View
) : BaseViewHolder<Station>(view) {

    private val shimmerLayout = itemView.findViewById<ShimmerLayout>(R.id.shimmerLayout)!!

    init {
        shimmerLayout.setShimmerAnimationDuration(2000)
        shimmerLayout.setShimmerAngle(45)
        shimmerLayout.setShimmerColor(ContextCompat.getColor(shimmerLayout.context, R.color.guide_white))
    }

    override fun onDetached() {
        super.onDetached()
        shimmerLayout.stopShimmerAnimation()
    }

    /**
     * The station passed in is ignored, and binding only starts the animation.
     */
    override fun bind(data: Station) {
        shimmerLayout.startShimmerAnimation()
    }
}
