/*
 * Shows the user's own rating screen: a matching-card preview of their profile, a score seek bar
 * with a tier label, a suggested tier range bar, guidance tooltips and message dialogs. bindEvent
 * subscribes to LiveData from a RatingViewModel and a MessageViewModel, and each observer forwards
 * to a private companion function that takes the activity as its first argument and works on its
 * fields and cached views. Rating results update the card, the score and the range bar, and they
 * start a single shared pulse animator that every rating state change cancels. onCreate sets the
 * view model's position before it calls onSetup, bindViews, bindEvent and init, in that order.
 * onStart and onStop start and stop the view model's repeat cycle. Sharing asks for the storage
 * permission, draws an inflated layout off the visible content, saves it as an image and hands it
 * to a chooser.
 */
package com.jallelor.cupist.rating

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope

import com.jallelor.cupist.R
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse
import com.jallelor.cupist.data.types.AdditionalType
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.matching.data.introduce
import com.jallelor.cupist.message.data.MessageContext
import com.jallelor.cupist.message.data.response.MessageResponse
import com.jallelor.cupist.opensources.com.luseen.autolinklibrary.AutoLinkMode
import com.jallelor.cupist.opensources.com.luseen.autolinklibrary.AutoLinkTextView
import com.jallelor.cupist.photo.picture.PictureEditActivity
import com.jallelor.cupist.profile.data.EducationUtils
import com.jallelor.cupist.profile.data.TierUtils
import com.jallelor.cupist.profile.edit.ProfileEditActivity
import com.jallelor.cupist.rating.data.RatingState
import com.jallelor.cupist.rating.data.RatingUser
import com.jallelor.cupist.rating.data.RatingUserRatings
import com.jallelor.cupist.rating.data.remote.RatingResultResponse
import com.jallelor.cupist.react.ReactActivity
import com.jallelor.cupist.statistics.data.StatisticsUsageType
import com.jallelor.cupist.ui.input.additional.InputAdditionalActivity
import com.jallelor.cupist.ui.user.UserBlockActivity
import com.jallelor.cupist.ui.widget.GlamTagMessageView
import com.jallelor.cupist.ui.widget.MatchingCardView
import com.jallelor.cupist.user.data.attraction
import com.jallelor.cupist.user.data.interest
import com.github.florent37.viewtooltip.ViewTooltip
import com.google.gson.JsonObject
import com.jaygoo.widget.RangeSeekBar

import java.io.File

import app.base2.BaseActivity2
import app.chat.di.MessageViewModel
import app.permission.ContactPermissionHelper
import app.databinding.ProfileDetailBinding
import app.dialog.BaseDialog
import app.popup.GuideDialog
import app.ext.applyStyle
import app.ext.scaleByDensity
import permissions.dispatcher.PermissionRequest
import app.common.util.ImageFiles
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import app.links.WebLink
import app.livedata.Event
import app.logging.AppLogger
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import app.dialog2.MessageDialog
import app.dialog.QuestionGuideDialog
import app.popup.RetryRatingPopup
import app.ui.layout.SlidingLayoutActivity
import app.statistics.StatisticsFacade
import store.StorePopup
import app.base.MessageDialog as TagMessage
import app.di.rating.RatingViewModel
import bottomsheet.MessageDialog as SimpleSubmitBottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * Views are reached through findCachedView, so handlers, listeners and animators keep reusing the
 * same view instances for the lifetime of the activity.
 */
