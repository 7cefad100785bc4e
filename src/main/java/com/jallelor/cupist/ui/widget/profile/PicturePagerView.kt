/*
 * A horizontal, page-snapping photo pager built on RecyclerView that shows a list of picture
 * strings. Pictures at or beyond the count returned by visiblePictureCount are loaded masked and
 * overlaid with the add-photo button and text. The current page lives in pagerPosition. It is
 * updated by the scroll listener after a snap and by the view holder's tap paging, and each change
 * is passed to the optional snap listener. Callers must assign imageLoader and visiblePictureCount
 * before any bind, then call showPictures.
 */
package com.jallelor.cupist.ui.widget.profile

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseViewHolder
import com.jallelor.cupist.ui.widget.pager.PagerIndicator
import app.databinding.PicturePagerItemBinding
import app.ext.AdapterViewInflater
import app.logging.AppLogger
import app.di2.StyleableIds
import scroll.PageScrollListener
import app.common.util.GestureHelper
import app.common.util.ImageLoader
import app.common.util.LayoutDirectionHelper

/**
 * The zoomable and scrollable styled attributes are read in init before initView wires up the
 * layout manager, adapter and snapping.
 */
class PicturePagerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    // recycler view
    private lateinit var _layoutManager: LinearLayoutManager
    private lateinit var _adapter: PhotoAdapter

    // scroller
    private lateinit var _pageSnapHelper: PagerSnapHelper
    private lateinit var _scrollListener: PageScrollListener

    // photo zoomer
    private lateinit var _imageZoomer: GestureHelper
    private var editProfileListener: OnClickListener? = null
    private var snapListener: OnPageChangeListener? = null
    lateinit var imageLoader: ImageLoader
    /**
     * Each bind and each visibilityAddPhotoButton change calls this lambda. Reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var visiblePictureCount: () -> Int

    // attributes
    var zoomable: Boolean = false
    /**
     * -1 means no current page, and clearPictures stores RecyclerView.NO_POSITION, which is also
     * -1. While it is -1 the visibilityAddPhotoButton setter skips the holder update.
     */
    var pagerPosition: Int = -1
    var scrollable: Boolean = true
    var visibilityAddPhotoButton: Int = View.VISIBLE
        set(value) {
            // Only the holder of the current page is updated here, and other holders pick up the
            // stored value on their next bind. For example, with visiblePictureCount 3 and
            // pagerPosition 4 the holder takes the new value; at pagerPosition 1 it stays GONE.
            if (field != value && pagerPosition != -1) {
                (findViewHolderForAdapterPosition(pagerPosition) as? PhotoViewHolder)?.apply {
                    // pictures within the visible count never show the add-photo button
                    val visibility = if (pagerPosition < visiblePictureCount.invoke()) View.GONE else value

                    // update visibility
                    binding.buttonAddPhoto.visibility = visibility
                    binding.textNeedMorePhoto.visibility = visibility
                }
            }
            field = value
        }

    interface OnPageChangeListener {
        fun onPageChanged(position: Int)
    }

    init {
        context.obtainStyledAttributes(attrs, StyleableIds.PicturePagerView).apply {
            loadAttributes(this)
            recycle()
        }

        initView(context)
    }

    private fun initView(context: Context) {
        // setup recycler view
        _layoutManager = object: LinearLayoutManager(context, HORIZONTAL, false) {
            override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
                super.calculateExtraLayoutSpace(state, extraLayoutSpace)

                // lay out three pages' width beyond the visible area on each side
                val rangeOfPages = pageWidth*3
                // With a width of 1080 and no padding, 3240 px are laid out on each side, so
                // neighbouring pages are bound before a swipe reaches them.
                extraLayoutSpace[0] = rangeOfPages
                extraLayoutSpace[1] = rangeOfPages
            }

            private val pageWidth get() = width - paddingStart - paddingEnd

            override fun canScrollHorizontally(): Boolean {
                // While scrollable is false, user drags and flings do not move the pager.
                return scrollable && super.canScrollHorizontally()
            }
        }
        _adapter = PhotoAdapter().apply {
            // Stable ids come from PhotoAdapter.getItemId.
            this.setHasStableIds(true)
        }

        // scroller listener
        _pageSnapHelper = PagerSnapHelper()
        _scrollListener = object: PageScrollListener(pageSnapHelper = _pageSnapHelper, infinite = true) {
            override fun onPageSnapped(position: Int) {
                // NO_POSITION snaps are ignored, so pagerPosition keeps its last valid page.
                if (position != RecyclerView.NO_POSITION) {
                    pagerPosition = position
                    snapListener?.onPageChanged(position)
                }
            }
        }
        _imageZoomer = GestureHelper.GestureHelperFactory.create(this)

        // binding
        this.layoutManager = _layoutManager
        this.adapter = _adapter
        this.setHasFixedSize(true)
        this.addOnScrollListener(_scrollListener)
        this.setScrollingTouchSlop(TOUCH_SLOP_PAGING)
        // The snap helper is attached last, after the layout manager and adapter are in place.
        this._pageSnapHelper.attachToRecyclerView(this)
    }

    /**
     * On API 26 and later a one-shot VibrationEffect with the default amplitude is used, and older
     * versions fall back to the millisecond overload. Any Throwable is printed and logged, so
     * paging goes on even if vibration fails.
     */
    private fun vibrate(time: Long) {
        try {
            (context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.apply {
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrate(time)
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            AppLogger.logException(ex)
        }
    }

    /**
     * Null attributes leave the field defaults, zoomable false and scrollable true.
     */
    fun loadAttributes(attributes: TypedArray?) {
        if (attributes != null) {
            zoomable = attributes.getBoolean(StyleableIds.PicturePagerView_zoomable, false)
        }
        if (attributes != null) {
            scrollable = attributes.getBoolean(StyleableIds.PicturePagerView_scrollable, true)
        }
    }

    fun clearPictures() {
        _adapter.clearItems()
        this.pagerPosition = RecyclerView.NO_POSITION
    }

    /**
     * The steps run in this order: unfreeze layout, reset the scroll listener, restore the button
     * visibility, set the page, swap the items, then jump to the page. The jump comes after
     * setItems so that the target position exists.
     */
    fun showPictures(pictures: List<String>, position: Int) {
        // layout thaw
        setLayoutFrozen(false)

        // show pictures
        _scrollListener.reset()
        // This runs while pagerPosition still holds the old page, so any immediate holder update
        // hits the previously shown holder.
        visibilityAddPhotoButton = View.VISIBLE
        pagerPosition = position
        _adapter.setItems(pictures)
        scrollToPosition(position)
    }

    fun setIndicator(indicator: PagerIndicator) {
        indicator.setRecyclerView(this)
    }

    fun setOnEditProfileListener(action: (View) -> Unit) {
        editProfileListener = OnClickListener {
            action(it)
        }
    }

    fun setOnSnapListener(l: (Int) -> Unit) {
        snapListener = object: OnPageChangeListener {
            override fun onPageChanged(position: Int) {
                l(position)
            }
        }
    }

    inner class PhotoAdapter: RecyclerView.Adapter<PhotoViewHolder>() {
        private val list = ArrayList<String>()

        fun clearItems() {
            this.list.clear()
            notifyDataSetChanged()
        }

        fun setItems(newList: List<String>) {
            list.clear()
            list.addAll(newList)
            // The whole list is rebound, so every holder re-runs bind with the current visible
            // count and button visibility.
            notifyDataSetChanged()
        }

        override fun getItemId(position: Int): Long {
            return list[position].hashCode().toLong()
        }

        override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
            holder.bind(list[position])
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
            val inflater = AdapterViewInflater.createInflater(this, parent)
            return PhotoViewHolder(PicturePagerItemBinding.inflate(inflater, parent, false))
        }
    }

    inner class PhotoViewHolder(val binding: PicturePagerItemBinding): BaseViewHolder<String>(binding.root) {

        init {
            // These top tap areas page left-previous and right-next without checking layout
            // direction. bind hides them when zoomable.
            binding.areaTopLeft.setOnClickListener { previousPage() }
            binding.areaTopRight.setOnClickListener { nextPage() }
            binding.buttonAddPhoto.setOnClickListener { editProfileListener?.onClick(it) }
        }

        /**
         * A tap with x below half the view width pages back in left-to-right layouts and forward
         * in right-to-left ones, and a tap on the other half does the reverse. For example, with
         * width 1000 and x 300 in a left-to-right layout, previousPage runs.
         */
        fun handleTap(view: View, e: MotionEvent) {
            val touchPositionRight = e.x < view.width/2

            if (touchPositionRight) {
                if (LayoutDirectionHelper.isRtl(this@PicturePagerView)) {
                    nextPage()
                } else {
                    previousPage()
                }
            } else {
                if (!touchPositionRight) {
                    if (LayoutDirectionHelper.isRtl(this@PicturePagerView)) {
                        previousPage()
                    } else {
                        nextPage()
                    }
                }
            }
        }

        fun previousPage() {
            // On page 0 the position stays 0, but the listener is still notified and the device
            // still vibrates.
            pagerPosition = (pagerPosition - 1).coerceAtLeast(0)
            // scrollToPosition jumps without animation, and the snap listener is called directly
            // here rather than through the scroll listener.
            this@PicturePagerView.scrollToPosition(pagerPosition)
            snapListener?.onPageChanged(pagerPosition)
            vibrate(10)
        }

        fun nextPage() {
            // With five items, page 4 stays at 4.
            pagerPosition = (pagerPosition + 1).coerceAtMost(_adapter.itemCount - 1)
            this@PicturePagerView.scrollToPosition(pagerPosition)
            snapListener?.onPageChanged(pagerPosition)
            vibrate(10)
        }

        override fun bind(data: String) {
            // adapterPosition decides the mode. A position below visiblePictureCount shows the
            // plain image with no overlays, while a later position gets the masked image, the
            // black mask and the add-photo controls at the current visibilityAddPhotoButton.
            adapterPosition.also {
                if (it < visiblePictureCount.invoke()) {
                    imageLoader.load(binding.imageProfilePicture, data)
                    binding.textNeedMorePhoto.visibility = View.GONE
                    binding.buttonAddPhoto.visibility = View.GONE
                    binding.maskBlack.visibility = View.GONE
                } else {
                    imageLoader.loadMasked(binding.imageProfilePicture, data)
                    binding.textNeedMorePhoto.visibility = visibilityAddPhotoButton
                    binding.buttonAddPhoto.visibility = visibilityAddPhotoButton
                    binding.maskBlack.visibility = View.VISIBLE
                }
            }

            // When zoomable, the gesture helper owns the image's touches, and a double tap pages
            // through handleTap. The top tap areas are hidden here and shown again for
            // non-zoomable pagers.
            if (zoomable) {
                _imageZoomer.attach(
                    binding.imageProfilePicture,
                    onDoubleClick = { v, e -> handleTap(v, e) }
                )
                binding.areaTopLeft.visibility = View.GONE
                binding.areaTopRight.visibility = View.GONE
            } else {
                binding.areaTopLeft.visibility = View.VISIBLE
                binding.areaTopRight.visibility = View.VISIBLE
            }
        }
    }
}
