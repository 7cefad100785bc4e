/*
 * Shows the sign-up review screen, where a joining user's profile card waits while the account is
 * being reviewed. The view model pushes LiveData that the fragment observes. A `confirmed` flag
 * starts or stops a pulsing fade on the description text. Review data redraws the matching card.
 * One-shot message events open dialogs or other screens, and most dialogs report back through
 * `viewModel.requestRead`. `onViewCreated` opens a Play Billing connection, and `onDestroy` closes
 * it. That connection records which non-consumable in-app products the user already owns into
 * `viewModel.purchasedProducts`.
 */
package com.jallelor.cupist.authorization.join

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.base2.BaseFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.data.remote.JoinReviewData
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.types.AdditionalType
import com.jallelor.cupist.data.types.InappPurchaseType
import com.jallelor.cupist.matching.data.introduce
import com.jallelor.cupist.message.data.MessageContext
import com.jallelor.cupist.message.data.response.MessageResponse
import com.jallelor.cupist.photo.picture.PictureEditActivity
import com.jallelor.cupist.profile.data.EducationUtils
import com.jallelor.cupist.profile.edit.ProfileEditActivity
import com.jallelor.cupist.react.ReactActivity
import app.base2.BaseActivity
import com.jallelor.cupist.ui.input.additional.InputAdditionalActivity
import com.jallelor.cupist.ui.user.UserBlockActivity
import com.jallelor.cupist.user.data.attraction
import com.jallelor.cupist.user.data.interest
import app.databinding.JoinConfirmFragmentBinding
import app.dialog.BaseDialog
import app.dialog.QuestionGuideDialog
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import javax.inject.Inject
import app.links.WebLink
import app.logging.AppLogger
import app.permission.ContactPermissionHelper
import app.dialog2.MessageDialog
import app.ui.layout.SlidingLayoutActivity
import app.statistics.StatisticsFacade
import app.join.di.JoinConfirmViewModel
import app.join.di.ViewModelFactoryModule

class JoinConfirmFragment : BaseFragment() {
    /**
     * Read lazily by the `viewModels` delegate, so it must be injected before `viewModel` is first
     * touched in `onCreateView`.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactoryModule.MainViewModelFactory

    /**
     * Handed to the matching card in `updateCardView` to load profile photos.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Assigned in `onCreateView` and read by every observer and listener that writes to the view.
     */
    lateinit var binding: JoinConfirmFragmentBinding

    /**
     * Initialized only in `setupBilling`. If that never ran, the access in `onDestroy` throws
     * `UninitializedPropertyAccessException`, which the `RuntimeException` catch there absorbs.
     */
    private lateinit var billingClient: BillingClient
    val viewModel: JoinConfirmViewModel by viewModels { viewModelFactory }

    /**
     * The binding's lifecycle owner lets layout expressions observe LiveData. The `fragment` and
     * `viewModel` variables expose this object and its view model to the layout. The root is also
     * stored in `rootView` for the base class.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = JoinConfirmFragmentBinding.inflate(layoutInflater, container, false).apply {
            lifecycleOwner = this@JoinConfirmFragment
            fragment = this@JoinConfirmFragment
            viewModel = this@JoinConfirmFragment.viewModel
        }
        rootView = binding.root
        return binding.root
    }

    /**
     * Ending the billing connection is wrapped, so a failure here is logged instead of crashing
     * teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            billingClient.endConnection()
        } catch (ex: RuntimeException) {
            AppLogger.logException(ex)
        }
    }

    /**
     * The animator is created with the fragment and outlives its view, while its listeners write
     * to `binding`. They are stripped here so no frame touches a destroyed view.
     */
    override fun onDestroyView() {
        shimmerAnimator.cancel()
        shimmerAnimator.removeAllListeners()
        shimmerAnimator.removeAllUpdateListeners()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        PrefManager.getInstance().getString(PrefManager.KEY.STR_JOIN_METHOD, "")
    }

