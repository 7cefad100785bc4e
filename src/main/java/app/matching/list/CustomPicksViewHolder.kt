/*
 * Builds a grid of custom-pick rows once, when the holder is created, from the view model's target
 * list, and turns each click into a view model event, most of them paired with an analytics log.
 * The init block wires the see-all button and the extra "today" row, then posts setTargets so the
 * eight item rows are filled after construction has finished. Because bind is empty, rebinding
 * never changes the rows.
 */
package app.matching.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.databinding.MatchingListCustomizedBinding
import app.ext.dpToPx
import app.statistics.StatisticsFacade
import app.recycler.BaseViewHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.data.remote.RemoteConfigManager
import com.jallelor.cupist.data.types.MatchTargetType
import com.jallelor.cupist.matching.data.Introduce
import matching.main.MainMatchingViewModel

/**
 * 데이터를 자체적으로 가지고 관리하는 ViewHolder
 */
class CustomPicksViewHolder(
    private val binding: MatchingListCustomizedBinding,
    private val viewModel: MainMatchingViewModel
) : BaseViewHolder<Introduce>(binding.root) {

    init {
        binding.buttonCustomizedPicks.setOnClickListener { onSeeAllClick() }
        // Read once here; the same list drives both the see-all count and the rows filled by
        // setTargets.
        val items = viewModel.getTargetMatchingList()
        // all items + 1 home recommend item
        (binding.buttonCustomizedPicks).text =
            binding.buttonCustomizedPicks.resources.getString(
                R.string.home_section_custom_button_see_all,
                items.size + 1
            )

        // The today row uses fixed resources rather than a target, and its two buttons reload or
        // close instead of sending a target.
        val itemToday = binding.itemToday.root
        itemToday.findViewById<ImageView>(R.id.imageIcon)!!
            .setImageResource(R.drawable.ic_customize_matching_glam)
        itemToday.findViewById<TextView>(R.id.textTitle)!!.run {
            setText(R.string.custom_introduction_hometab_more_picks)
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0,
                R.drawable.ic_label_hot_small_magenta_30x13, 0
            )
        }
        itemToday.findViewById<View>(R.id.buttonSelect)!!.setOnClickListener {
            onSelectClick()
        }
        itemToday.findViewById<View>(R.id.buttonOpen)!!.setOnClickListener {
            onMoreClick()
        }

        // Deferred with post because itemIds is declared below this init block and is not yet
        // assigned while init runs; by the time the posted runnable executes, construction is
        // complete.
        binding.root.post {
            setTargets(items)
        }
    }

    private fun setTargets(items: List<MatchTargetType>) {
        // Matches rows to targets by position: the row at index n of itemIds shows items[n], for
        // example item3 shows items[3], so items must hold at least eight entries.
        itemIds.map { id ->
            val target: MatchTargetType = items[itemIds.indexOf(id)]

            binding.root.findViewById<View>(id)!!.let { rootView ->
                rootView.findViewById<ImageView>(R.id.imageIcon)!!.setImageResource(target.drawableRes)

                rootView.findViewById<TextView>(R.id.textTitle)!!.let { title ->
                    title.text = target.desc
                    // A hot label wins over a new label; the new label also needs the remote flag,
                    // and otherwise any end drawable on the title is removed.
                    if (target.hot) {
                        title.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0,
                            R.drawable.ic_label_hot_small_magenta_30x13, 0
                        )
                    } else if (target.isNew && RemoteConfigManager.getInstance().isHighlightNewCustomPicks()) {
                        title.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0,
                            R.drawable.ic_label_new_small_magenta_30x13, 0
                        )
                    } else {
                        title.setCompoundDrawables(null, null, null, null)
                    }
                }

                // Any row whose laid-out height ends up under 56dp is hidden, for example a row
                // squeezed to 40dp becomes GONE, so cut-off rows are not shown.
                rootView.addOnLayoutChangeListener { view, _, top, _, bottom, _, _, _, _ ->
                    view.visibility = if (bottom - top < 56.dpToPx()) View.GONE
                    else View.VISIBLE
                }

                rootView.findViewById<View>(R.id.buttonSelect)!!.setOnClickListener {
                    onItemSelectClick(target)
                }
                rootView.findViewById<View>(R.id.buttonOpen)!!.setOnClickListener {
                    onItemOpenClick(target)
                }
            }
        }
    }

    private val itemIds = arrayOf(
        R.id.item0,
        R.id.item1,
        R.id.item2,
        R.id.item3,
        R.id.item4,
        R.id.item5,
        R.id.item6,
        R.id.item7
    )

    /**
     * Closes first, then logs the open event with a fixed context instead of a target code.
     */
    private fun onMoreClick() {
        viewModel.sendCloseEvent()
        StatisticsFacade.newEventBuilder().analytics()
            .logEvent(
                "click_custom_intro_item", bundleOf(
                    "context" to "additional",
                    "context_kr" to "오늘의 추천 더 받기",
                )
            )
    }

    /**
     * Logs before closing, the reverse order of the other close handlers.
     */
    private fun onSeeAllClick() {
        StatisticsFacade.newEventBuilder().analytics()
            .logEvent("click_custom_intro_see_all")
        viewModel.sendCloseEvent()
    }

    private fun onSelectClick() {
        viewModel.sendReloadEvent()
    }

    /**
     * Same event name as onMoreClick, told apart by the target's code in the context field.
     */
    private fun onItemOpenClick(target: MatchTargetType) {
        viewModel.sendCloseEvent()
        StatisticsFacade.newEventBuilder().analytics()
            .logEvent(
                "click_custom_intro_item", bundleOf(
                    "context" to target.code,
                    "context_kr" to target.descForKorean,
                )
            )
    }

    private fun onItemSelectClick(target: MatchTargetType) {
        viewModel.sendMatchTarget(target)
    }

    /**
     * Left empty because all content is set at construction and does not depend on the bound item.
     */
    override fun bind(data: Introduce) {
    }
}
