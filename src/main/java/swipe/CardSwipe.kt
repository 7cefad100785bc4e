/*
 * Slides removed list items sideways while fading them. swipe stores a direction, and
 * animateRemove reads it for every later removal until swipe is called again.
 */
package swipe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipes of the matching cards: the direction in which a card leaves the list (LEFT when it is
 * passed or deleted, RIGHT when it is liked or accepted). As the list's item animator, a removed
 * card slides out towards the direction set by the last swipe(direction).
 */
class CardSwipe : DefaultItemAnimator() {
    enum class SwipeDirection {
        LEFT, RIGHT
    }

    private var direction = SwipeDirection.LEFT

    /** The next removed card leaves towards this direction. */
    fun swipe(direction: SwipeDirection) {
        this.direction = direction
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        val view = holder.itemView
        // RIGHT moves the view by plus its width and LEFT by minus it; a 1080-pixel card ends at
        // 1080 or -1080 with alpha 0.
        val sign = if (direction == SwipeDirection.RIGHT) 1 else -1
        dispatchRemoveStarting(holder)
        view.animate().translationX(sign * view.width.toFloat()).alpha(0f).setDuration(removeDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Offset and opacity are reset because RecyclerView may reuse the view for
                    // another item; dispatchRemoveFinished then releases the holder.
                    view.animate().setListener(null)
                    view.translationX = 0f
                    view.alpha = 1f
                    dispatchRemoveFinished(holder)
                }
            }).start()
        // The animation has already started, so false tells RecyclerView nothing is left pending.
        return false
    }
}
