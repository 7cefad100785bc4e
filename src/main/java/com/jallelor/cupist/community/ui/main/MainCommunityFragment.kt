/*
 * Hosts the community screen: a view pager with one page per community type and a strip of
 * recommended hash tags, both driven by a FeedViewModel that the host activity also holds.
 * onCreateView builds the binding and both adapters, then subscribes to the view model's events.
 * Those events open other screens, refresh the tags or show the exposure dialog. onViewCreated
 * then attaches the adapters to their views. Event bus messages, onResume and the dialog act on
 * the current pager page only when it is an AppealFragment, refreshing or reloading its view
 * model.
 */
package com.jallelor.cupist.community.ui.main

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import app.statistics.StatisticsFacade
import user.ProfileChangedEvent
import com.jallelor.cupist.R
import com.jallelor.cupist.community.CommunityActivity
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.data.ExposureSetting
import com.jallelor.cupist.community.data.HashTag
import com.jallelor.cupist.community.data.remote.CommunityBanner
import com.jallelor.cupist.data.eventBus.EventBusBlockUserMessage
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.profile.UserProfileActivity
import com.jallelor.cupist.webview.WebViewTargetActivity
import app.recycler.BaseViewHolder
import app.ui.main.ViewModelModule
import app.community.repository.Post
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.common.util.DebugLogger
import app.common.util.ImageLoader
import app.databinding.CommunityMainFragmentBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.base2.BaseFragment
import landing.Landing
import app.community.appeal.AppealFragment
import app.ext.dp
import app.ext.inflateItemView
import bottomsheet.SelectionDialog
import selection.BottomSheetItem
import app.profile.UserProfileArgs

class MainCommunityFragment : BaseFragment() {
    lateinit var fragmentBinding: CommunityMainFragmentBinding

    @Inject
    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory

    @Inject
    lateinit var logger: ImageLoader

    // Shared with the host activity
    val viewModel: FeedViewModel by activityViewModels { viewModelFactory }
    lateinit var adapter: MainPagerAdapter
    lateinit var tagAdapter: TagAdapter

