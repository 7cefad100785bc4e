/*
 * Shows one Introduce as a card with a picture pager, a bar indicator, an info panel, a bonus
 * badge and a cover overlay, all inflated from matching_card_view. Setting item opens the pager at
 * the item's saved pagerPosition and passes the item to the info panel. When the pager snaps, the
 * position is written back into item, the info panel switches section and the outside snap
 * listener is called. Most public setters forward to the pager or the info panel, which are looked
 * up by id on each call.
 */
package com.jallelor.cupist.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ext.hide
import app.ext.show
import com.jallelor.cupist.R
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.ui.widget.pager.BarPagerIndicator
import com.jallelor.cupist.ui.widget.profile.PicturePagerView
import app.common.util.ImageLoader

class MatchingCardView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    init {
        initView(context)
    }

    private fun initView(context: Context?) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        inflater?.inflate(R.layout.matching_card_view, this, true)

        val pagerIndicator = findViewById<BarPagerIndicator>(R.id.container_progress_bar)!!
        val pagerView = findViewById<PicturePagerView>(R.id.matchingCardPagerView)!!

        // The indicator adds its decoration to the pager, so the bars follow the pager's
        // scrolling.
        pagerIndicator.setRecyclerView(pagerView)

        pagerView.setOnSnapListener { position ->
            if (position != RecyclerView.NO_POSITION) {
                // Saving the page into the item means binding the same item again reopens it at
                // this page, because the item setter passes pagerPosition to showPictures.
                item?.pagerPosition = position
                findViewById<MatchingCardInfoView>(R.id.card_info_view)!!.showSection(position)
                snapListener?.onPageChanged(position)
            }
        }

        // Clicks go to openProfileListener, so they do nothing until setOnOpenProfileListener has
        // been called.
        findViewById<MatchingCardInfoView>(R.id.card_info_view)!!.setOnClickListener {
            onInfoClicked(it)
        }
    }

    private fun onInfoClicked(view: View) {
        openProfileListener?.onClick(view)
    }

    var item: Introduce? = null
        set(value) {
            field = value
            // Assigning null only stores it and leaves the views as they were; clearItem empties
            // the views first.
            if (value != null) {
                setItemInternal(value)

                findViewById<PicturePagerView>(R.id.matchingCardPagerView)!!.showPictures(
                    pictures = value.images,
                    position = value.pagerPosition
                )
                findViewById<MatchingCardInfoView>(R.id.card_info_view)!!.setItem(value)
            }
        }

    private fun updateBonusBadge(item: Introduce) {
        if (item.isBonus) {
            findViewById<ImageView>(R.id.imageBonus)!!.show()
        } else {
            findViewById<ImageView>(R.id.imageBonus)!!.hide()
        }
        // Each bind makes the add-photo button visible, whatever the bonus state is.
        visibilityAddPhotoButton = View.VISIBLE
    }

    /**
     * There is no backing field; reads and writes go straight to the pager's loader.
     */
    var imageLoader: ImageLoader
        get() = findViewById<PicturePagerView>(R.id.matchingCardPagerView)!!.imageLoader
        set(value) {
            findViewById<PicturePagerView>(R.id.matchingCardPagerView)!!.imageLoader = value
        }

    var visibilityAddPhotoButton
        get() = findViewById<PicturePagerView>(R.id.matchingCardPagerView)!!.visibilityAddPhotoButton
        set(value) {
            findViewById<PicturePagerView>(R.id.matchingCardPagerView)!!.visibilityAddPhotoButton = value
        }

    /**
     * Nothing in this class hides the tint again once it is shown.
     */
    fun showHighlight() {
        findViewById<MatchingCardInfoView>(R.id.card_info_view)!!.findViewById<View>(R.id.view_tint)!!
            .visibility = View.VISIBLE
    }

    var visiblePictureCount
        get() = findViewById<PicturePagerView>(R.id.matchingCardPagerView)!!.visiblePictureCount
        set(value) {
            findViewById<PicturePagerView>(R.id.matchingCardPagerView)!!.visiblePictureCount = value
        }

    fun setGradientDrawable(resDrawable: Int) {
        findViewById<MatchingCardInfoView>(R.id.card_info_view)!!.findViewById<ImageView>(
            R.id.view_gradiant
        )!!
            .setImageDrawable(resources.getDrawable(resDrawable))
    }

    fun setOverlayVisible(visibility: Boolean) {
        if (visibility) {
            findViewById<View>(R.id.cover_overlay)!!.visibility = View.VISIBLE
        } else if (!visibility) {
            findViewById<View>(R.id.cover_overlay)!!.visibility = View.GONE
        }
    }

    /**
     * The views are emptied before item is set to null, because the setter's null branch does not
     * touch them.
     */
    fun clearItem() {
        findViewById<PicturePagerView>(R.id.matchingCardPagerView)!!.clearPictures()
        findViewById<MatchingCardInfoView>(R.id.card_info_view)!!.clearItem()
        item = null
    }

    /**
     * 해당 item을 설정시 화면과 처리를 한다.
     * @param item 매칭 카드 아이템
     */
    private fun setItemInternal(item: Introduce) {
        updateBonusBadge(item)
    }

    private class SnapListenerAdapter(private val action: (Int) -> Unit) :
        PicturePagerView.OnPageChangeListener {
        override fun onPageChanged(position: Int) {
            action(position)
        }
    }

    /**
     * This is null until setOnSnapListener is called; the snap handler calls it with a safe call.
     */
    private var snapListener: PicturePagerView.OnPageChangeListener? = null

    fun setOnOpenProfileListener(action: ((View) -> Unit)) {
        openProfileListener = View.OnClickListener { action(it) }
    }

    /**
     * A later call replaces the earlier listener; only one is kept.
     */
    fun setOnSnapListener(l: (Int) -> Unit) {
        snapListener = SnapListenerAdapter(l)
    }

    fun setShowDistance(showDistance: Boolean) {
        findViewById<MatchingCardInfoView>(R.id.card_info_view)!!.showDistance = showDistance
    }

    fun setShowLocation(showLocation: Boolean) {
        findViewById<MatchingCardInfoView>(R.id.card_info_view)!!.showLocation = showLocation
    }

    /** Fades the bound card in; stopAnimating ends the fade with the card shown. */
    fun startAnimating() {
        alpha = 0f
        animate().alpha(1f).setDuration(150L)
    }

    fun stopAnimating() {
        // Cancelling first stops a running fade from lowering alpha again after it is set to 1.
        animate().cancel()
        alpha = 1f
    }

    fun hideImageOverlay() {
        findViewById<MatchingCardInfoView>(R.id.card_info_view)!!.findViewById<ImageView>(R.id.img_overlay)!!
            .visibility = View.GONE
    }

    /**
     * This is set only through setOnOpenProfileListener, which wraps the lambda.
     */
    private var openProfileListener: View.OnClickListener? = null

}
