package app.profile.lookedlist

import android.view.View
import androidx.core.content.ContextCompat
import com.jallelor.cupist.R
import com.jallelor.cupist.station.data.Station
import io.supercharge.shimmerlayout.ShimmerLayout

/**
 * Header skeleton view holder implementation
 *
 * @property view Item view
 */
class HeaderSkeletonViewHolder(private val view: View) : BaseStationViewHolder(view) {
    /**
     * Shimmer layout
     */
    private val shimmer: ShimmerLayout

    /**
     * View holder initializer
     */
    init {
        shimmer = view.findViewById<ShimmerLayout>(R.id.shimmerLayout)!!.apply {
            // A two-second sweep at a 45-degree angle.
            setShimmerAnimationDuration(2000)
            setShimmerAngle(45)
            setShimmerColor(ContextCompat.getColor(context, R.color.guide_white))
        }
        setFullSpan(true)
    }

    /**
     * Binds station
     *
     * @param item Station item
     */
    override fun bindStation(item: Station) {
        // Started on bind and stopped in clearStation, so a recycled holder does not keep
        // animating.
        shimmer.startShimmerAnimation()
    }

    override fun clearStation() {
        super.clearStation()
        shimmer.stopShimmerAnimation()
    }
}