    /**
     * Called once per view from `onViewCreated`, with `viewLifecycleOwner` so every observer stops
     * when the view is destroyed.
     */
    protected open fun observeViewModel() {
        viewModel.confirmed.observe(viewLifecycleOwner) { state ->
            if (state == true) {
                // `cancel()` runs before the listeners are removed, so `onAnimationCancel` still
                // fires and restores full alpha. Reversing this order would leave the text half
                // faded.
                shimmerAnimator.cancel()
                shimmerAnimator.removeAllListeners()
                shimmerAnimator.removeAllUpdateListeners()
            } else if (state == false && !shimmerAnimator.isStarted) {
                shimmerAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {
                        binding.textDescription.alpha = 1f
                    }

                    override fun onAnimationEnd(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {}
                })
                shimmerAnimator.addUpdateListener { animation ->
                    val progress = animation.animatedValue as Int
                    // Maps the animated int onto alpha. For example, 255 gives 1.0, 127 gives
                    // about 0.50, and the floor of 63 gives about 0.25.
                    binding.textDescription.alpha = (progress / 255f)
                }
                shimmerAnimator.start()
            }
        }

        // A null value is ignored, so the card keeps whatever it showed last.
        viewModel.reviewData.observe(viewLifecycleOwner) { reviewData ->
            if (reviewData != null) {
                updateCardView(reviewData)
            }
        }

