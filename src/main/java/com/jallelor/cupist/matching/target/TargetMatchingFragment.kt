/*
 * Shows the target-matching list and reacts to view-model events with bottom sheets and dialogs.
 * onCreateView binds the view model to the layout and subscribes to three events: a source/type
 * pair opens the match-target sheet, a refresh opens the consume-more sheet, and a code finishes
 * the host activity. Both sheets share the same handling. When points run short, they show a
 * purchase dialog if the event info has a category, and otherwise they show the gem sheet. Any
 * other error shows a "no more introduce" dialog, and a button click posts code -1. The list
 * adapter is only created once the recycler has been laid out with a real height.
 */
package com.jallelor.cupist.matching.target

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseFragment
import bottomsheet.ApplyPromptFragment
import bottomsheet.MoreCardPopupFragment
import bottomsheet.MatchTargetPopupFragment
import com.jallelor.cupist.R
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.data.types.MatchTargetType
import com.jallelor.cupist.statistics.data.StatisticsUsageType
import com.jallelor.cupist.ui.widget.GlamActionbar
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import selection.ActionType
import app.databinding.TargetMatchingFragmentBinding
import app.dialog.ConfirmGuideDialog
import app.ext.IntDpConverter
import app.common.util.ImageLoader
import javax.inject.Inject
import app.matching.TargetMatchingAdapter
import app.matching.TargetMatchingViewModel
import app.matching.TargetMatchingViewModelProvider
import store.popup.MatchPurchaseDialog
import store.popup.MatchTargetPurchaseDialog
import store.purchasegem.dialog.PurchaseGemButtonSheet
import app.statistics.StatisticsFacade

class TargetMatchingFragment : BaseFragment() {

    /**
     * Must be injected before viewModel is first read, because the viewModels delegate uses it
     * lazily to build the model.
     */
    @Inject
    lateinit var viewModelFactory: TargetMatchingViewModelProvider.TargetMatchingViewModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    lateinit var fragmentBinding: TargetMatchingFragmentBinding

    val viewModel: TargetMatchingViewModel by viewModels { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Setting lifecycleOwner lets LiveData-backed bindings in the layout update while this
        // fragment is alive.
        fragmentBinding = TargetMatchingFragmentBinding.inflate(inflater, container, false).apply {
            setViewModel(this@TargetMatchingFragment.viewModel)
            lifecycleOwner = this@TargetMatchingFragment
        }
        setupObservers()
        return fragmentBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stores the binding root in the base class's rootView before setupViews runs.
        rootView = fragmentBinding.root
        setupViews()
        onActivityReady()
    }

    protected fun onActivityReady() {}
    protected fun setupObservers() {
        // The event carries a Pair, which onTargetMatched unpacks into a source string and a
        // MatchTargetType.
        viewModel.sourceEvent.observe(viewLifecycleOwner) { targetMatched ->
            onTargetMatched(targetMatched)
        }
        viewModel.refreshEvent.observe(viewLifecycleOwner) { onConsumeMoreRequested() }
        // A null code still finishes the activity but sets no result; see finishWithResult.
        viewModel.codeEvent.observe(viewLifecycleOwner) { code -> finishWithResult(code) }
    }

