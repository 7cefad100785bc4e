/*
 * Shows a station row with up to four thumbnails in a circular multi-image view, a title built
 * from the view model's looked count, and an action button. Each bind launches a main-thread
 * coroutine that suspends in loadBitmaps. There, one BitmapLoadTarget per thumbnail writes a
 * bitmap or a placeholder into a shared index-keyed map. The coroutine resumes once every index is
 * filled, and the images are then added in index order. recycle cancels that job and clears the
 * photos, so a reused row keeps no stale images.
 */
package app.profile.lookedlist

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import app.station.ui.ListViewModel
import com.jallelor.cupist.R
import com.jallelor.cupist.station.data.Station
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import com.stfalcon.multiimageview.MultiImageView
import kotlin.coroutines.resume
import kotlin.math.min
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class TeldeRoListViewHolder(
    private val view: View,
    private val viewModel: ListViewModel,
    val imageLoader: ImageLoader
) : BaseStationViewHolder(view) {

    private val resources = view.resources
    private val photoView = view.findViewById<MultiImageView>(R.id.imagePhoto)!!
    private val lookedText = view.findViewById<TextView>(R.id.textTeldeRoList)!!
    private val actionButton = view.findViewById<GlamConsumeButton>(R.id.buttonAction)!!
    private var loadJob: Job? = null

    init {
        photoView.shape = MultiImageView.Shape.CIRCLE
        actionButton.setOnClickListener(::onButtonClick)
    }

    override fun bindStation(item: Station) {
        // Each bind cancels the previous load and clears the photos before starting a new load
        // on the main thread.
        loadJob?.cancel()
        photoView.clear()
        // The job is kept so the next bind or recycle can cancel a load that is still pending.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // Caps the load at four images; with 6 thumbnails only indices 0 to 3 are fetched,
                // and with 2 both are fetched.
                val thumbnails = item.thumbnails.subList(0, min(item.thumbnails.size, 4))
                val bitmaps = loadBitmaps(thumbnails)
                // Sorted by index so the images keep the order of the thumbnails
                bitmaps.toSortedMap().forEach { photoView.addImage(it.value) }
            } catch (e: Exception) {
                // Errors are only printed, so the photo view stays as cleared above.
                e.printStackTrace()
            }
        }

        // The count comes from the view model, not the item; zero or a negative count picks the
        // singular string without a number.
        lookedText.text = when {
            viewModel.lookedCount() > 0 -> {
                lookedText.resources.getString(
                    R.string.station_item_view_profile_title_plural,
                    item.safeNickname,
                    viewModel.lookedCount()
                )
            }
            else ->
                lookedText.resources.getString(
                    R.string.station_item_view_profile_title_singular,
                    item.safeNickname
                )
        }
    }

    override fun recycle() {
        super.recycle()
        loadJob?.cancel()
        loadJob = null
        photoView.clear()
    }

    private fun onButtonClick(view: View) {
        viewModel.onLookedListActionClick()
    }

    /**
     * Starts one load per path, tagging each with its position so that completion order does not
     * matter, and suspends until the targets fill every position.
     */
    private suspend fun loadBitmaps(photoPaths: List<String>) =
        suspendCancellableCoroutine<MutableMap<Int, Bitmap>> { continuation ->
            val size = photoPaths.size
            val map = mutableMapOf<Int, Bitmap>()

            // One placeholder bitmap is created per call and stored for every index whose load
            // fails.
            val placeholder = resources.getDrawable(R.drawable.ic_image_loading_84x84).toBitmap()

            photoPaths.forEachIndexed { index, path ->
                val imageUrl = ImageUrlHelper.toImageUrl(path)
                imageLoader.loadBitmap(
                    imageUrl, BitmapLoadTarget(index, map, placeholder, size, continuation)
                )
            }
        }

    /**
     * Bridges a single image-loader callback into the shared map and continuation, so each
     * completion can check whether the whole batch is done.
     */
    class BitmapLoadTarget(
        private val index: Int,
        private val map: MutableMap<Int, Bitmap>,
        private val placeholder: Bitmap,
        private val size: Int,
        private val continuation: CancellableContinuation<MutableMap<Int, Bitmap>>
    ) : SimpleTarget<Bitmap>() {

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            map[index] = placeholder
            checkAllLoaded()
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            map[index] = resource
            checkAllLoaded()
        }

        // Resumes once every index holds a bitmap or the placeholder
        private fun checkAllLoaded() {
            // With size 3 and indices 0 and 2 present this is false, and it becomes true once
            // index 1 arrives.
            val allLoaded = (0 until size).all { map[it] != null }
            // isActive is false after the first resume or after cancellation, so later callbacks
            // never resume the continuation a second time.
            if (continuation.isActive && allLoaded) {
                continuation.resume(map)
            }
        }
    }
}