    companion object {
        fun newInstance(openMineFragment: Boolean): MainCommunityFragment {
            return MainCommunityFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding is inflated without a parent, and its lifecycle owner is this fragment, so
        // data-bound expressions on viewModel update while the fragment is active.
        fragmentBinding = CommunityMainFragmentBinding.inflate(inflater, null, false).apply {
            setViewModel(this@MainCommunityFragment.viewModel)
            lifecycleOwner = this@MainCommunityFragment
        }

        adapter = MainPagerAdapter(childFragmentManager, viewModel)
        tagAdapter = TagAdapter().apply {
            // The stable ids come from getItemId below, which derives each id from the tag's
            // hashCode.
            setHasStableIds(true)
        }

        rootView = fragmentBinding.root
        // bindEvent must run after both lateinit adapters are assigned, because its observers call
        // updateTags and showExposureDialog, which read them.
        bindEvent()
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is activity-scoped and outlives this view, so its channels are cleared
        // every time the view is destroyed.
        viewModel.channelManager.clearAll()
    }

    override fun onPause() {
        super.onPause()
        DebugLogger.log("MainCommunityFragment onPause")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: EventBusBlockUserMessage) {
        // Forwards the blocked user's id into the view model's id channel; ThreadMode.MAIN
        // delivers this on the main thread.
        viewModel.channelManager.idChannel.emit(message.userId)
    }

    override fun onResume() {
        super.onResume()
        DebugLogger.log("MainCommunityFragment onResume")
        (adapter.getFragmentAt(viewModel.communityType.ordinal) as? AppealFragment)?.appealViewModel?.let {
            // The refresh and the log call run only if the page at index communityType.ordinal is
            // an AppealFragment with a non-null appealViewModel; other pages are left alone.
            it.refreshIfExpired(viewModel.communityType)
            StatisticsFacade.logEvent("view_appeal_home")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupViews()
    }

    protected fun bindEvent() {
        // Each LiveData stream maps to one handler, and all are tied to viewLifecycleOwner rather
        // than to the fragment itself.
        viewModel.navigationEvents.observe(viewLifecycleOwner, Observer(::openCommunity))
        viewModel.actionEvents.observe(viewLifecycleOwner, Observer(::openAppealProfile))
        viewModel.closeEvents.observe(viewLifecycleOwner, Observer(::openNotionPage))
        viewModel.bannerEvents.observe(viewLifecycleOwner, Observer(::openBanner))
        viewModel.recommendedHashTags.observe(viewLifecycleOwner, Observer(::updateTags))
        viewModel.exposureSettingEvents.observe(viewLifecycleOwner, Observer(::onExposureSettingChanged))

        // This collection lives as long as the fragment's lifecycleScope, not the view, and every
        // item reopens the exposure dialog.
        lifecycleScope.launch(Dispatchers.Main) {
            FeedEventChannel.openExposureDialogChannel()
                .collect { showExposureDialog() }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: ProfileChangedEvent) {
        (adapter.getFragmentAt(viewModel.communityType.ordinal) as? AppealFragment)?.appealViewModel?.let {
            // After a profile change, the current appeal page requests a refresh and then reloads
            // its initial data.
            it.requestRefresh()
            it.loadInitialData()
        }
    }

    private fun openBanner(banner: CommunityBanner) {
        startActivity(WebViewTargetActivity.createIntent(context, banner.contentUrl, banner.contentTitle))
    }

    private fun onExposureSettingChanged(it: ExposureSetting) {
        // The emitted setting is not used; the dialog reads the current value from the repository
        // itself.
        showExposureDialog()
    }

    private fun openCommunity(landing: Landing) {
        startActivity(CommunityActivity.Launcher.createIntent(context, landing))
    }

    private fun openAppealProfile(post: Post) {
        // The profile screen is opened for the post's author, with the Appeal like-path code as
        // the source.
        val params = UserProfileArgs(
            "어필",
            post.author.id,
            "appeal",
            LikePath.Appeal.code
        )
        startActivity(UserProfileActivity.createIntent(context, params))
    }

    /**
     * Each closeEvents emission opens a fixed external page through an ACTION_VIEW intent; the
     * Unit payload carries nothing.
     */
    private fun openNotionPage(it: Unit) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.notion.so/example-workspace/0123456789abcdef0123456789abcdef")))
    }

    protected fun setupViews() {
        // The !! and findViewById calls throw if the layout lacks these ids.
        requireView().findViewById<ViewPager>(R.id.vpContainer)!!.apply {
            adapter = this@MainCommunityFragment.adapter
            // The limit equals the number of community types, so every page stays alive when it is
            // off screen instead of being destroyed.
            offscreenPageLimit = CommunityType.values().size
        }

        // tags
        requireView().findViewById<RecyclerView>(R.id.tagRecyclerView)!!.apply {
            adapter = tagAdapter
            addItemDecoration(SpacingDecoration())
        }
    }

    private fun updateTags(it: List<HashTag>) {
        tagAdapter.tags = it
        // The whole list is replaced, and every visible item is rebound.
        tagAdapter.notifyDataSetChanged()
    }

    inner class TagAdapter : RecyclerView.Adapter<BaseViewHolder<HashTag>>() {
        var tags = listOf<HashTag>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<HashTag> {
            return TagViewHolder(inflateItemView(R.layout.community_list_search_recommend_tag_view, parent))
        }

        override fun onViewRecycled(holder: BaseViewHolder<HashTag>) {
            super.onViewRecycled(holder)
            holder.clearData()
        }

        override fun onBindViewHolder(holder: BaseViewHolder<HashTag>, position: Int) {
            holder.setData(tags[position])
        }

        override fun getItemCount(): Int = tags.size

        override fun getItemId(position: Int): Long {
            // The id is the tag's hashCode widened to Long, so two tags with equal hashCodes share
            // an id.
            return tags[position].hashCode().toLong()
        }
    }

    inner class TagViewHolder(view: View) : BaseViewHolder<HashTag>(view) {
        /**
         * The listener is set once, when the holder is created; the click handler reads whichever
         * tag is bound at click time.
         */
        private val tagTextView: TextView = view.findViewById<TextView>(R.id.textViewHashTag)!!.also {
            it.setOnClickListener(::onTagClicked)
        }

        private fun onTagClicked(it: View) {
            // If the holder has no bound data, the click does nothing.
            data?.let {
                // A null savedId is passed as an empty string, and the display name gets a '#'
                // prefix.
                viewModel.onHashTagClicked("hashtag_recommendation", it.savedId.orEmpty(), "#${it.safeName}")

                // recommendation_order is 1-based, so a click on the first tag logs 1.
                StatisticsFacade.newEventBuilder().logEvent("click_recommended_hashtag", bundleOf(
                    "content" to it.safeName,
                    "click_path" to "appeal_tab",
                    "recommendation_order" to adapterPosition + 1
                ))
            }
        }

        override fun bind(data: HashTag) {
            tagTextView.text = "#${data.safeName}"
        }
    }

    private class SpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * Each item gets half of 8dp on both sides. Neighbours therefore sit 4+4 = 8dp apart,
         * while the first and last items keep 4dp at the outer edges.
         */
        private val OFFSET = 8.dp / 2

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = OFFSET
            outRect.right = OFFSET
        }
    }

    private fun showExposureDialog() {
        // The stored setting decides which of the three rows is shown pressed.
        val exposureSetting = viewModel.repository.getExposureSetting()
        val items = listOf(
            BottomSheetItem(ExposureSetting.All.code, "모두", isPressed = exposureSetting == ExposureSetting.All),
            BottomSheetItem(ExposureSetting.Man.code, "남성", isPressed = exposureSetting == ExposureSetting.Man),
            BottomSheetItem(ExposureSetting.Woman.code, "여성", isPressed = exposureSetting == ExposureSetting.Woman)
        )
        val pagerAdapter = adapter
        val dialog = SelectionDialog()
        dialog.setData("어떤 상대의 게시글을 보고싶나요?", null, items)
        dialog.setListener(object : SelectionDialog.SelectListener{
            override fun onSelected(anId: Int) {
                // anId is used as an index into items, and the row's code is matched to an
                // ExposureSetting. If no code matches, the choice falls back to All.
                var data = ExposureSetting.values().firstOrNull { it.code == items[anId].code } ?:ExposureSetting.All
                // The comparison runs before the new value is passed on, so a reload happens only
                // for a different choice. For example, with Man stored, picking row 0 gives All,
                // which changes it and triggers a reload. Picking Man again triggers none.
                var isChangedType = viewModel.repository.getExposureSetting() != data
                viewModel.repository.setRequestExposureSetting(data)
                if (isChangedType) {
                    (pagerAdapter.getFragmentAt(viewModel.communityType.ordinal) as? AppealFragment)?.appealViewModel?.apply {
                        loadInitialData()
                    }
                }
            }
        })
        // The dialog is shown through the parent fragment manager under a fixed tag.
        dialog.show(parentFragmentManager, "SimpleListBottomSheetDialogFragment")
    }
}
