/*
 * Shows a station's items as a swipeable card stack inside one list row, and turns like and pass
 * button taps into view-model calls followed by an animated swipe. bindStation hands the station's
 * item list to the inner CardAdapter. It then either restores the stack at the station's cursor or
 * asks the view model for more stations. CardItemViewHolder binds one card and drives the button
 * overlays. A tap runs likeStation or passStation, which shows a touch-blocking layer; 500 ms
 * later swipeRight or swipeLeft advances the cursor, swipes the top card and removes the layer.
 */
package app.profile.lookedlist

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseViewHolder
import com.jallelor.cupist.station.data.Station
import com.jallelor.cupist.ui.widget.profile.PicturePagerView
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import app.databinding.MainStationReceivedLikeBinding
import app.databinding.ReceivedLikeItemBinding
import app.ext.AdapterViewInflater
import app.common.util.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.di2.ResourceIds
import app.station.ui.ListViewModel

/**
 * Each holder keeps one adapter, layout manager and view pool for its whole life; each bind swaps
 * the adapter's list rather than building new objects.
 */
class StationCardHolder(
    private val binding:     MainStationReceivedLikeBinding,
    val imageLoader: ImageLoader,
    val viewModel:   ListViewModel
) : BaseStationViewHolder(binding.root), CardStackListener {

    /////////////////////////////////////////////////////////////////////////////
    private val adapter = CardAdapter()

    /**
     * Passing this registers the holder as the CardStackListener, so onCardAppeared and
     * onCardDisappeared below are called by this layout manager.
     */
    private val layoutManager = CardStackLayoutManager(binding.root.context, this)
    /**
     * A pool owned by this holder's stack, filled in init so the first cards can be bound without
     * inflating.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    /////////////////////////////////////////////////////////////////////////////
    init {
        // Two cards are laid out at a time: the top card and the one behind it, offset toward the
        // bottom right with a spacing of 6.0.
        layoutManager.setVisibleCount(2)
        layoutManager.setStackFrom(StackFrom.BottomAndRight)
        layoutManager.cardStackSetting.apply {
            translationInterval = 6.0f
        }

        binding.cardStackView.layoutManager = layoutManager
        binding.cardStackView.adapter = adapter
        binding.cardStackView.setRecycledViewPool(viewPool)
        
        try {
            // Calls adapter.createViewHolder four times, which goes through onCreateViewHolder,
            // and parks the results in the pool under view type 0, the only type this adapter
            // uses; a failure is logged and the stack then inflates on demand.
            repeat(4) {
                val v = adapter.createViewHolder(binding.cardStackView, 0)
                viewPool.putRecycledView(v)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            AppLogger.logException(ex)
        }

        // The layer returns true for every event, so while it is visible the cards and buttons
        // under it get no touches.
        binding.layoutTouchConsumer.setOnTouchListener { v, event -> consumeTouch(v, event) }
    }

    /////////////////////////////////////////////////////////////////////////////
    override fun bindStation(data: Station) {
        // Only the reference is stored; the notify calls below are what make the stack re-read it.
        adapter.setItems(data.items)
        // Resets the stored position before choosing where to go, so a recycled row does not keep
        // the previous station's top card.
        layoutManager.cardStackState.resetPosition()

        // Hidden on every bind so a blocking layer left from an earlier swipe never outlives the
        // station it was shown for.
        binding.layoutTouchConsumer.visibility = View.GONE

        // --- edge case: the cursor reached the end, request the stations after the last one
        if (data.cursor == data.items.size) {
            // The last current item's stationName is the anchor; with an empty list, e.g.
            // items.size 0 and cursor 0, this branch runs and passes null.
            viewModel.loadNextStations(adapter.currentItems.getOrNull(adapter.currentItems.size - 1)?.stationName, adapter)
        } else {
            // --- general case
            if (data.cursor == 0)
                 // A station with cursor 0 starts at the first card, so a full refresh is enough.
                 adapter.notifyDataSetChanged()
            else {
                // For a cursor of 2 on five items, all five positions are rebound and the stack
                // then jumps to the third card.
                repeat(data.items.size) { adapter.notifyItemChanged(it) }

                layoutManager.scrollToPosition(data.cursor)
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    fun likeStation(st_: Station) {
        // Blocks touches from the tap until swipeLeft or swipeRight runs 500 ms later, so a second
        // tap cannot reach the same card.
        binding.layoutTouchConsumer.visibility = View.VISIBLE
        viewModel.likeStation(st_, this)
    }

    fun passStation(st_: Station) {
        binding.layoutTouchConsumer.visibility = View.VISIBLE
        viewModel.passStation(st_, this)
    }

    fun swipeRight() {
        // Advances the station's cursor before the animation so a later bindStation resumes at the
        // next card; if getStation() returns null nothing changes.
        getStation()?.apply { cursor = (getStation()?.cursor ?: 0) + 1 }
        
        val setting = SwipeAnimationSetting.Builder()
            .setDirection(Direction.Right)
            .setDuration(Duration.Normal.duration)
            .setInterpolator(AccelerateInterpolator())
            .setStation(true)
            .build()

        layoutManager.setSwipeAnimationSetting(setting)
        // swipe() uses whatever setting is installed on the layout manager, so the direction is
        // set again on every call.
        binding.cardStackView.swipe()
        // Cleared right after the swipe starts, ending the block set in likeStation or
        // passStation.
        binding.layoutTouchConsumer.visibility = View.GONE
    }

    fun swipeLeft() {
        getStation()?.apply { cursor = (getStation()?.cursor ?: 0) + 1 }

        val setting = SwipeAnimationSetting.Builder()
            .setDirection(Direction.Left)
            .setDuration(Duration.Normal.duration)
            .setInterpolator(AccelerateInterpolator())
            .setStation(true)
            .build()

        layoutManager.setSwipeAnimationSetting(setting)
        binding.cardStackView.swipe()
        binding.layoutTouchConsumer.visibility = View.GONE
    }

    /////////////////////////////////////////////////////////////////////////////
    override fun onCardDisappeared(view: View, pos: Int) {
        // --- 더이상 갖고 있는 카드가 없는경우
        val last = adapter.currentItems.lastIndex
        // Fires only when the card leaving is at the last index; on an empty list lastIndex is -1,
        // and the size check keeps the index below in range.
        if (pos == last) {
            if (0 < adapter.currentItems.size)
                viewModel.loadNextStations(adapter.currentItems[adapter.currentItems.size - 1].stationName, adapter)
        }
    }

    /////////////////////////////////////////////////////////////////////////////

    override fun onCardSwiped(direction: Direction?) {}

    override fun onCardCanceled() {}

    override fun onCardRewound() {}

    override fun onCardDragging(direction: Direction?, ratio: Float) {}

    override fun onCardAppeared(view: View, pos: Int) {
        // getOrNull skips positions outside the current list, for example after the list was
        // replaced.
        adapter.currentItems.getOrNull(pos)?.also {
            viewModel.markStationViewed(it)
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    inner class CardItemViewHolder(private val binding: ReceivedLikeItemBinding) : BaseViewHolder<Station>(binding.root) {

        //-----------------------------------------------------------------------------
        init {
            // Both listeners read data when fired rather than at init, so they act on whatever
            // station this recycled holder was bound to last.
            binding.matchingCard.setOnOpenProfileListener {
                data?.also { this@StationCardHolder.viewModel.openProfile(it) }
            }

            binding.matchingCard.findViewById<PicturePagerView>(com.jallelor.cupist.R.id.matchingCardPagerView)!!.setOnEditProfileListener {
                data?.also { this@StationCardHolder.viewModel.editProfile(it) }
            }

            //-----------------------------------------------------------------------------
            binding.matchingCard.setOnSnapListener { }
            binding.matchingCard.imageLoader = this@StationCardHolder.imageLoader
            
            // The touch listeners draw the overlay and return false, so the click listeners still
            // receive the same gesture.
            binding.buttonDelete.setOnTouchListener { v, event -> onDeleteTouch(v, event) }
            binding.buttonAccept.setOnTouchListener { v, event -> onLikeTouch(v, event) }
            binding.buttonDelete.setOnClickListener { onDeleteClick(it) }
            binding.buttonAccept.setOnClickListener { onLikeClick(it) }
        }

        //-----------------------------------------------------------------------------
        private fun onDeleteTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> showOverlay(com.jallelor.cupist.R.drawable.overlay_delete)
                MotionEvent.ACTION_UP -> hideOverlayOutside(view, event)
                MotionEvent.ACTION_CANCEL -> hideOverlay()
            }
            return false
        }

        private fun onLikeTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> showOverlay(com.jallelor.cupist.R.drawable.overlay_like)
                MotionEvent.ACTION_UP -> hideOverlayOutside(view, event)
                MotionEvent.ACTION_CANCEL -> hideOverlay()
            }
            return false
        }

        //-----------------------------------------------------------------------------
        private fun onDeleteClick(@Suppress("UNUSED_PARAMETER") view: View) {
            data?.also {
                this@StationCardHolder.passStation(it)

                // The swipe waits 500 ms on the main thread, so the overlay stays visible and the
                // view-model call is made before the card leaves.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        delay(500L)
                        this@StationCardHolder.swipeLeft()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        AppLogger.logException(ex)
                    }
                }
            }
        }

        private fun onLikeClick(@Suppress("UNUSED_PARAMETER") view: View) {
            data?.also {
                this@StationCardHolder.likeStation(it)

                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        delay(500L)
                        this@StationCardHolder.swipeRight()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        AppLogger.logException(ex)
                    }
                }
            }
        }

        private fun hideOverlay() {
            binding.imageOverlay.visibility = View.GONE
            binding.matchingCard.visibilityAddPhotoButton = View.VISIBLE
        }

        private fun showOverlay(res: Int) {
            binding.imageOverlay.setImageResource(res)
            binding.imageOverlay.visibility = View.VISIBLE
            binding.matchingCard.visibilityAddPhotoButton = View.GONE

            // Pulses the overlay's scale from 1.0 up to 1.05 and back over 400 ms.
            ValueAnimator.ofFloat(1.0f, 1.05f, 1.0f).apply {
                duration = 400L
                addUpdateListener { animateOverlay(it) }
                start()
            }
        }

        private fun hideOverlayOutside(view: View, event: MotionEvent) {
            // The rect is in the button's own coordinates, matching event.x and event.y. A release
            // inside the button keeps the overlay up while the click goes on to pass or like. Only
            // a release outside hides it.
            val rect = Rect(0, 0, view.width, view.height)
            val x = event.x.toInt()
            val y = event.y.toInt()
            if (!rect.contains(x, y)) {
                binding.imageOverlay.visibility = View.GONE
                binding.matchingCard.visibilityAddPhotoButton = View.VISIBLE
            }
        }

        private fun getVisiblePictureCount(): Int {
            return this@StationCardHolder.viewModel.visiblePictureCount()
        }
        
        private fun animateOverlay(it: ValueAnimator) {
            val value = it.animatedValue as Float
            binding.imageOverlay.apply {
                scaleX = value
                scaleY = value
            }
        }

        ///////////////////////////////////////////////////////////////////////////////
        override fun clearData() {
            // Clears the card's content before the base class clears its data.
            binding.matchingCard.clearItem()
            super.clearData()
        }

        override fun bind(data: Station) {
            // A function reference, so the card asks the view model for the count each time it
            // needs it instead of keeping one value.
            binding.matchingCard.visiblePictureCount = this::getVisiblePictureCount
            binding.matchingCard.item = data.introduce
            // A recycled holder may still show an overlay from an earlier press, so it is hidden
            // on each bind.
            binding.imageOverlay.visibility = View.GONE
        }
    }
    /////////////////////////////////////////////////////////////////////////////
    inner class CardAdapter : RecyclerView.Adapter<BaseViewHolder<Station>>() {
        /**
         * Used when items is null, so getItemCount returns 0 and onBindViewHolder never sees a
         * null list.
         */
        private val emptyItems = arrayListOf<Station>()
        private var items: ArrayList<Station>? = null

        override fun onBindViewHolder(holder: BaseViewHolder<Station>, position: Int) {
            holder.bind(currentItems[position])
        }

        fun setItems(items: ArrayList<Station>?) {
            this.items = items
        }

        /**
         * Every read goes through this getter, so callbacks and binds always see the list most
         * recently passed to setItems.
         */
        val currentItems: ArrayList<Station>
            get() = items ?: emptyItems

        override fun getItemCount(): Int {
            return currentItems.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Station> {
            // Every holder is a CardItemViewHolder whatever the viewType, which is why the pool in
            // init can use type 0.
            val b = ReceivedLikeItemBinding.inflate(AdapterViewInflater.createInflater(this, parent), parent, false)
            return CardItemViewHolder(b)
        }
    }
    /////////////////////////////////////////////////////////////////////////////
    // blocks touches on the cards while a swipe is pending
    @Suppress("UNUSED_PARAMETER")
    private fun consumeTouch(v: View, event: MotionEvent): Boolean {
        // Consumes every event whatever its action, including the down that would start a drag.
        return true
    }
    /////////////////////////////////////////////////////////////////////////////
}
