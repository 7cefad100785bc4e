package app.binding

import androidx.core.content.ContextCompat
import com.jallelor.cupist.R
import io.supercharge.shimmerlayout.ShimmerLayout

object ShimmerBindings {

    @JvmStatic
    fun bindShimmer(view: ShimmerLayout, shimmer: Boolean) {
        // Duration, angle and colour are reapplied every time shimmer is true, before startShimmerAnimation().
        if (shimmer) {
            view.apply {
                setShimmerAnimationDuration(2000)
                setShimmerAngle(45)
                setShimmerColor(ContextCompat.getColor(context, R.color.guide_white))
                startShimmerAnimation()
            }
        } else if (!shimmer) {

            view.stopShimmerAnimation()
        }
    }
}
