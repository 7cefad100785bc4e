/*
 * Shows an animated shimmer placeholder row. Binding starts the shimmer and ignores the station's
 * data, and recycle stops it, so the animation runs only while the holder is bound.
 */
package app.profile.lookedlist

import android.view.View
import androidx.core.content.ContextCompat
import com.jallelor.cupist.R
import com.jallelor.cupist.station.data.Station
import io.supercharge.shimmerlayout.ShimmerLayout

/**
 * プレースホルダー1件ぶんのシマー表示を担うViewHolder
 */
class ShimmerViewHolder(
    private val view: View,
) : BaseStationViewHolder(view) {
    private val shimmerLayout: ShimmerLayout =
        view.findViewById<ShimmerLayout>(R.id.shimmerLayout)!!.apply {
            // Uses a two-second sweep at a 45-degree angle, tinted with a color resource read
            // through the layout's own context.
            setShimmerAnimationDuration(2000)
            setShimmerAngle(45)
            setShimmerColor(ContextCompat.getColor(this.context, R.color.guide_white))
        }

    init {
        setHolderEnabled(true)
    }

    override fun recycle() {
        super.recycle()
        shimmerLayout.stopShimmerAnimation()
    }

    override fun bindStation(item: Station) {
        shimmerLayout.startShimmerAnimation()
    }
}