    /**
     * Opens the "more card" sheet for ActionType.Match and routes its result or button click back
     * through the view model or other dialogs.
     */
    private fun showConsumeMoreDialog() {
        val activity = requireActivity()
        val consumeTryTargetBottomSheet = MoreCardPopupFragment(ActionType.Match)
        consumeTryTargetBottomSheet.setListener(object : ApplyPromptFragment.ApplyListener {
            override fun onEventResult(eventInfoResponse: EventInfoResponse?, errorType: ErrorType) {
                when (errorType) {
                    ErrorType.POINT_NOT_ENOUGH -> {
                        // Gender 0 maps to m_more_card and 1 to f_more_card; any other value
                        // leaves the statistics type null.
                        val gender = viewModel.profileRepository.myGender
                        val toSendType = when (gender) {
                            0 -> StatisticsUsageType.m_more_card
                            1 -> StatisticsUsageType.f_more_card
                            else -> null
                        }
                        // A null eventInfoResponse and a null category both fall through to the
                        // generic gem purchase sheet.
                        if (eventInfoResponse?.category != null) {
                            MatchPurchaseDialog(activity, eventInfoResponse, toSendType).show()
                        } else {
                            showPurchaseGemDialog(toSendType)
                        }
                    }

                    else -> {
                        // Every error other than POINT_NOT_ENOUGH takes this path, with the text
                        // read through the sheet's resources.
                        val title = consumeTryTargetBottomSheet.resources.getString(R.string.introduction_popup_no_more_introduce_title)
                        val subtitle = consumeTryTargetBottomSheet.resources.getString(R.string.introduction_popup_no_more_introduce_subtitle)
                        showNoMoreIntroduceDialog(title, subtitle)
                    }
                }
            }

            override fun onButtonClicked(button: GlamConsumeButton) {
                // Hands -1 to the view model as the result code for this screen.
                viewModel.postCode(-1)
            }
        })
        consumeTryTargetBottomSheet.show(parentFragmentManager, "ConsumeMatchMorePicksBottomSheetDialogFragment")
    }

    private fun showMatchTargetDialog(source: String, type: MatchTargetType) {
        val activity = requireActivity()
        val matchTargetSheet = MatchTargetPopupFragment(ActionType.Match)
        matchTargetSheet.setMatchTargetType(type)
        matchTargetSheet.setListener(object : ApplyPromptFragment.ApplyListener {

            override fun onEventResult(eventInfoResponse: EventInfoResponse?, errorType: ErrorType) {
                when (errorType) {
                    ErrorType.POINT_NOT_ENOUGH -> {
                        // Matches an enum constant whose name equals type.code exactly; if no
                        // constant matches, the statistics type is null.
                        val toSendType = StatisticsUsageType.values().firstOrNull { usageType -> usageType.name == type.code }
                        if (eventInfoResponse?.category != null) {
                            MatchTargetPurchaseDialog(activity, type, eventInfoResponse, toSendType).show()
                        } else {
                            showPurchaseGemDialog(toSendType)
                        }
                    }

                    else -> {
                        val title = matchTargetSheet.resources.getString(R.string.introduction_popup_no_more_introduce_title)
                        val subtitle = matchTargetSheet.resources.getString(R.string.introduction_popup_no_more_introduce_subtitle)
                        showNoMoreIntroduceDialog(title, subtitle)
                    }
                }
            }

            override fun onButtonClicked(button: GlamConsumeButton) {
                // Logs the selection with the source, the type code and its Korean description
                // before posting the result code.
                StatisticsFacade.newEventBuilder().tracker().logEvent(
                    "click_custom_intro_select",
                    bundleOf(
                        "source" to source,
                        "context" to type.code,
                        "context_kr" to type.descForKorean
                    )
                )
                viewModel.postCode(-1)
            }
        })
        matchTargetSheet.show(parentFragmentManager, "ConsumeMatchTargetBottomSheetDialogFragment")
    }

    private fun finishWithResult(code: Int?) {
        // The result is set only when a code exists; finish runs either way, and both calls are
        // skipped if the fragment is detached.
        code?.let { activity?.setResult(it) }
        activity?.finish()
    }