        // Each event type goes to its own handler. All of them except `completeEvent` carry a
        // `MessageResponse`.
        viewModel.readEvent.observe(viewLifecycleOwner, ::handleProfileEditRoute)
        viewModel.pendingEvent.observe(viewLifecycleOwner, ::navigateToReview)
        viewModel.approvalEvent.observe(viewLifecycleOwner, ::showReviewRejectedDialog)
        viewModel.rejectionEvent.observe(viewLifecycleOwner, ::showAdminWarningDialog)
        viewModel.verificationEvent.observe(viewLifecycleOwner, ::showPhotoApprovalDialog)
        viewModel.bannedEvent.observe(viewLifecycleOwner, ::showPhotoMoreDetailsDialog)
        viewModel.completeEvent.observe(viewLifecycleOwner, ::navigateToAttractions)
    }

    /**
     * Pulses between 255 and 63 over 700 ms per leg. It reverses forever, so one full fade-out and
     * fade-in takes 1.4 s. It only ends when cancelled.
     */
    private val shimmerAnimator: ValueAnimator = ValueAnimator.ofInt(255, 63).apply {
        duration = 700
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
    }

    /**
     * Builds an `introduce` model from the review data, with photo paths turned into full URLs. It
     * then compares that model field by field with the card's current item. This avoids redrawing
     * and reloading images when a repeated emission carries identical data.
     */
    private fun updateCardView(data: JoinReviewData) {
        // Passed below as a function reference, so the card always asks for six pictures.
        fun getVisiblePictureCount() = 6

        val introduce = introduce {
            name = data.nickname
            userId = data.id
            age = data.age
            message = data.message
            company = data.company
            job = data.job
            address = data.address
            height = data.height
            education = EducationUtils.toDeprecatedEducation(data.education)
            images = ArrayList(data.photos.map { ImageUrlHelper.toFullUrl(it.path) })
            attractions = ArrayList(data.attractions.map { it.attraction })
            interests = ArrayList(data.interests.map { it.interest })
        }
        // Rebind the card only when the shown profile differs from the new one
        val item = binding.matchingCardView.item
        // False when the card has no item yet, which forces the first bind. The list fields
        // compare by their elements, so the same photos in a new order count as a change.
        val isSameProfile = item != null &&
                item.name == introduce.name &&
                item.userId == introduce.userId &&
                item.age == introduce.age &&
                item.message == introduce.message &&
                item.company == introduce.company &&
                item.job == introduce.job &&
                item.address == introduce.address &&
                item.height == introduce.height &&
                item.education == introduce.education &&
                item.images == introduce.images &&
                item.attractions == introduce.attractions &&
                item.interests == introduce.interests
        if (!isSameProfile) {
            binding.matchingCardView.apply {
                visiblePictureCount = ::getVisiblePictureCount
                imageLoader = this@JoinConfirmFragment.imageLoader
                setShowLocation(true)
                setShowDistance(false)
                // Setting item redraws the card from it.
                this.item = introduce
            }
        }
    }

    /**
     * Opens the attraction input step in join mode. It then finishes the host activity, so back
     * navigation cannot return to the review screen.
     */
    private fun navigateToAttractions(event: Unit?) {
        startActivity(
            InputAdditionalActivity.createIntent(
                context,
                false,
                AdditionalType.ATTRACTIONS,
                SlidingLayoutActivity.Mode.JOIN
            )
        )
        activity?.finish()
    }

    /**
     * Uses the rejected title only when the message type is `"ME050"` and the partial title for
     * any other type. The body is the message's `concatMessageValue`.
     */
    private fun showPhotoApprovalDialog(state: MessageResponse) {
        val title = if (state.type == "ME050") {
            resources.getString(R.string.popup_photos_approval_rejected_title)
        } else resources.getString(R.string.popup_photos_approval_partial_title)
        val content = MessageDialog.DialogContent(
            titleText = title,
            subText = resources.getString(R.string.popup_photos_approval_rejected_subtitle),
            bodyText = state.concatMessageValue,
            primaryButtonText = resources.getString(R.string.button_ok),
            linkText = resources.getString(R.string.web_profile_guideline_top_bar_title),
            primaryButtonListener = { _, _ ->
                startActivity(PictureEditActivity.createIntent(context))
            },
            linkListener = { _, _ ->
                startActivity(
                    Intent(context, ReactActivity::class.java).apply {
                        putExtra("route", "webView")
                        putExtra(
                            "args",
                            bundleOf(
                                "title" to WebLink.GuideLine.getTitle(resources),
                                "uri" to WebLink.GuideLine.getUrl()
                            )
                        )
                    }
                )
            },
        )
        val typedValue = TypedValue()
        activity.theme.resolveAttribute(R.attr.dialogStyle, typedValue, true)
        val dialog = MessageDialog(activity, content, typedValue.resourceId)
        // The dismiss listener marks the message read on any dismissal. Because the dialog is
        // cancelable, a back press or outside tap also counts, not only a button.
        dialog.setOnDismissListener { onPhotoApprovalDismiss(state) }
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun onPhotoApprovalDismiss(state: MessageResponse) {
        viewModel.requestRead(state)
    }

    /**
     * Not cancelable, so the dialog stays until a button is pressed. The callback receives the
     * string resource of the pressed button, which `onPhotoDialogButtonClick` matches.
     */
    private fun showPhotoMoreDetailsDialog(state: MessageResponse) {
        val typedValue = TypedValue()
        activity.theme.resolveAttribute(R.attr.dialogStyle, typedValue, true)
        val dialog = QuestionGuideDialog(
            activity,
            typedValue.resourceId,
            R.string.sign_up_wating_for_approval_popup_review_rejected_title,
            R.string.sign_up_wating_for_approval_popup_review_skipped_subtitle,
            R.string.edit_profile_photos_more_details_link,
            R.string.button_ok
        ) { d, b -> onPhotoDialogButtonClick(state, d, b) }
        dialog.setImage(R.drawable.reject_edit_profile)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Only the OK button marks the message read. The guideline link opens the web view in
     * `ReactActivity` and leaves the message unread.
     */
    private fun onPhotoDialogButtonClick(state: MessageResponse, dialog: BaseDialog, which: Int) {
        when (which) {
            R.string.edit_profile_photos_more_details_link -> {
                startActivity(
                    Intent(context, ReactActivity::class.java).apply {
                        putExtra("route", "webView")
                        putExtra(
                            "args",
                            bundleOf(
                                "title" to WebLink.GuideLine.getTitle(resources),
                                "uri" to WebLink.GuideLine.getUrl()
                            )
                        )
                    }
                )
            }

            R.string.button_ok -> {
                viewModel.requestRead(state)
            }
        }
    }

    /**
     * Not cancelable. The dismiss listener marks the message read, while the contact button only
     * triggers the contacts request.
     */
    private fun showAdminWarningDialog(state: MessageResponse) {
        val content = MessageDialog.DialogContent(
            titleText = resources.getString(R.string.popup_admin_warning_title),
            subText = resources.getString(R.string.popup_admin_warning_subtitle),
            bodyText = state.concatMessageValue,
            primaryButtonText = resources.getString(R.string.button_ok),
            whiteButtonText = resources.getString(R.string.button_contact_us),
            whiteButtonListener = { _, _ ->
                ContactPermissionHelper.requestContacts(context)
            }
        )
        val typedValue = TypedValue()
        activity.theme.resolveAttribute(R.attr.dialogStyle, typedValue, true)
        val dialog = MessageDialog(activity, content, typedValue.resourceId)
        dialog.setOnDismissListener { onReviewRejectedDismiss(state) }
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Has no dismiss listener, so the message is marked read only through the primary button. The
     * white button opens the guideline web view without marking it.
     */
    private fun showReviewRejectedDialog(state: MessageResponse) {
        val content = MessageDialog.DialogContent(
            titleText = resources.getString(R.string.sign_up_wating_for_approval_popup_review_rejected_title),
            subText = resources.getString(R.string.sign_up_wating_for_approval_popup_review_skipped_subtitle),
            whiteButtonText = resources.getString(R.string.web_profile_guideline_top_bar_title),
            primaryButtonText = resources.getString(R.string.edit_profile_top_bar_title),
            primaryButtonListener = { _, _ -> viewModel.requestRead(state) },
            whiteButtonListener = { _, _ ->
                startActivity(
                    Intent(context, ReactActivity::class.java).apply {
                        putExtra("route", "webView")
                        putExtra(
                            "args",
                            bundleOf(
                                "title" to WebLink.GuideLine.getTitle(resources),
                                "uri" to WebLink.GuideLine.getUrl()
                            )
                        )
                    }
                )
            },
            topDrawable = resources.getDrawable(R.drawable.reject_edit_profile)
        )
        val typedValue = TypedValue()
        activity.theme.resolveAttribute(R.attr.dialogStyle, typedValue, true)
        val dialog = MessageDialog(activity, content, typedValue.resourceId)
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun onReviewRejectedDismiss(state: MessageResponse) {
        viewModel.requestRead(state)
    }

    /**
     * Type `"ME020"` opens profile editing in review mode. Type `"ME100"` logs out, but only when
     * the host is a `BaseActivity2`. Every other type is ignored.
     */
    private fun handleProfileEditRoute(state: MessageResponse) {
        when (state.type) {
            "ME020" -> {
                startActivity(
                    ProfileEditActivity.createIntentDefault(
                        context, true, ProfileEditActivity.EditMode.REVIEW
                    )
                )
            }

            "ME100" -> {
                (activity as? app.base2.BaseActivity2)?.logout()
            }
        }
    }

    /**
     * Copies each message value's context and description into `MessageContext` objects and passes
     * them as an `ArrayList` extra to the block screen.
     */
    private fun navigateToReview(state: MessageResponse) {
        val values = state.messageValue.map {
            MessageContext(it.context, it.contextDesc)
        }
        startActivity(
            UserBlockActivity.newIntent(
                context,
                false,
                true,
                ArrayList(values)
            )
        )
    }

    /**
     * The purchase-update listener ignores updates, since this screen only reads existing
     * purchases. Only an OK setup result triggers the query. A failed setup or a disconnect
     * records nothing and is not retried.
     */
    private fun setupBilling() {
        val purchasesUpdatedListener = PurchasesUpdatedListener { _, _ -> }
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases()
            .setListener(purchasesUpdatedListener)
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync("inapp") { _, purchasesList ->
                        for (itemPurchasing in InappPurchaseType.getNoneConsumablePurchaseTypes()) {
                            // A product counts as owned when the first element of a purchase's getSkus()
                            // equals its product. Only non-consumable types are checked, and each
                            // match adds its code once per query.
                            val purchase =
                                purchasesList.firstOrNull { it.skus[0] == itemPurchasing.product }
                            if (purchase != null) {
                                viewModel.purchasedProducts.add(itemPurchasing.code)
                            }
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {}

        })
    }

    /**
     * Opens profile editing in `JOIN_EDIT` mode with `false`. The `"ME020"` route instead passes
     * `true` with `REVIEW`.
     */
    fun openEditProfile() {
        startActivity(
            ProfileEditActivity.createIntentDefault(
                context, false, ProfileEditActivity.EditMode.JOIN_EDIT
            )
        )
    }

    /**
     * Starts the view model's repeating work when the fragment becomes visible. `onStop` pairs
     * with this to stop it.
     */
    override fun onStart() {
        super.onStart()
        viewModel.startRepeat()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopRepeat()
    }

    /**
     * Billing is set up before the observers are attached. The screen-view analytics event is
     * logged each time a view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBilling()
        initViews()
        observeViewModel()
        onSetupExtra()
        StatisticsFacade.newEventBuilder().analytics().logEvent("view_signup_review")
    }

    /**
     * Does nothing here. It is called last in `onViewCreated`, after billing, views and observers
     * are set up.
     */
    protected open fun onSetupExtra() {}

    companion object
}
