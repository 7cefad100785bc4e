/*
 * Wires MainMatchingViewModel to the screen. onCreateView binds the view model into the layout,
 * and onViewCreated builds the list adapter over the view model's introductions and subscribes to
 * its streams. Each stream either redraws the list, reloads it, or opens a dialog, sheet or
 * activity. Most streams carry wrapped events read through getContentIfNotHandled, while the like,
 * unlock and gem streams hand their values over directly. The local refresh receiver lives exactly
 * as long as the view, and scrollTo checks the binding so the public open methods do nothing
 * before the view exists.
 */
package matching

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.appcompat.app.AlertDialog
import app.base2.BaseFragment
import app.common.util.ImageLoader
import app.databinding.HomeMatchingFragmentBinding
import app.matching.di.MatchingViewModelModule
import app.profile.UserProfileArgs
import bottomsheet.ApplyPromptFragment
import bottomsheet.ConsumeLikeDialog
import com.jallelor.cupist.R
import com.jallelor.cupist.boost.ui.dialog.BoostDialogActivity
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.like.data.request.LikeRequest
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.matching.data.mainImage
import com.jallelor.cupist.matching.target.TargetMatchingActivity
import com.jallelor.cupist.profile.UserProfileActivity
import com.jallelor.cupist.statistics.data.StatisticsUsageType
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import javax.inject.Inject
import matching.main.MainMatchingViewModel
import matching.main.MatchingListAdapter
import selection.ActionType
import store.purchasegem.dialog.PurchaseGemButtonSheet
import storepopup.ProfileUnlockPopup

/**
 * The Matching page of the Home tab: today's introductions (top and bottom cards, the boost card,
 * custom picks, general users) from MainMatchingViewModel, refreshed by a pull, by the home
 * screen's refresh broadcast and when the page is first shown. A card opens the user's profile, its
 * like button the like sheet, its delete button (asked once) hides it; the custom picks card opens
 * the targeted introductions; a locked more pick's button asks once before its first unlock, and too few gems for an
 * unlock bring the gem offer. The image loader is the cards'.
 */
class HomeMatchingFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: MatchingViewModelModule.MatchingViewModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * The view model is created lazily with the injected factory on first access, so injection
     * must be done before anything reads viewModel.
     */
    val viewModel: MainMatchingViewModel by viewModels { viewModelFactory }

    lateinit var binding: HomeMatchingFragmentBinding

    /** HomeFragment's "refresh" (after the introductions were switched on again) reloads the list. */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            viewModel.refresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Setting the lifecycle owner to the view's lets the LiveData used in the layout's
        // bindings update, and stop, with the view.
        binding = HomeMatchingFragmentBinding.inflate(inflater, container, false).apply {
            setViewModel(this@HomeMatchingFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        // rootView, inherited from BaseFragment, is set to the same root view that is returned
        // here.
        rootView = binding.root
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        binding.matchList.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is given the introductions list itself, the view model and the image loader;
        // observeLifecycle gets the view's lifecycle owner, not the fragment's.
        binding.matchList.adapter = MatchingListAdapter(viewModel.getIntroductions(), viewModel, imageLoader)
            .apply { observeLifecycle(viewLifecycleOwner) }
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }

        // A null busy value counts as not busy, so the pull indicator stops.
        viewModel.getBusy().observe(viewLifecycleOwner) { binding.refreshLayout.isRefreshing = it == true }
        // A remove-all redraws every row instead of reporting single changes.
        viewModel.getRemoveAllEvent().observe(viewLifecycleOwner) { binding.matchList.adapter?.notifyDataSetChanged() }
        // Wrapped events act only on a non-null value from getContentIfNotHandled.
        viewModel.getDialogEvent().observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let(::showTagMessage) }
        viewModel.getIntroduceEvent().observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let(::openUserProfile) }
        viewModel.getMatchTargetEvent().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { startActivityForResult(TargetMatchingActivity.createIntent(requireContext()), REQUEST_TARGET_MATCHING) }
        }
        viewModel.getReloadEvent().observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let { viewModel.refresh() } }
        // These three streams pass their values straight to the handlers, with no
        // getContentIfNotHandled step.
        viewModel.getIntroduceChannel().observe(viewLifecycleOwner, ::openSendLikeSheet)
        viewModel.getDeleteIntroductionEvent().observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let(::confirmDelete) }
        viewModel.getRemoveEvent().observe(viewLifecycleOwner, ::askUnlock)
        viewModel.getEventInfoChannel().observe(viewLifecycleOwner) { (introduce, event) -> offerGems(introduce, event) }
        // Registered here and unregistered in onDestroyView, so the receiver's lifetime matches
        // the view's and a recreated view registers it once again.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(refreshReceiver, IntentFilter("HOME_MATCHING_FRAGMENT_ACTION_REFRESH"))

        // The loaded flag lives in the view model, so a recreated view of the same fragment does
        // not start a second load.
        if (!viewModel.isLoaded()) {
            viewModel.setLoaded(true)
            viewModel.refresh()
        }
        // Without arguments getInt is never reached and null never equals 2, so no scroll happens.
        if (arguments?.getInt(ARG_MODE) == 2) {
            openGeneralMatching()
        }
    }

    /** A paid custom pick closes the targeted introductions with RESULT_OK: the list reloads with the pick's cards. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result leaves the list as it is.
        if (requestCode == REQUEST_TARGET_MATCHING && resultCode == android.app.Activity.RESULT_OK) viewModel.refresh()
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        super.onDestroyView()
    }

    /** Scrolls to the first general introduction ("general" link); the top of the list if there is none. */
    fun openGeneralMatching() {
        // When no row matches, indexOfFirst gives -1, which scrollTo raises to 0.
        scrollTo(viewModel.getIntroductions().indexOfFirst { it.type == 12 })
    }

    /** Shows the boost card ("boost" link), or the boost dialog where the list has no boost card. */
    fun openBoost() {
        // Unlike openGeneralMatching, a missing card opens another screen instead of scrolling to
        // the top.
        val index = viewModel.getIntroductions().indexOfFirst { it.type == 22 }
        if (index == -1) {
            startActivity(BoostDialogActivity.createIntent(requireContext()))
        } else {
            scrollTo(index)
        }
    }

    /** Back to today's introductions at the top of the list ("today" link). */
    fun openToday() {
        scrollTo(0)
    }

    private fun scrollTo(index: Int) {
        // The open methods can run before onCreateView has set the binding, and they then do
        // nothing.
        if (!this::binding.isInitialized) return
        binding.matchList.scrollToPosition(index.coerceAtLeast(0))
    }

    /** A card's like button: the like sheet, which sends the like through the view model (LikeSender). */
    private fun openSendLikeSheet(introduce: Introduce) {
        // A missing free count is treated as 0, which also sends false for the free-like flag.
        val consumePrice = viewModel.getFreeCount().value ?: 0
        // The introduce, profile, price and like request are all set before show, with
        // consumePrice reused for both the price and the flag.
        ConsumeLikeDialog(imageLoader, viewModel).apply {
            setIntroduce(introduce)
            setProfile(introduce.name, introduce.mainImage)
            setConsumePrice(consumePrice)
            setLikeRequest(LikeRequest.createLike(introduce.userId, introduce.name, introduce.mainImage, false,
                consumePrice > 0, introduce.likePath.code))
        }.show(childFragmentManager, "openSendLikeBottomSheetEvent")
    }

    /** The first delete of a card asks once; after a yes, deletes go through without asking. */
    private fun confirmDelete(userId: String) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.home_today_delete_introduction_confirm)
            .setPositiveButton(R.string.button_deletion) { _, _ ->
                viewModel.getPreferenceManager().putBoolean(PrefManager.KEY.BL_HAVE_BEEN_DELETE_INTRODUCTION, true)
                viewModel.deleteIntroduction(userId)
            }
            .setNegativeButton(R.string.button_cancel, null)
            .show()
    }

    /** The first unlock of a more pick asks in the unlock sheet; its button unlocks it. */
    private fun askUnlock(introduce: Introduce) {
        val sheet = ApplyPromptFragment(ActionType.UnlockAdditionalUser)
        sheet.setTitle(getString(R.string.popup_unlock_profile_title, introduce.name))
        sheet.setBody(getString(R.string.popup_unlock_profile_subtitle))
        sheet.setListener(object : ApplyPromptFragment.ApplyListener {
            // Event results of this sheet are ignored.
            override fun onEventResult(eventInfo: EventInfoResponse?, errorType: ErrorType) {}

            override fun onButtonClicked(button: GlamConsumeButton) {
                // The sheet closes when the returned job completes, whether the unlock succeeded,
                // failed or was cancelled. dismissAllowingStateLoss avoids an exception if that
                // completion comes after the state was saved.
                viewModel.unlockAdditionalIntroduction(introduce, button).invokeOnCompletion { sheet.dismissAllowingStateLoss() }
            }
        })
        sheet.show(childFragmentManager, "UnlockAdditionalUser")
    }

    /** Too few gems for an unlock: the running store event's unlock popup, or the gem sheet where none runs. */
    private fun offerGems(introduce: Introduce, event: EventInfoResponse) {
        // A gender code of 1 picks the f_ usage type and any other value the m_ one; both the
        // popup and the gem sheet receive it.
        val usageType = if (viewModel.getProfileRepository().getMyGender() == 1) StatisticsUsageType.f_add_intro_unlock
            else StatisticsUsageType.m_add_intro_unlock
        // A non-null category is the only test for a running event, and in that case the popup
        // replaces the gem sheet entirely.
        if (event.category != null) {
            ProfileUnlockPopup(requireActivity(), imageLoader, introduce.mainImage, introduce.name, event, usageType).show()
            return
        }
        val sheet = PurchaseGemButtonSheet(imageLoader)
        sheet.setTextsAndUsage(getString(R.string.popup_purchase_unlock_profile_title, introduce.name),
            getString(R.string.popup_unlock_profile_subtitle), usageType)
        sheet.setProfile(introduce.name, introduce.mainImage)
        // Closing only dismisses the sheet; nothing else happens.
        sheet.setCloseCallback { sheet.dismiss() }
        sheet.show(childFragmentManager, "PurchaseGemBottomSheetDialogFragment")
    }

    private fun openUserProfile(introduce: Introduce) {
        // The source string depends on whether the card is a boost card; the introduce object and
        // its pager position travel with the arguments too.
        val args = UserProfileArgs(
            "오늘의 소개",
            introduce.userId,
            if (introduce.isBoost) "profile_boost" else "matching",
            introduce.likePath.code,
            false,
            true,
            false,
            false,
            introduce.pagerPosition,
            introduce
        )
        startActivity(UserProfileActivity.createIntent(context, args))
    }

    companion object {
        private const val ARG_MODE = "ARG_MODE"
        /**
         * Matched in onActivityResult to recognise the result of the targeted introductions.
         */
        private const val REQUEST_TARGET_MATCHING = 31

        /** mode 2 opens on the general introductions ("general" link); 0 on today's. */
        fun newInstance(mode: Int): HomeMatchingFragment =
            HomeMatchingFragment().apply { arguments = bundleOf(ARG_MODE to mode) }
    }
}