class MyRatingActivity : BaseActivity2() {
    /**
     * Every handler here receives the activity explicitly. A companion object may read the private
     * members of its enclosing class, which is how these functions reach tooltips, pulseAnimator
     * and the other private state.
     */
    companion object {
        private fun showRejectedDialog(activity: MyRatingActivity, event: Event<MessageResponse>?) {
            // A null event, or one with no content to return, ends the call before any dialog is
            // built.
            val response = event?.getContentIfNotHandled() ?: return
            val title = R.string.sign_up_wating_for_approval_popup_review_rejected_title
            val subtitle = R.string.sign_up_wating_for_approval_popup_review_skipped_subtitle
            val caution = R.string.edit_profile_photos_more_details_link
            val button = R.string.button_ok

            // The callback gets a which value that onRejectDialogAction compares with the string
            // resource ids passed here, so the button and link ids must stay the same in both
            // places.
            val dialog =
                QuestionGuideDialog(
                    getHostActivity(activity),
                    title,
                    subtitle,
                    caution,
                    button,
                ) { dialog, which -> onRejectDialogAction(activity, response, dialog, which) }
            dialog.setImage(R.drawable.reject_edit_profile)
            // Not cancelable, so the user has to choose one of the dialog's actions to close it.
            dialog.setCancelable(false)
            dialog.show()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onRejectDialogAction(activity: MyRatingActivity, response: MessageResponse, dialog: BaseDialog, which: Int) {
            // The OK id passes the message to readMessage and the caution link id opens the
            // guideline web view. Any other id is ignored.
            when (which) {
                R.string.button_ok -> activity.messageViewModel.readMessage(response)
                R.string.edit_profile_photos_more_details_link -> activity.openGuide()
                else -> {}
            }
        }

        private fun onMessageActionResult(activity: MyRatingActivity, event: Event<MessageResponse>?) {
            val response = event?.getContentIfNotHandled() ?: return
            // The response type decides the next step: ME020 opens the profile editor in REVIEW
            // mode with the flag set to true, and ME100 logs out. Every other type does nothing.
            when (response.type) {
                "ME020" -> {
                    activity.startActivity(
                        ProfileEditActivity.createIntentDefault(
                            getAppContext(activity),
                            true,
                            ProfileEditActivity.EditMode.REVIEW,
                        ),
                    )
                }
                "ME100" -> {
                    activity.logout()
                }
                else -> {}
            }
        }

        private fun onShareCompleted(activity: MyRatingActivity, event: Event<Unit>?) {
            // When shareEvent fires, the share tooltip is closed if it was created, and the
            // storage permission request starts. The grant results come back through
            // onRequestPermissionsResult, which passes them to RatingPermissionHelper.
            if (event?.getContentIfNotHandled() != null) {
                activity.tooltips[RatingViewModel.Navigation.Share]?.close()
                RatingPermissionHelper.requestStoragePermission(activity)
            }
        }

        private fun onJoinEventRequested(activity: MyRatingActivity, event: Event<Unit>?) {
            if (event?.getContentIfNotHandled() != null) {
                // The block runs in lifecycleScope under the activity's error handler. If
                // nextJoinStage throws, the handler receives the exception and the navigation and
                // finish below do not happen. The block is also cancelled if the activity is
                // destroyed first.
                activity.lifecycleScope.launch(activity.getErrorHandler()) {
                    activity.ratingViewModel.nextJoinStage()
                    activity.startActivity(
                        InputAdditionalActivity.createIntent(
                            getAppContext(activity),
                            false,
                            AdditionalType.ATTRACTIONS,
                            SlidingLayoutActivity.Mode.JOIN,
                        ),
                    )
                    // Finishing takes this screen out of the back stack, so the attraction input
                    // screen does not return here.
                    activity.finish()
                }
            }
        }

        private fun showRatingErrorDialog(activity: MyRatingActivity, event: Event<Unit>?) {
            if (event?.getContentIfNotHandled() != null) {
                // The profile picture URL and free retry count are read from the view model when
                // the popup is built. The listener below decides what happens when the popup
                // reports an error type or succeeds.
                RetryRatingPopup(
                    getHostActivity(activity),
                    activity.imageLoader,
                    activity.ratingViewModel.profilePictureUrl,
                    activity.ratingViewModel.freeRetryCount,
                    object : GuideDialog.GuideListener<JsonObject> {
                        override fun onEventLoaded(dialog: BaseDialog, response: EventInfoResponse?, errorType: ErrorType) {
                            // Only two error types get a reaction. Any other type leaves the retry
                            // popup open as it is.
                            when (errorType) {
                                ErrorType.POINT_NOT_ENOUGH -> {
                                    dialog.dismiss()
                                    // Gender 0 maps to m_retry and 1 to f_retry. Any other value
                                    // gives a null usage type, which is passed to StorePopup
                                    // unchanged.
                                    val usageType = when (activity.ratingViewModel.profileRepository.getMyGender()) {
                                        0 -> StatisticsUsageType.m_retry
                                        1 -> StatisticsUsageType.f_retry
                                        else -> null
                                    }
                                    StorePopup(
                                        getHostActivity(activity),
                                        activity.imageLoader,
                                        activity.ratingViewModel.profilePictureUrl,
                                        response,
                                        usageType,
                                    ).show()
                                }

                                // A running profile boost blocks the retry. The retry popup is
                                // replaced by a bottom sheet with the prevent texts, and its
                                // positive and negative handlers are empty, so the sheet only
                                // informs.
                                ErrorType.PROFILE_BOOST_IN_PROGRESS -> {
                                    dialog.dismiss()
                                    val title = activity.getString(R.string.popup_prevent_rating_again_title)
                                    val subtitle = activity.getString(R.string.popup_prevent_profile_boost_subtitle)
                                    val buttonTitle = activity.getString(R.string.button_ok)
                                    val preventPopup =
                                        SimpleSubmitBottomSheetDialogFragment().apply {
                                            setTexts(title, subtitle, buttonTitle, null)
                                            setButtonListener(
                                                object : SimpleSubmitBottomSheetDialogFragment.ButtonListener {
                                                    override fun onPositive() {
                                                    }

                                                    override fun onNegative() {
                                                    }
                                                },
                                            )
                                        }
                                    preventPopup.show(activity.supportFragmentManager, "SimpleSubmitBottomSheetDialogFragment")
                                }

                                else -> {
                                }
                            }
                        }

                        override fun onSuccess(dialog: BaseDialog, response: JsonObject) {
                            // After a successful retry the popup is dismissed and the repeat cycle
                            // starts again, the same call onStart makes.
                            dialog.dismiss()
                            activity.ratingViewModel.startRepeat()
                        }
                    },
                ).show()
            }
        }

        private fun onProfileEditRequested(activity: MyRatingActivity, event: Event<Unit>?) {
            if (event?.getContentIfNotHandled() != null) {
                // Opens the profile editor in EDIT mode with both flags false and an empty string
                // argument.
                activity.startActivity(
                    ProfileEditActivity.createIntent(
                        getAppContext(activity),
                        false,
                        false,
                        ProfileEditActivity.EditMode.EDIT,
                        "",
                    ),
                )
            }
        }

        private fun onReloadRequested(activity: MyRatingActivity, event: Event<Unit>?) {
            if (event?.getContentIfNotHandled() != null) {
                // retryDialogEvent reloads messages through messageViewModel, not ratings.
                activity.messageViewModel.requestMessage()
            }
        }

        private fun onFinishRequested(activity: MyRatingActivity, event: Event<Unit>?) {
            if (event?.getContentIfNotHandled() != null) {
                activity.finish()
            }
        }

        /**
         * The pair holds the previous state (null when there is none) and the current state. The
         * three checks below react only to specific transitions, and the pulse is stopped for
         * every non-null pair.
         */
        private fun onRatingStateChanged(activity: MyRatingActivity, pair: Pair<RatingState?, RatingState>?) {
            if (pair == null) {
                return
            }
            // Progress to Complete: the nested scroll view jumps to its end through fullScroll,
            // and the ready-for-rating tooltip closes if it is showing.
            if (pair.first == RatingState.Progress && pair.second == RatingState.Complete) {
                activity.findCachedView(R.id.nestedScrollView).let { view ->
                    (view as androidx.core.widget.NestedScrollView).fullScroll(130)
                }
                val screen = activity.tooltips[RatingViewModel.Navigation.ReadyForGetRating]
                if (screen != null && screen.isShown()) {
                    screen.close()
                }
            }
            // Progress to JoinReviewPending: the range bar's progress view is hidden, so the next
            // updateTierRange finds it hidden and sets the range directly instead of animating.
            // The ready tooltip is closed as well.
            if (pair.first == RatingState.Progress && pair.second == RatingState.JoinReviewPending) {
                activity.findCachedView(R.id.rangeSeekBarSuggested).let { view ->
                    (view as com.jaygoo.widget.RangeSeekBar).setVisibleProgressView(false)
                }
                val screen = activity.tooltips[RatingViewModel.Navigation.ReadyForGetRating]
                if (screen != null && screen.isShown()) {
                    screen.close()
                }
            }
            // Complete back to Progress closes the share tooltip, because sharing is offered for a
            // completed rating.
            if (pair.first == RatingState.Complete && pair.second == RatingState.Progress) {
                val screen = activity.tooltips[RatingViewModel.Navigation.Share]
                if (screen != null && screen.isShown()) {
                    screen.close()
                }
            }
            // cancel runs first so the onAnimationCancel listeners still fire and restore full
            // opacity. The listeners are removed afterwards, so when onRatingResponse restarts the
            // animator it adds exactly one new set.
            activity.pulseAnimator.cancel()
            activity.pulseAnimator.removeAllListeners()
            activity.pulseAnimator.removeAllUpdateListeners()
        }

        private fun onRatingResponse(activity: MyRatingActivity, response: RatingResultResponse?) {
            // A response without a user is ignored completely, including the display updates
            // below.
            val user = response?.user ?: return
            // The card is updated on every response. updateMatchingCard itself skips the rebind
            // when nothing relevant changed.
            activity.updateMatchingCard(user)

            val ratingState = user.ratingState
            val ratings = user.ratings
            when (ratingState) {
                RatingState.Progress -> {
                    // isStarted stops listeners from being added again on each response while the
                    // pulse runs. The animator is cancelled only in onRatingStateChanged and
                    // onDestroy, which also clear its listeners.
                    if (!activity.pulseAnimator.isStarted) {
                        activity.pulseAnimator.addListener(
                            object : android.animation.Animator.AnimatorListener {
                                override fun onAnimationStart(animation: android.animation.Animator) {
                                }

                                override fun onAnimationEnd(animation: android.animation.Animator) {
                                }

                                // Cancelling sets the seek bar's progress layer back to alpha 255
                                // and the progress label back to 1, undoing whatever pulse frame
                                // was applied last.
                                override fun onAnimationCancel(animation: android.animation.Animator) {
                                    val seekBar = activity.findCachedView(R.id.seekBarScore) as SeekBar
                                    getSeekBarDrawable(activity, seekBar)?.alpha = 255
                                    (activity.findCachedView(R.id.tierProgressLabel) as TextView).alpha = 1f
                                }

                                override fun onAnimationRepeat(animation: android.animation.Animator) {
                                }
                            },
                        )
                        // Each frame writes the animated value to the progress layer and the
                        // progress label.
                        activity.pulseAnimator.addUpdateListener { onProgressAnimationUpdate(activity, it) }
                        activity.pulseAnimator.start()
                    }
                }

                RatingState.JoinReviewPending -> {
                    // In review pending only the tier value text pulses, using the same shared
                    // animator with a different update listener.
                    if (!activity.pulseAnimator.isStarted) {
                        activity.pulseAnimator.addListener(
                            object : android.animation.Animator.AnimatorListener {
                                override fun onAnimationStart(animation: android.animation.Animator) {
                                }

                                override fun onAnimationEnd(animation: android.animation.Animator) {
                                }

                                override fun onAnimationCancel(animation: android.animation.Animator) {
                                    (activity.findCachedView(R.id.tierValue) as TextView).alpha = 1f
                                }

                                override fun onAnimationRepeat(animation: android.animation.Animator) {
                                }
                            },
                        )
                        activity.pulseAnimator.addUpdateListener { onJoinAnimationUpdate(activity, it) }
                        activity.pulseAnimator.start()
                    }
                }

                else -> {
                }
            }

            // hasShownResult is still false for the first response, so the first display sets the
            // score at once. Later responses animate from the current bar position to the new one.
            activity.updateRatingDisplay(ratings, ratingState, activity.hasShownResult)
            activity.updateTierRange(ratings, ratingState)
            activity.hasShownResult = true
        }

        private fun onJoinAnimationUpdate(activity: MyRatingActivity, animation: ValueAnimator) {
            // animatedValue is an Int between 63 and 255. 255 gives the text alpha 1.0, and 63
            // gives 63 / 255, about 0.25.
            val value = animation.animatedValue as Int
            (activity.findCachedView(R.id.tierValue) as TextView).alpha = value / 255f
        }

        private fun onProgressAnimationUpdate(activity: MyRatingActivity, animation: ValueAnimator) {
            val value = animation.animatedValue as Int
            // A drawable alpha takes 0 to 255 directly while a view alpha takes 0 to 1, so the
            // layer gets value and the label gets value / 255f. At 63 the layer is 63 and the
            // label about 0.25.
            val drawable = getSeekBarDrawable(activity, activity.findCachedView(R.id.seekBarScore) as SeekBar)
            drawable?.alpha = value
            (activity.findCachedView(R.id.tierProgressLabel) as TextView).alpha = value / 255f
        }

        private fun onTooltipRequested(activity: MyRatingActivity, event: Event<RatingViewModel.Navigation>?) {
            // The Navigation value from the event picks which tooltip to build. Values other than
            // the two handled below are ignored.
            val screen = event?.getContentIfNotHandled() ?: return
            // A tooltip is created at most once per screen for each activity instance. Entries are
            // never removed from the map, even after they are closed, so a later request for the
            // same screen returns here.
            if (activity.tooltips[screen] != null) {
                return
            }
            when (screen) {
                // Anchored to the ready-for-rating position view inside the root layout, shown
                // above it and aligned to its end. It follows scrolling through scrollListener,
                // hides loading once displayed, and forwards clicks to the view model.
                RatingViewModel.Navigation.ReadyForGetRating -> {
                    activity.dismissOverlays()
                    activity.tooltips[screen] =
                        ViewTooltip.on(
                            getHostActivity(activity),
                            getFrameLayout(activity),
                            getTierLabel(activity),
                        ).text(R.string.profile_tier_tooltip_ready_for_get_rating)
                            .applyStyle(ViewTooltip.Position.TOP, ViewTooltip.ALIGN.END, 0)
                            .scrollChangeListener(activity.scrollListener)
                            .onDisplay { onReadyTooltipDisplayed(activity, it) }
                            .onClick { onReadyTooltipClicked(activity, it) }
                    activity.tooltips[screen]?.show()
                }

                // Anchored below the share position view, with the icon drawn at the start of the
                // text and a density-scaled gap of 4. Displaying it hides loading.
                RatingViewModel.Navigation.Share -> {
                    activity.dismissOverlays()
                    activity.tooltips[screen] =
                        ViewTooltip.on(
                            getHostActivity(activity),
                            getFrameLayout(activity),
                            activity.findCachedView(R.id.positionShareTooltipView),
                        ).textCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_more_picks_blue_72x64,
                            0,
                            0,
                            0,
                            4.scaleByDensity(),
                        ).text(R.string.profile_tier_tooltip_share)
                            .applyStyle(ViewTooltip.Position.BOTTOM, horizontalMargin = 0)
                            .scrollChangeListener(activity.scrollListener)
                            .onDisplay { onShareTooltipDisplayed(activity, it) }
                    activity.tooltips[screen]?.show()
                }

                else -> {
                }
            }
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onRefreshRequested(activity: MyRatingActivity, event: Event<Unit>?) {
            if (event?.getContentIfNotHandled() != null) {
                // doneLiveData from the message side restarts the rating repeat cycle.
                activity.ratingViewModel.startRepeat()
            }
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onReadyTooltipDisplayed(activity: MyRatingActivity, view: View) {
            // Loading stays visible until the tooltip has actually been displayed.
            activity.hideLoading()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onReadyTooltipClicked(activity: MyRatingActivity, view: View) {
            // Tapping the ready tooltip triggers the same view model action as the screen's main
            // action.
            activity.ratingViewModel.onActionClicked()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onShareTooltipDisplayed(activity: MyRatingActivity, view: View) {
            activity.hideLoading()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onCardLayoutChanged(
            activity: MyRatingActivity,
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // The resize is posted to containerBtnCancel, so its height change and requestLayout
            // run after the current layout pass instead of inside this layout callback. The !!
            // requires the container to exist in the layout.
            activity.findCachedView(R.id.containerBtnCancel)!!
                .post { updateCardHeight(activity, bottom, top) }
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onSeekBarTouch(view: View, event: MotionEvent): Boolean = true

        private fun updateCardHeight(activity: MyRatingActivity, containerBottom: Int, containerTop: Int) {
            // The extra height is a density-scaled 12 for the Join position and 8 otherwise. For
            // example, with top 200 and bottom 800, and if scaleByDensity turns 12 into 24, the
            // Join height becomes 624.
            val buttonHeight =
                when (activity.ratingViewModel.position) {
                    Position.Join -> {
                        12.scaleByDensity()
                    }

                    else -> {
                        8.scaleByDensity()
                    }
                }
            (activity.findCachedView(R.id.containerBtnCancel)?.layoutParams)?.height =
                containerBottom - containerTop + buttonHeight
            activity.findCachedView(R.id.containerBtnCancel)?.requestLayout()
        }

        // Fades the progress out as the visible bottom of the scroll view nears the bottom of the cancel button container.
        @Suppress("UNUSED_PARAMETER")
        private fun onNestedScrollChanged(
            activity: MyRatingActivity,
            v: androidx.core.widget.NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int,
        ) {
            // For example, if the range is 20 px and the container bottom is 1000, a visible
            // bottom of 980 or less gives 1, 990 gives 0.5, and 1000 gives 0. Positions beyond the
            // bottom give values below zero.
            val alphaRange = 10.scaleByDensity().toFloat()
            val alpha =
                if (v.bottom + scrollY <= activity.findCachedView(R.id.containerBtnCancel)!!.bottom - alphaRange) {
                    1f
                } else {
                    (
                        activity.findCachedView(R.id.containerBtnCancel)!!
                            .bottom - (v.bottom + scrollY)
                    ) / alphaRange
                }
            // The value goes to the view model's progressAlpha LiveData rather than straight to a
            // view.
            activity.ratingViewModel.progressAlpha.setValue(alpha)
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onAutoLinkClick(activity: MyRatingActivity, autoLinkMode: AutoLinkMode, matchedString: String?) {
            // matchedString is compared with the same two resource strings that init builds the
            // custom regex from, so the link text and this dispatch change together. An unmatched
            // string does nothing.
            when (matchedString) {
                activity.resources.getString(R.string.web_profile_guideline_top_bar_title) -> {
                    activity.openGuide()
                }

                activity.resources.getString(R.string.button_contact_us) -> {
                    ContactPermissionHelper.requestContacts(getAppContext(activity))
                }

                else -> {
                }
            }
        }

        private fun onScoreAnimationUpdate(activity: MyRatingActivity, animation: ValueAnimator) {
            // The seek bar follows the animated progress, and the label shows the score TierUtils
            // derives back from that progress, so the text counts along with the bar.
            val progress = animation.animatedValue as Int
            (activity.findCachedView(R.id.seekBarScore) as SeekBar).progress = progress
            val score = TierUtils.seekbarProgressToScore(progress)
            (activity.findCachedView(R.id.tierValue) as TextView).text = formatScoreText(activity, score.toDouble())
        }

        private fun openUserBlock(
            activity: MyRatingActivity,
            event: Event<MessageResponse>?,
        ) {
            // A null event or an already handled one opens nothing.
            val message = event?.getContentIfNotHandled() ?: return
            activity.startActivity(
                UserBlockActivity.newIntent(
                    getAppContext(activity),
                    false,
                    true,
                    ArrayList<MessageContext>().apply {
                        // Each messageValue entry becomes a MessageContext built from its context
                        // and contextDesc, in the original order.
                        message.messageValue.forEach {
                            add(
                                MessageContext(
                                    it.context,
                                    it.contextDesc,
                                ),
                            )
                        }
                    },
                ),
            )
        }

        private fun showResultDialog(
            activity: MyRatingActivity,
            event: Event<Pair<MessageResponse, MessageDialog.DialogContent>>?,
        ) {
            val pair = event?.getContentIfNotHandled() ?: return
            // The dialog content comes from the view model, and its listeners are filled in here
            // before showing. The primary button marks the message read, and the link opens the
            // guideline.
            pair.second.primaryButtonListener = { _, _ ->
                activity.messageViewModel.readMessage(pair.first)
            }
            pair.second.linkListener = { _, _ ->
                activity.openGuide()
            }
            // Not cancelable, so the message is marked read only through the primary button.
            MessageDialog(getHostActivity(activity), pair.second).apply {
                setCancelable(false)
                show()
            }
        }

        private fun showDismissDialog(
            activity: MyRatingActivity,
            event: Event<Pair<MessageResponse, MessageDialog.DialogContent>>?,
        ) {
            val pair = event?.getContentIfNotHandled() ?: return
            MessageDialog(getHostActivity(activity), pair.second).apply {
                // Here reading happens in the dismiss listener, so the message is marked read
                // however the dialog closes. Being non-cancelable, it closes only through its own
                // controls.
                setOnDismissListener(
                    DialogInterface.OnDismissListener {
                        activity.messageViewModel.readMessage(pair.first)
                    },
                )
                setCancelable(false)
                show()
            }
        }

        private fun showPictureEditDialog(
            activity: MyRatingActivity,
            event: Event<Pair<MessageResponse, MessageDialog.DialogContent>>?,
        ) {
            val pair = event?.getContentIfNotHandled() ?: return
            // The primary button opens the picture editor and the white button opens the
            // guideline.
            pair.second.primaryButtonListener = { _, _ ->
                activity.startActivity(PictureEditActivity.create(getAppContext(activity)))
            }
            pair.second.whiteButtonListener = { _, _ ->
                activity.openGuide()
            }
            MessageDialog(getHostActivity(activity), pair.second).apply {
                // Unlike the other two message dialogs this one is cancelable. Because reading
                // sits in the dismiss listener, a back press or outside tap also marks the message
                // read.
                setOnDismissListener(
                    DialogInterface.OnDismissListener {
                        activity.messageViewModel.readMessage(pair.first)
                    },
                )
                setCancelable(true)
                show()
            }
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onRequestDialogAction(activity: MyRatingActivity, unit: Unit?) {
            // Any navigationEvent from the message view model, whatever its value, leads to the
            // contacts request.
            ContactPermissionHelper.requestContacts(getAppContext(activity))
        }

        private fun getAppContext(activity: MyRatingActivity): Context = activity.context

        private fun getHostActivity(activity: MyRatingActivity): Activity = activity.activity

        /**
         * Returns the seek bar's progress layer or null. Callers use ?. so a seek bar without such
         * a layer just skips the alpha change.
         */
        private fun getSeekBarDrawable(activity: MyRatingActivity, seekBar: SeekBar): android.graphics.drawable.Drawable? =
            activity.findProgressDrawable(seekBar)

        private fun formatScoreText(activity: MyRatingActivity, score: Double): String = activity.formatTierScore(score)

        /**
         * The root ConstraintLayout. Tooltips attach to it, and the share layout is added to and
         * removed from it.
         */
        private fun getFrameLayout(activity: MyRatingActivity): ConstraintLayout? =
            activity.findCachedView(R.id.rootLayout) as ConstraintLayout?

        private fun getTierLabel(activity: MyRatingActivity): View? = activity.findCachedView(R.id.positionReadyForGetRaringTooltipView)

        private fun shareImageFile(activity: MyRatingActivity, file: File) {
            activity.shareFile(file)
        }

        private fun onCaptureReady(activity: MyRatingActivity, view: View, cardView: View) {
            // The capture runs after a delay, so it stops here if the activity's context is gone
            // by then.
            if (activity.context == null) {
                return
            }
            // The bitmap comes from the drawing cache of the inflated share layout. Sharing
            // happens only if ImageFiles returned a saved file.
            view.buildDrawingCache()
            val bitmap = view.drawingCache
            val file = ImageFiles.saveBitmap(getAppContext(activity), bitmap)
            if (file != null) {
                shareImageFile(activity, file)
            }
            // The share layout is removed from the root and loading is hidden whether or not a
            // file was saved. This happens after the chooser has been started.
            val frameLayout = getFrameLayout(activity)
            frameLayout?.removeView(cardView)
            activity.hideLoading()
        }

        @JvmStatic
        fun create(context: Context, newTask: Boolean, position: Position): Intent =
            Intent(context, MyRatingActivity::class.java).also {
                // NEW_TASK with CLEAR_TASK starts this screen as the only activity of a fresh
                // task.
                if (newTask) {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                // The position is stored under serial_position, the same key onCreate reads and
                // onSaveInstanceState writes. The value must be a Position because onCreate casts
                // it.
                it.putExtra("serial_position", position)
            }
    }

    /**
     * ratingViewModel is read in onCreate before onSetup is called, so it has to be assigned by
     * then.
     */
    lateinit var ratingViewModel: RatingViewModel
    lateinit var messageViewModel: MessageViewModel
    lateinit var imageLoader: ImageLoader

    lateinit var binding: ProfileDetailBinding

    /**
     * Holds the running score animation, so updateRatingDisplay can cancel it before starting the
     * next one.
     */
    private var scoreAnimator: ValueAnimator? = null
    /**
     * Maps a view id to the found view. Only non-null results are stored.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * A single instance is passed both to the nested scroll view in init and to each tooltip
     * builder. All of them report to onNestedScrollChanged.
     */
    private val scrollListener =
        NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onNestedScrollChanged(this, v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    /**
     * At most one tooltip per Navigation value. It is filled by onTooltipRequested and closed by
     * state changes, shareEvent and dismissOverlays.
     */
    private var tooltips: MutableMap<RatingViewModel.Navigation, ViewTooltip> = HashMap()

    /**
     * Counts from 255 down to 63 in 700 ms and back up again, repeating until cancelled. One
     * instance serves both the Progress and the JoinReviewPending pulse, with the listeners of
     * whichever state started it.
     */
    private var pulseAnimator: ValueAnimator =
        ValueAnimator.ofInt(255, 63)
            .apply {
                duration = 700L
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
            }

    override fun bindEvent() {
        super.bindEvent()

        // Each observer uses this activity as the lifecycle owner, so values arrive only while it
        // is active. Each one forwards to the matching companion handler.
        val activity = this
        ratingViewModel.retryDialogEvent.observe(this) { onReloadRequested(activity, it) }
        messageViewModel.doneLiveData.observe(this) { onRefreshRequested(activity, it) }
        messageViewModel.accountStatus.observe(this) { openUserBlock(activity, it) }
        messageViewModel.approvalDialog.observe(this) { showResultDialog(activity, it) }
        messageViewModel.adminWarningDialog.observe(this) { showDismissDialog(activity, it) }
        messageViewModel.photosDialog.observe(this) { showPictureEditDialog(activity, it) }
        messageViewModel.messageLiveData.observe(this) { showRejectedDialog(activity, it) }
        messageViewModel.readLiveData.observe(this) { onMessageActionResult(activity, it) }
        messageViewModel.navigationEvent.observe(this) { onRequestDialogAction(activity, it) }
        ratingViewModel.shareEvent.observe(this) { onShareCompleted(activity, it) }
        ratingViewModel.joinEvent.observe(this) { onJoinEventRequested(activity, it) }
        ratingViewModel.retryEvent.observe(this) { showRatingErrorDialog(activity, it) }
        ratingViewModel.profileEditEvent.observe(this) { onProfileEditRequested(activity, it) }
        ratingViewModel.finishEvent.observe(this) { onFinishRequested(activity, it) }
        ratingViewModel.ratingStateChange.observe(this) { onRatingStateChanged(activity, it) }
        // ratingResult drives the card, score and range display, and ratingStateChange stops the
        // pulse. Both are needed for one rating update.
        ratingViewModel.ratingResult.observe(this) { onRatingResponse(activity, it) }
        ratingViewModel.navigationEvent.observe(this) { onTooltipRequested(activity, it) }
    }

    override fun init() {
        super.init()

        // The guideline title and the contact label become the two alternatives of the custom link
        // regex, and the text is formatted from those same strings. Each match is bold, uses the
        // guide gray color and is clicked through onAutoLinkClick.
        val activity = this
        (findCachedView(R.id.autoLinkText) as AutoLinkTextView).addAutoLinkMode(AutoLinkMode.MODE_CUSTOM)
        (findCachedView(R.id.autoLinkText) as AutoLinkTextView).setBoldAutoLinkModes(AutoLinkMode.MODE_CUSTOM)
        (findCachedView(R.id.autoLinkText) as AutoLinkTextView).setCustomRegex(
            "(${resources.getString(R.string.web_profile_guideline_top_bar_title)})|" +
                "(${resources.getString(R.string.button_contact_us)})",
        )
        (findCachedView(R.id.autoLinkText) as AutoLinkTextView).setCustomModeColor(resources.getColor(R.color.guide_dark_gray_1))
        (findCachedView(R.id.autoLinkText) as TextView).text =
            resources.getString(
                R.string.a_or_b,
                resources.getString(R.string.web_profile_guideline_top_bar_title),
                resources.getString(R.string.button_contact_us),
            )
        (findCachedView(R.id.autoLinkText) as AutoLinkTextView)
            .setAutoLinkOnClickListener { autoLinkMode, matchedString ->
                onAutoLinkClick(activity, autoLinkMode, matchedString)
            }

        (findCachedView(R.id.nestedScrollView) as NestedScrollView).setOnScrollChangeListener(scrollListener)

        (findCachedView(R.id.constraintLayout) as androidx.constraintlayout.widget.ConstraintLayout)
            .addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                onCardLayoutChanged(activity, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }

        (findCachedView(R.id.seekBarScore) as SeekBar).setOnTouchListener { v, event ->
            onSeekBarTouch(v, event)
        }
        (findCachedView(R.id.rangeSeekBarSuggested) as com.jaygoo.widget.RangeSeekBar).let { rangeSeekBar ->
            rangeSeekBar.isEnabled = false
            // The range bar is disabled for input and starts hidden at 0 to 0. Its progress view
            // becomes visible only when updateTierRange has a range to show.
            rangeSeekBar.setVisibleProgressView(false)
            rangeSeekBar.setProgress(0f, 0f)
            rangeSeekBar.setOnRangeChangedListener(
                object : com.jaygoo.widget.OnRangeChangedListener {
                    override fun onRangeChanged(view: RangeSeekBar?, min: Float, max: Float, isFromUser: Boolean) {
                        // Every range change, including those set by code, converts the two points
                        // to a tier and updates the tier text colors in the view model.
                        ratingViewModel.setTierTextColors(TierUtils.rangePointToTier(min, max))
                    }

                    override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                    }

                    override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                    }
                },
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On a fresh start the position comes from the launch intent. After recreation it comes
        // from the saved state written in onSaveInstanceState.
        val savedState = this.savedState
        val position =
            if (savedState == null) {
                intent.getSerializableExtra("serial_position")
            } else {
                savedState.getSerializable("serial_position")
            }
        // The cast needs a Position under serial_position, which create and onSaveInstanceState
        // provide.
        ratingViewModel.position = position as Position

        // bindEvent must run before init, and both must follow bindViews, because init and the
        // observers read views through findCachedView.
        onSetup()
        bindViews()
        bindEvent()
        init()
        // Only the Retry position sends the enter_profile_tier statistics event.
        if (position == Position.Retry) {
            StatisticsFacade.newEventBuilder().send("enter_profile_tier")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // RatingPermissionHelper receives the request code and grant results to continue the
        // storage flow.
        RatingPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The position is written before calling super, under the key onCreate reads back.
        outState.putSerializable("serial_position", ratingViewModel.position)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The repeat cycle runs only while the screen is visible. onStop calls requestStop to end
        // it.
        ratingViewModel.startRepeat()
    }

    override fun onStop() {
        super.onStop()
        ratingViewModel.requestStop()
    }

    override fun onDestroy() {
        // Here the listeners are removed before cancel, the reverse of onRatingStateChanged, so
        // the cancel callbacks do not touch views while the activity is being destroyed.
        pulseAnimator.removeAllListeners()
        pulseAnimator.removeAllUpdateListeners()
        pulseAnimator.cancel()
        super.onDestroy()
    }

    /**
     * Passed to the card as a function reference, so the card asks for the count instead of
     * storing a number.
     */
    private fun getVisiblePictureCount(): Int = 6

    /**
     * Becomes true after the first rating response and stays true. From then on score changes
     * animate.
     */
    private var hasShownResult = false

    private fun updateMatchingCard(user: RatingUser) {
        val introduce =
            introduce {
                id = user.ratings.id
                name = user.nickname
                userId = user.id
                age = user.age
                message = user.message
                company = user.company
                job = user.job
                address = user.address
                height = user.height
                education = EducationUtils.toDeprecatedEducation(user.education)
                images =
                    ArrayList<String>().apply {
                        user.photos.forEach {
                            add(ImageUrlHelper.toFullUrl(it.path))
                        }
                    }
                attractions =
                    ArrayList<String>().apply {
                        user.attractions.forEach {
                            add(it.attraction)
                        }
                    }
                interests =
                    ArrayList<String>().apply {
                        user.interests.forEach {
                            add(it.interest)
                        }
                    }
                isPhotoVerified = user.selfVerifications.photo.isVerified
            }

        val oldItem = (findCachedView(R.id.matchingCardView) as MatchingCardView).item
        // Compares every copied field except isPhotoVerified. A change in verification alone does
        // not rebind the card, and a missing old item always rebinds.
        val isSame = oldItem != null && oldItem.id == introduce.id &&
            oldItem.name == introduce.name &&
            oldItem.userId == introduce.userId &&
            oldItem.age == introduce.age &&
            oldItem.message == introduce.message &&
            oldItem.company == introduce.company &&
            oldItem.job == introduce.job &&
            oldItem.address == introduce.address &&
            oldItem.height == introduce.height &&
            oldItem.education == introduce.education &&
            oldItem.images == introduce.images &&
            oldItem.attractions == introduce.attractions &&
            oldItem.interests == introduce.interests

        // The card is rebound only when something differs, which keeps its current pager position
        // between unchanged responses.
        if (!isSame) {
            (findCachedView(R.id.matchingCardView) as MatchingCardView).let {
                it.visiblePictureCount = this::getVisiblePictureCount
                it.imageLoader = imageLoader
                it.setShowLocation(true)
                it.item = introduce
            }
        }
    }

    private fun updateRatingDisplay(ratings: RatingUserRatings, ratingState: RatingState?, animate: Boolean) {
        // Review pending shows the waiting text, sets icon color 4 and resets the bar to 0. Other
        // states besides Progress and Complete change nothing.
        if (ratingState == RatingState.JoinReviewPending) {
            (findCachedView(R.id.tierValue) as TextView).text =
                resources.getString(R.string.sign_up_wating_for_approval_status_message_title_waiting)
            ratingViewModel.setTierIconColors(4)
            (findCachedView(R.id.seekBarScore) as SeekBar).progress = 0
        } else if (ratingState == RatingState.Progress || ratingState == RatingState.Complete) {
            // With no ratings counted, the label shows waiting text in Retry and done text
            // otherwise, and the bar is left where it is.
            if (ratings.totalAmount > 0) {
                val score = ratings.aveScore
                val progress = TierUtils.scoreToSeekbarProgress(score)
                val tier = TierUtils.toTier(score)
                val currentProgress = (findCachedView(R.id.seekBarScore) as SeekBar).progress
                // If the bar already shows the target progress, nothing runs, not even the label
                // update.
                if (currentProgress != progress) {
                    if (animate) {
                        // Cancelling the previous animation first fires its cancel listener, which
                        // applies the previous tier and text before the new animation starts from
                        // the bar's current progress.
                        scoreAnimator?.cancel()
                        scoreAnimator = ValueAnimator.ofInt((findCachedView(R.id.seekBarScore) as SeekBar).progress, progress)
                        scoreAnimator!!.let {
                            it.duration = 500
                            it.addListener(
                                object : android.animation.Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: android.animation.Animator) {
                                        // During counting the icon colors stay at 4. The tier
                                        // computed from the final score is applied only at the end
                                        // or on cancel, together with the final label.
                                        ratingViewModel.setTierIconColors(4)
                                    }

                                    override fun onAnimationEnd(animation: android.animation.Animator) {
                                        ratingViewModel.setTierIconColors(tier)
                                        (findCachedView(R.id.tierValue) as TextView).text = formatScoreText(this@MyRatingActivity, score)
                                    }

                                    override fun onAnimationCancel(animation: android.animation.Animator) {
                                        ratingViewModel.setTierIconColors(tier)
                                        (findCachedView(R.id.tierValue) as TextView).text = formatScoreText(this@MyRatingActivity, score)
                                    }

                                    override fun onAnimationRepeat(animation: android.animation.Animator) {
                                    }
                                },
                            )
                            it.addUpdateListener { onScoreAnimationUpdate(this, it) }
                            it.start()
                        }
                    } else {
                        (findCachedView(R.id.seekBarScore) as SeekBar).progress = progress
                        ratingViewModel.setTierIconColors(tier)
                        (findCachedView(R.id.tierValue) as TextView).text = formatTierScore(score)
                    }
                }
            } else {
                (findCachedView(R.id.tierValue) as TextView).text =
                    if (ratingViewModel.position == Position.Retry) {
                        resources.getString(R.string.profile_tier_current_tier_title_waiting)
                    } else {
                        resources.getString(R.string.sign_up_wating_for_approval_status_message_title_done)
                    }
            }
        }
    }

    private fun updateTierRange(ratings: RatingUserRatings, ratingState: RatingState?) {
        // With no ratings the range bar is reset to 0 to 0.
        if (ratings.totalAmount > 0) {
            val range = TierUtils.tierToRangePoint(ratings.tier)
            val minProgress = (findCachedView(R.id.rangeSeekBarSuggested) as RangeSeekBar).getRangeSeekBarState()[0].value
            val maxProgress = (findCachedView(R.id.rangeSeekBarSuggested) as RangeSeekBar).getRangeSeekBarState()[1].value
            // The range bar is updated only when either point differs from the range derived from
            // the user's tier.
            if (minProgress != range.first || maxProgress != range.second) {
                val hasRangeProgress = (findCachedView(R.id.rangeSeekBarSuggested) as RangeSeekBar).isVisibleProgressView()
                (findCachedView(R.id.rangeSeekBarSuggested) as RangeSeekBar).setVisibleProgressView(true)
                // It animates only when the progress view was already visible and the rating is
                // not Complete. The first range shown and any update in Complete jump straight to
                // the target after any running range animation is cancelled.
                if (hasRangeProgress && ratingState != RatingState.Complete) {
                    (findCachedView(R.id.rangeSeekBarSuggested) as RangeSeekBar)
                        .startProgressAnimation(range.first, range.second)
                } else {
                    (findCachedView(R.id.rangeSeekBarSuggested) as RangeSeekBar).cancelProgressAnimation()
                    (findCachedView(R.id.rangeSeekBarSuggested) as RangeSeekBar).setProgress(range.first, range.second)
                }
            }
        } else {
            (findCachedView(R.id.rangeSeekBarSuggested) as RangeSeekBar).setProgress(0f, 0f)
        }
    }

    private fun openGuide() {
        // Opens the guideline inside ReactActivity through its webView route, passing the title
        // and URL as a bundle.
        Intent(context, ReactActivity::class.java).apply {
            putExtra("route", "webView")
            putExtra(
                "args",
                bundleOf(
                    "title" to WebLink.GuideLine.getTitle(resources),
                    "uri" to WebLink.GuideLine.getUrl(),
                ),
            )
        }.also {
            startActivity(it)
        }
    }

    private fun shareFile(file: File) {
        // The authority given here has to match a FileProvider declared for the app, or
        // getUriForFile fails.
        val uri = FileProvider.getUriForFile(context, "com.jallelor.cupist.provider", file)
        val shareIntent = Intent(Intent.ACTION_SEND)
        // The file is sent as an image through ACTION_SEND in a chooser titled with the share
        // string.
        shareIntent.type = "image/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(shareIntent, resources.getString(R.string.share)))
    }

    /**
     * Join and Retry change the cancel container's extra height, the empty-rating label, and
     * whether the entry statistics event is sent.
     */
    enum class Position {
        Join,
        Retry,
    }

    /** Closes the tooltips that are showing, so a new one does not stack on them. */
    private fun dismissOverlays() {
        // Only tooltips that are currently showing are closed. All entries stay in the map.
        tooltips.values.forEach { if (it.isShown()) it.close() }
    }

    /**
     * Returns the cached view, or looks it up with findViewById. A null result is not cached, so a
     * later call looks again.
     */
    fun findCachedView(id: Int): View? =
        viewCache[id] ?: run {
            val view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
            view
        }

    /**
     * Searches the layers of a LayerDrawable for the one with id android.R.id.progress. Any other
     * drawable type, or a missing layer, gives null.
     */
    private fun findProgressDrawable(seekBar: SeekBar): android.graphics.drawable.Drawable? {
        val drawable = seekBar.progressDrawable
        if (drawable is android.graphics.drawable.LayerDrawable) {
            val layerCount = drawable.numberOfLayers
            for (index in 0 until layerCount) {
                if (drawable.getId(index) == android.R.id.progress) {
                    return drawable.getDrawable(index)
                }
            }
        }
        return null
    }

    private fun formatTierScore(score: Double): String {
        // The tier text is followed by the score argument floor(score * 10) / 100. For example,
        // 3.47 gives floor(34.7) = 34 and then 0.34.
        val level = TierUtils.toTier(score)
        return "${TierUtils.toDesc(resources, level)} " +
            resources.getString(R.string.profile_tier_current_tier_title_score, kotlin.math.floor(score * 10) / 100f)
    }

    /**
     * Shows the storage permission title and subtitle as a message dialog.
     */
    fun openStoragePermissionRationale() {
        showMessageDialogById(R.string.popup_storage_permission_title, R.string.popup_storage_permission_subtitle)
    }

    /**
     * Public entry to the capture-and-share flow.
     */
    fun shareRatingCard() {
        captureAndShare()
    }

    /**
     * Shows the same storage texts in the settings variant of the dialog.
     */
    fun showStoragePermissionDenied() {
        showSettingsDialogById(R.string.popup_storage_permission_title, R.string.popup_storage_permission_subtitle)
    }

    fun showRationaleForStorage(request: PermissionRequest) {
        // proceed continues the pending permission request right away, with no rationale shown
        // first.
        request.proceed()
    }

    private fun captureAndShare() {
        try {
            // Uses the last rating result held by the view model. Without a user nothing is
            // captured and loading is not turned on.
            val ratingState = ratingViewModel.ratingResult.value
            val user = ratingState?.user ?: return
            setLoading(true)
            val shareView = layoutInflater.inflate(R.layout.partial_share, null)
            val photoView = shareView.findViewById<ImageView>(R.id.imagePhoto)
            val scoreView = shareView.findViewById<ImageView>(R.id.imageScore)
            // Added at index 0 of the root, so it sits beneath the other children while it is
            // being drawn for capture.
            getFrameLayout(this)?.addView(shareView, 0)
            (findCachedView(R.id.layoutScoreContent) as androidx.constraintlayout.widget.ConstraintLayout).let {
                // The score area's drawing cache becomes the score image of the share layout.
                it.buildDrawingCache()
                scoreView?.setImageBitmap(it.drawingCache)
            }
            // The photo shown in the share image is the card's current pager page, or the first
            // photo when there is no card item. A position outside the photo list throws and goes
            // to the catch below.
            val itemPosition = (findCachedView(R.id.matchingCardView) as MatchingCardView?)
                ?.item
                ?.pagerPosition
                ?: 0
            val path = user.photos[itemPosition].path
            // The photo loads asynchronously. A failure removes the share layout and hides
            // loading, and a success continues the capture.
            imageLoader.loadInto(
                ImageUrlHelper.toFullUrl(path),
                object : SimpleTarget<Bitmap>() {
                    override fun onLoadFailed(placeholder: android.graphics.drawable.Drawable?) {
                        super.onLoadFailed(placeholder)
                        getFrameLayout(this@MyRatingActivity)?.removeView(shareView)
                        hideLoading()
                    }

                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        photoView?.setImageBitmap(bitmap)
                        // The capture waits 500 ms after the photo is set before reading the
                        // drawing cache. The same share layout is passed as both the captured view
                        // and the view to remove.
                        shareView?.postDelayed(
                            {
                                onCaptureReady(this@MyRatingActivity, shareView, shareView)
                            },
                            500,
                        )
                    }
                },
            )
        } catch (ex: Exception) {
            // Exceptions thrown while setting up the capture are logged and reported with the
            // retry tag message.
            ex.printStackTrace()
            AppLogger.logException(ex)
            (findCachedView(R.id.tag_message) as GlamTagMessageView?)?.display(TagMessage(TagMessage.MessageType.TOGGLE_WARNING, R.string.tag_alert_retry))
        }
    }

    /** Nothing on this screen depends on a purchase. */
    override fun onPurchaseCompleted() {}
}
