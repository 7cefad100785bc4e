/*
 * Static helpers that hand a PicturePagerView its image loader, page indicator, edit-profile
 * callback, pictures and a provider for how many pictures to show. Pictures are shown together
 * with the selected position, and an Event can scroll the pager to a page.
 */
package app.binding

import android.view.View
import app.common.util.ImageLoader
import app.livedata.Event
import com.jallelor.cupist.ui.widget.pager.PagerIndicator
import com.jallelor.cupist.ui.widget.profile.PicturePagerView

object PicturePagerBindings {

    @JvmStatic
    fun bindImageLoader(view: PicturePagerView, imageLoader: ImageLoader) {
        view.imageLoader = imageLoader
    }

    @JvmStatic
    fun bindIndicator(view: PicturePagerView, indicator: PagerIndicator) {
        view.setIndicator(indicator)
    }

    @JvmStatic
    fun bindEditProfileListener(view: PicturePagerView, listener: View.OnClickListener) {
        // The listener's onClick is passed on as a function reference.
        view.setOnEditProfileListener(listener::onClick)
    }

    @JvmStatic
    fun bindPictures(view: PicturePagerView, pictures: List<String>?, selectedPosition: Int) {
        // A null list leaves whatever pictures the pager already shows.
        pictures ?: return
        view.showPictures(pictures, selectedPosition)
    }

    @JvmStatic
    fun bindVisiblePictureCount(view: PicturePagerView, visiblePictureCount: () -> Int) {
        // Stored as a function, not evaluated here.
        view.visiblePictureCount = visiblePictureCount
    }

    @JvmStatic
    fun setEvent(view: PicturePagerView, event: Event<Int>?) {
        // The event carries the page to show; it is taken once.
        event?.getContentIfNotHandled()?.let { view.scrollToPosition(it) }
    }

}