    fun showPurchaseGemDialog(statisticsUsageType: StatisticsUsageType?) {
        val purchaseGemButtonSheet = PurchaseGemButtonSheet(imageLoader)
        // Fixed Korean title and subtitle, plus the usage type passed in, which may be null.
        purchaseGemButtonSheet.setTextsAndUsage(
            "맞춤 추천을 받으시겠어요?",
            "젬을 구매해 상대를 연결 가능성을 높여보세요",
            statisticsUsageType)
        // Closing only dismisses the sheet; no result is posted.
        purchaseGemButtonSheet.setCloseCallback(object : PurchaseGemButtonSheet.CloseCallback {
            override fun onClose() {
                purchaseGemButtonSheet.dismiss()
            }
        })
        purchaseGemButtonSheet.show(parentFragmentManager, "PurchaseGemBottomSheetDialogFragment")
    }

    fun showNoMoreIntroduceDialog(title: String, sub: String) {
        val dialog = ConfirmGuideDialog(activity, 0, title, sub, R.string.button_ok, null)
        dialog.show()
    }

    private fun onTargetMatched(targetMatched: Pair<*, *>) {
        // Both casts are unchecked, so a pair whose first element is not a String or whose second
        // is not a MatchTargetType throws ClassCastException.
        val source = targetMatched.first as String
        val type = targetMatched.second as MatchTargetType
        showMatchTargetDialog(source, type)
    }

    private fun onConsumeMoreRequested() {
        showConsumeMoreDialog()
    }

    fun setupViews() {

        // Waits for a layout pass that gives the recycler a positive height, because the bottom
        // gap is derived from that height.
        requireView().findViewById<RecyclerView>(com.jallelor.cupist.R.id.commonRecycler)!!.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                val height = bottom - top
                if (height > 0) {
                    val recyclerView = view?.findViewById<RecyclerView>(com.jallelor.cupist.R.id.commonRecycler)

                    // The missing-adapter check, together with removing the listener, keeps the
                    // adapter from being installed more than once on later layouts.
                    if (recyclerView?.adapter == null) {
                        view?.findViewById<RecyclerView>(com.jallelor.cupist.R.id.commonRecycler)
                                ?.removeOnLayoutChangeListener(this)

                        val itemHeight = IntDpConverter.dpToPx(64)
                        val headHeight = IntDpConverter.dpToPx(85 + 64)
                        val minSpace = IntDpConverter.dpToPx(21)
                        // The values are pixels. At a density of 1, a height of 680 leaves (680 -
                        // 149) % 64 = 19 pixels under the last full row. Since 19 is less than 21,
                        // the gap becomes 40. A height of 700 leaves 39, so the gap is 0.
                        val extraHeight = (height - headHeight) % itemHeight

                        // Extra bottom gap when the space left under the last full row is small
                        val gapHeight = if (extraHeight < minSpace) extraHeight + minSpace else 0

                        // Posting defers the adapter install until the current layout pass has
                        // finished.
                        view?.findViewById<RecyclerView>(com.jallelor.cupist.R.id.commonRecycler)?.post {
                            layoutAdapter(this@TargetMatchingFragment, gapHeight)
                        }
                    }
                }
            }

            // Builds the adapter with the computed gap, then requests data. The load runs even if
            // the recycler has gone.
            private inline fun layoutAdapter(fragment: TargetMatchingFragment, gapHeight: Int) {
                val recyclerView = fragment.view?.findViewById<RecyclerView>(com.jallelor.cupist.R.id.commonRecycler)
                if (recyclerView != null) {
                    val adapter = TargetMatchingAdapter(fragment.viewModel, gapHeight)
                    // Must happen before the adapter is attached, because RecyclerView rejects
                    // stable-id changes once the adapter has observers.
                    adapter.setHasStableIds(true)
                    adapter.observeLifecycle(this@TargetMatchingFragment.viewLifecycleOwner)
                    recyclerView.adapter = adapter
                }
                fragment.viewModel.loadTargetMatching()
            }
        })


        // The double-bang assertion throws if the layout has no commonActionbar; otherwise the
        // divider is made fully opaque.
        val actionbar = requireView().findViewById<GlamActionbar>(com.jallelor.cupist.R.id.commonActionbar)!!
        actionbar.setDividerAlpha(1f)

    }
}
