/*
 * Renders a banner row as an auto-scrolling infinite pager of match-target pages, with a circle
 * indicator tied to it. The holder builds its inner adapter from the item's list on the first bind
 * only. Each page's select button reports that page's target to the view model with the source
 * "banner". The height of each page's top area adds the extraHeight given at construction.
 */
package app.matching.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseInfinitePagerAdapter
import app.ext.IntDpConverter
import app.matching.TargetMatchingViewModel
import app.recycler.BaseViewHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.data.types.MatchTargetType
import com.jallelor.cupist.matching.data.TargetMatchingItem
import com.jallelor.cupist.opensources.com.zanlabs.widget.infiniteviewpager.MeasuredInfiniteViewPager
import com.jallelor.cupist.opensources.com.zanlabs.widget.infiniteviewpager.indicator.CirclePageIndicator

class BannerViewHolder(private val view: View,
                        val viewModel: TargetMatchingViewModel,
                        val extraHeight : Int
                       ) : BaseViewHolder<TargetMatchingItem>(view) {
    private val viewPager = view.findViewById<MeasuredInfiniteViewPager>(R.id.viewpager)!!
    private val indicator = view.findViewById<CirclePageIndicator>(R.id.indicator)!!
    private var currentPage = 0

    /**
     * Keeps the pager's current page index when the row leaves the window.
     */
    override fun onDetached() {
        currentPage = viewPager.currentItem
        super.onDetached()
    }

    override fun bind(data: TargetMatchingItem) {
        // Setup runs only while the pager has no adapter. Rebinding the same holder with another
        // item therefore leaves the first item's pages and auto-scroll in place.
        if (viewPager.adapter == null) {
            currentPage = 0
            // Keeps every page except the current one alive off screen; with three targets the
            // limit is 2.
            viewPager.setOffscreenPageLimit(data.list.size - 1)
            viewPager.adapter = BannerPagerAdapter(view.context, data.list)
            indicator.viewPager = viewPager
            viewPager.setCurrentItem(currentPage, false)
            viewPager.id = data.hashCode()
            viewPager.setAutoScrollTime(3000)
            viewPager.startAutoScroll()
        }
    }

    inner class BannerPagerAdapter(context: Context, items: List<MatchTargetType>) :
            BaseInfinitePagerAdapter<MatchTargetType>(context, items) {



        override fun bindView(position: Int, convertView: View?, container: ViewGroup?, item: MatchTargetType?): View {
            // A recycled page view is reused as it is; otherwise the layout is inflated with no
            // parent.
            var holder: View = convertView ?: inflater.inflate(R.layout.list_item_match_target_banner_page, null)

            val layout = holder.findViewById<View>(R.id.layout_top)!!
            val imageIcon = holder.findViewById<ImageView>(R.id.image_icon)!!
            val textTitle = holder.findViewById<TextView>(R.id.text_title)!!
            val textSub = holder.findViewById<TextView>(R.id.text_sub)!!
            val btnSelect = holder.findViewById<Button>(R.id.btn_select)!!

            layout.layoutParams.height = IntDpConverter.dpToPx(81) + extraHeight

            // With a null item, the views keep whatever a recycled page last showed.
            item?.let {
                imageIcon.setImageResource(item.bannerDrawableRes)
                textTitle.setText(item.bannerTitleDesc)
                textSub.setText(item.bannerSubDesc)
                btnSelect.setOnClickListener {
                    viewModel.postSource("banner", item)
                }
            }
            return holder
        }

    }


}
