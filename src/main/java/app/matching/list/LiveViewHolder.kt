/*
 * Shows a swipeable stack of profile cards inside one outer list row, where the user rates the top
 * card from 1 to 5 and the card is then swiped away. The outer holder owns the card stack layout
 * manager, an adapter whose list can grow, and a main-thread animation scope. Each inner holder
 * binds one card with its rating bar, tooltip, last-activity label and picture tutorial. A
 * committed rating runs startRatingSwipe; when the last card leaves, loadRatingList polls for more
 * profiles and appends the new ones.
 */
package app.matching.list

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.badge.BadgeType
import app.recycler.BaseViewHolder
import app.common.util.ImageLoader
import app.common.util.LayoutDirectionHelper
import app.ext.BubbleViewAnimations
import app.ext.IntDpConverter
import app.ext.hideWithFade
import app.ext.inflateItemView
import app.di.injectors.DiscoveryViewModel
import app.logging.AppLogger
import com.jallelor.cupist.R
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.ui.widget.GlamSeekBar
import com.jallelor.cupist.ui.widget.MatchingCardInfoView
import com.jallelor.cupist.ui.widget.MatchingCardView
import com.jallelor.cupist.ui.widget.profile.PicturePagerTutorialView
import com.jallelor.cupist.ui.widget.profile.PicturePagerView
import com.cpiz.android.bubbleview.BubbleTextView
import com.pnikosis.materialishprogress.ProgressWheel
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewHolder for the Stack (card stack) view
 */
class LiveViewHolder(
    val rootView: View,
    val viewModel: DiscoveryViewModel,
    val imageLoader: ImageLoader,
    private val apiScope: CoroutineScope
) : BaseViewHolder<Introduce>(rootView), CardStackListener {

    /**
     * Read from the system haptic feedback setting on each outer bind; while false, vibrate
     * returns without doing anything.
     */
    private var hapticEnabled = false

    /**
     * Tutorial phases: during RunningCancelable the coroutine may be cancelled at once, during
     * RunningNotCancelable a cancel request is only recorded and acted on at the tutorial's next
     * checkpoint.
     */
    private enum class AnimationState {
        None, RunningCancelable, RunningNotCancelable
    }

    /**
     * Binds one profile card of the stack and runs its rating-bar tutorial; rating input here
     * drives the outer holder's vibration and swipe.
     */
    inner class LiveItemViewHolder(view: View) : BaseViewHolder<Introduce>(view) {

        /**
         * Nullable, so every card call is a safe call and the rating and activity views still bind
         * when the layout has no card.
         */
        private val card: MatchingCardView? = view.findViewById(R.id.matchingCard)

        private val pagerView: PicturePagerView = view.findViewById(R.id.matchingCardPagerView)!!

        private val pagerTutorial: PicturePagerTutorialView = view.findViewById(R.id.tutorial)!!

        val ratingIndicator: ImageView = view.findViewById(R.id.ratingIndicator)!!

        val ratingBar: RatingBar = view.findViewById(R.id.ratingBar)!!

        private val ratingSeekBar: GlamSeekBar = view.findViewById(R.id.ratingProgress)!!

        private val tooltip: BubbleTextView = view.findViewById(R.id.textTooltip)!!

        private val activityIndicator: ImageView = view.findViewById(R.id.indicatorLastActivities)!!

        private val lastActivityText: TextView = view.findViewById(R.id.textLastActivities)!!

        /**
         * Tutorial phase that cancelAnimations inspects to choose between cancelling now and
         * deferring.
         */
        private var pendingState: AnimationState = AnimationState.None

        /**
         * Set by startTutorial and cleared to None by cancelAnimations during the non-cancelable
         * phase; the tutorial checks it at its checkpoints to stop itself.
         */
        private var runningState: AnimationState = AnimationState.None

        private val tutorialDiscovery: View = view.findViewById(R.id.tutorialDiscovery)!!

        private val blurredImage: ImageView = view.findViewById(R.id.imageTutorialDiscoveryBlurred)!!

        /**
         * Passed to the card as a function reference, so the card reads the view model's current
         * count each time rather than a value fixed at bind.
         */
        private fun getVisiblePictureCount(): Int {
            return viewModel.visiblePictureCount
        }

        init {
            card?.setOnOpenProfileListener {
                item?.let { viewModel.onIntroduceClick(it) }
            }
            card?.setOnSnapListener {
                hideTooltip()
            }
            card?.imageLoader = imageLoader
            card?.setShowLocation(false)
            card?.setShowDistance(false)

			// Editing the profile from the picture pager refreshes the discovery data through the
			// view model.
			pagerView.setOnEditProfileListener {
				viewModel.onRefresh()
			}

            ratingSeekBar.setRatingBar(ratingBar)
            // Fires when the user commits a rating: the picture tutorial fades out, the outer
            // holder sends the rating and swipes the card, and ratings above 3 give a longer 40 ms
            // vibration.
            ratingSeekBar.setRatedListener { rating ->
                hideWithFade(tutorialDiscovery, 150L)
                item?.let { startRatingSwipe(it, rating) }
                if (rating > 3.0f) {
                    vibrate(40L)
                }
            }
            // Fires as the dragged value changes; any running rating-bar animation and tutorial
            // are stopped first so they can't overwrite the user's value.
            ratingSeekBar.setRatingChangeListener { value ->
                // Stop animation
                ratingBar.animation?.cancel()
                ratingBar.animation = null

                cancelAnimations()

                // Update indicator visual
                val indicatorRes = when (value) {
                    1 -> R.drawable.rating_bad
                    2 -> R.drawable.rating_notgood
                    3 -> R.drawable.rating_soso
                    4 -> R.drawable.rating_good
                    5 -> R.drawable.rating_great
                    else -> 0
                }

                ratingIndicator.setImageResource(indicatorRes)

                // A real rating covers the photo with the overlay, hides the add-photo button and
                // gives a short 10 ms tick; no rating restores both.
                if (indicatorRes != 0) {
                    ratingIndicator.visibility = View.VISIBLE
                    card?.setOverlayVisible(true)
                    card?.visibilityAddPhotoButton = View.GONE
                    vibrate(10L)
                } else {
                    ratingIndicator.visibility = View.GONE
                    card?.setOverlayVisible(false)
                    card?.visibilityAddPhotoButton = View.VISIBLE
                }
            }
            card?.setGradientDrawable(com.jallelor.cupist.R.drawable.bg_gradient_discovery)
            tooltip.setOnClickListener { hideTooltip() }
            // Clearing isPictureTutorial on the item keeps the tutorial from reappearing when this
            // card is bound again.
            tutorialDiscovery.setOnClickListener {
                hideWithFade(tutorialDiscovery, 150L)
                item?.isPictureTutorial = false
            }
        }

        /**
         * attachedTooltip lives on the item rather than the view, so bind can restore the tooltip
         * state after the holder is recycled.
         */
        private fun hideTooltip() {
            item?.attachedTooltip = false
            tooltip.visibility = View.GONE
        }

        private fun showTooltip(animate: Boolean) {
            item?.attachedTooltip = true
            tooltip.translationX = IntDpConverter.dpToPx(6).toFloat()
            BubbleViewAnimations.showWithAnimation(tooltip, animate, 5000L)
        }

        /**
         * Stops the card's own animation before the base class cancels its jobs.
         */
        override fun cancelJobs() {
            card?.stopAnimating()
            super.cancelJobs()
        }

        /**
         * Resets every piece of per-card state (tooltip, rating bar scale and value, indicator,
         * overlay, activity label, tutorial), because a recycled holder still shows the previous
         * card's state.
         */
        override fun bind(data: Introduce) {
            // Main layout
            card?.startAnimating()

            // Tooltip
            if (item?.attachedTooltip == true) {
                showTooltip(animate = false)
            } else {
                hideTooltip()
            }

            // Rating scales
            if (ratingBar.scaleX != 1f || ratingBar.scaleY != 1f) {
                ratingBar.scaleX = 1f
                ratingBar.scaleY = 1f
            }

            // Rating bar animation
            ratingBar.startAnimation(
                AnimationUtils.loadAnimation(
                    rootView.rootView.context,
                    R.anim.rating_bar
                )
            )

            // Card view
            card?.visiblePictureCount = ::getVisiblePictureCount
            card?.item = data

            ratingBar.rating = 0f

            ratingIndicator.visibility = View.GONE
            card?.findViewById<MatchingCardInfoView>(R.id.card_info_view)?.imageLoader = imageLoader
            card?.findViewById<MatchingCardInfoView>(R.id.card_info_view)?.setActionsVisible(true)
            card?.setOverlayVisible(false)

            // Last activity
            val lastActivityAt = data.lastActivityAt
            if (lastActivityAt != null) {
                // Clamped at 0 so a lastActivityAt later than the device clock counts as active
                // now; the result is also stored on the item.
                val lastActivityBefore = (System.currentTimeMillis() - lastActivityAt).coerceAtLeast(0L)
                data.lastActivityBefore = lastActivityBefore
                // Thresholds are in milliseconds: up to 300,000 (5 minutes) shows the active
                // indicator; e.g. 1,800,000 puts 30 in the minutes text, 7,200,000 puts 2 in the
                // hours text, and over 86,400,000 hides the label.
                if (lastActivityBefore <= 5 * 60 * 1000) {
                    activityIndicator.visibility = View.VISIBLE
                    lastActivityText.visibility = View.VISIBLE
                    activityIndicator.setImageResource(R.drawable.indicator_active)
                    lastActivityText.setText(R.string.introduction_live_activated)
                } else if (lastActivityBefore <= 60 * 60 * 1000) {
                    activityIndicator.visibility = View.GONE
                    lastActivityText.visibility = View.VISIBLE
                    lastActivityText.text = lastActivityText.resources.getString(
                        R.string.time_ago_minutes,
                        lastActivityBefore / 60000
                    )
                } else if (lastActivityBefore <= 24 * 60 * 60 * 1000) {
                    activityIndicator.visibility = View.GONE
                    lastActivityText.visibility = View.VISIBLE
                    lastActivityText.text = lastActivityText.resources.getString(
                        R.string.time_ago_hours,
                        lastActivityBefore / 3600000
                    )
                } else {
                    activityIndicator.visibility = View.GONE
                    lastActivityText.visibility = View.GONE
                    lastActivityText.text = ""
                }
            } else {
                data.lastActivityBefore = null
                activityIndicator.visibility = View.GONE
                lastActivityText.visibility = View.GONE
                lastActivityText.text = ""
            }

            // Picture tutorial
            if (data.isPictureTutorial) {
                tutorialDiscovery.visibility = View.VISIBLE
                imageLoader.loadBlurred(blurredImage, data.images[0], 20)
            } else {
                tutorialDiscovery.visibility = View.GONE
            }
        }

        /**
         * Hides the tooltip and stops the tutorial according to its phase: a cancelable phase
         * cancels the scope's children now, while a non-cancelable phase only clears runningState
         * so startTutorial stops at its next checkpoint. With pendingState None nothing more
         * happens.
         */
        fun cancelAnimations() {
            hideTooltip()

            when (pendingState) {
                AnimationState.RunningCancelable -> {
                    // Cancels every child of the scope, not only this tutorial.
                    scope.coroutineContext.cancelChildren()
                    pendingState = AnimationState.None
                }
                AnimationState.RunningNotCancelable -> {
                    runningState = AnimationState.None
                }
                else -> {
                }
            }
        }

        /**
         * Demo of the rating bar: after 500 ms it fills to 5, pulses to 1.05 scale and back while
         * showing the tooltip, then after 1000 ms steps down to 0 every 100 ms. The pulse is
         * marked RunningNotCancelable so a touch during it can't leave the bar scaled.
         */
        fun startTutorial(): Job = scope.launch(exceptionHandler) {
            pendingState = AnimationState.RunningCancelable
            runningState = AnimationState.RunningCancelable

            // runningState is reset to None by cancelAnimations() while the tutorial is not cancelable
            if (runningState == AnimationState.None) {
                coroutineContext.cancelChildren()
                pendingState = runningState
            }
            delay(500)
            ratingBar.rating = 5f

            pendingState = AnimationState.RunningNotCancelable
            ratingBar.animate().setDuration(200L).scaleY(1.05f).scaleX(1.05f)
            delay(200)
            showTooltip(animate = true)
            ratingBar.animate().setDuration(200L).scaleY(1.0f).scaleX(1.0f)
            delay(200)
            pendingState = AnimationState.RunningCancelable
            // Second checkpoint: if a touch cleared runningState during the pulse, the tutorial
            // cancels itself here before stepping the rating down.
            if (runningState == AnimationState.None) {
                coroutineContext.cancelChildren()
                pendingState = runningState
            }
            delay(1000)
            ratingBar.rating = 4f
            delay(100)
            ratingBar.rating = 3f
            delay(100)
            ratingBar.rating = 2f
            delay(100)
            ratingBar.rating = 1f
            delay(100)
            ratingBar.rating = 0f
            delay(100)
            pendingState = AnimationState.None
        }
    }

    /**
     * Adapter over the stack's profiles; setItems keeps the given list reference, so rows that
     * loadRatingList appends go into that same list.
     */
    inner class LiveAdapter : RecyclerView.Adapter<LiveItemViewHolder>() {

        private var items: ArrayList<Introduce>? = null

        private val fallbackItems = ArrayList<Introduce>()

        /**
         * When no list was set, an empty fallback list is returned, and items added later go into
         * that fallback.
         */
        fun getItems(): ArrayList<Introduce> = items ?: fallbackItems

        fun setItems(items: ArrayList<Introduce>?) {
            this.items = items
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveItemViewHolder {
            return LiveItemViewHolder(
                inflateItemView(R.layout.matching_list_live_item, parent)
            )
        }

        override fun onBindViewHolder(holder: LiveItemViewHolder, position: Int) {
            holder.bindItem(getItems()[position])
        }

        override fun getItemCount(): Int = getItems().size

    }

    /**
     * Handler passed to the tutorial and rating-list launches, so their uncaught failures are
     * printed and logged.
     */
    val exceptionHandler: CoroutineExceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler)

    /**
     * Main-thread scope for tutorial animations; the supervisor job keeps one failed child from
     * cancelling the others, and cancelJobs cancels its children.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * True until the first resumeLoading after construction or after cancelJobs; that first call
     * starts a fresh load.
     */
    private var firstLoad = true

    // Views
    private val touchConsumer: View = rootView.findViewById(R.id.layoutTouchConsumer)!!

    private val cardStackView: CardStackView = rootView.findViewById(R.id.cardStackView)!!

    private val myPhotoView: CircleImageView = rootView.findViewById(R.id.imageMyPhoto)!!

    private val progressWheel: ProgressWheel = rootView.findViewById(R.id.progressWheel)!!

    // Adapter
    private val layoutManager = CardStackLayoutManager(rootView.context, this)

    private val adapter = LiveAdapter()

    private val viewPool = RecyclerView.RecycledViewPool()

    init {
        // Two cards are laid out at once, with no stacking offset.
        layoutManager.setVisibleCount(2)
        layoutManager.setStackFrom(StackFrom.None)
        cardStackView.layoutManager = layoutManager
        cardStackView.adapter = adapter
        cardStackView.setRecycledViewPool(viewPool)
        // Pre-creates up to four card holders into the shared pool before any scrolling; the first
        // failure is logged and ends the loop.
        for (i in 0 until 4) {
            try {
                viewPool.putRecycledView(
                    adapter.createViewHolder(cardStackView, 0)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
                break
            }
        }
        // Consumes every touch while visible, which blocks swipes and ratings during a load or a
        // rating swipe; those coroutines hide it again when they finish.
        touchConsumer.setOnTouchListener { _: View?, _: MotionEvent? -> true }

        // Posted so it runs after layout, when measuredHeight holds the real height.
        rootView.post { adjustCardHeight() }
    }

    /**
     * Shrinks the row to its measured height minus 12 dp; e.g. if 12 dp is 36 px, a measured 800
     * px becomes 764 px.
     */
    private fun adjustCardHeight() {
        val params = rootView.layoutParams
        val height = rootView.measuredHeight

        params.height = height - IntDpConverter.dpToPx(12)
        rootView.layoutParams = params
        rootView.requestLayout()
    }

    /**
     * Vibrates for the given milliseconds only when haptic feedback is on; from API 26 it uses a
     * one-shot effect at default amplitude, before that the older duration overload, and any
     * failure is logged instead of thrown.
     */
    private fun vibrate(duration: Long) {
        if (!hapticEnabled) return
        try {
            val v = itemView.context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v?.vibrate(
                    VibrationEffect.createOneShot(
                        duration,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                v?.vibrate(duration)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    /**
     * topPosition equals the list size only when every card has been swiped, including an empty
     * list at position 0; only then does it spin the wheel and fetch more.
     */
    fun onStackExhausted() {
        if (layoutManager.topPosition == adapter.getItems().size) {
            // Show the progress bar instead of the card.
            progressWheel.spin()

            // Loading recent ratings
            loadRatingList()
        }
    }

    /**
     * Runs only when the stack is at its first card and that card's holder is laid out; returns
     * whether the tutorial started.
     */
    fun tryStartTutorial(): Boolean {
        if (item?.pagerPosition == 0) {
            val holder = cardStackView.findViewHolderForAdapterPosition(0)
            if (holder is LiveItemViewHolder) {
                holder.startTutorial()
                return true
            }
        }
        return false
    }

    /**
     * Resets firstLoad so the next resumeLoading reloads, and cancels pending rating-list and
     * swipe jobs in apiScope along with the tutorial jobs in scope.
     */
    override fun cancelJobs() {
        super.cancelJobs()
        firstLoad = true
        apiScope.coroutineContext.cancelChildren()
        scope.coroutineContext.cancelChildren()
    }

    /**
     * Points the adapter at the item's child list and restores the saved top card after resetting
     * the stack's position: at position 0 the whole list is refreshed, otherwise each child row is
     * refreshed and the stack scrolls to pagerPosition.
     */
    override fun bind(data: Introduce) {
        adapter.setItems(data.child)
        touchConsumer.visibility = View.GONE
        layoutManager.cardStackState.resetPosition()
        if (data.pagerPosition == 0) {
            adapter.notifyDataSetChanged()
        } else {
            for (i in 0 until data.child.size) {
                adapter.notifyItemChanged(i)
            }
            layoutManager.scrollToPosition(data.pagerPosition)
        }
        imageLoader.loadInto(myPhotoView, viewModel.getProfilePicture())

        // Progress wheel to idle state
        progressWheel.stopSpinning()

        // Get the haptic feedback preference
        hapticEnabled = Settings.System.getInt(
            itemView.context.contentResolver,
            Settings.System.HAPTIC_FEEDBACK_ENABLED,
            0
        ) != 0
    }

    /**
     * Re-enables loading in the view model; on the first call after construction or cancelJobs, or
     * when forced, it cancels pending api jobs and checks whether the stack is exhausted.
     */
    fun resumeLoading(forced: Boolean = false) {
        val firstOne = firstLoad
        firstLoad = false

        viewModel.setLoadingEnabled(true)

        if (firstOne || forced) {
            apiScope.coroutineContext.cancelChildren()
            onStackExhausted()
        }

        // 이전에 저장한 position과 현재 상태가 다를 때 상태를 저장한 position으로 복구한다.
        item?.let { info ->
            if (info.pagerPosition != layoutManager.topPosition) {
                touchConsumer.visibility = View.GONE
                layoutManager.cardStackState.resetPosition()
                layoutManager.scrollToPosition(info.pagerPosition)
            }
        }
    }

    override fun onCardDragging(direction: Direction, ratio: Float) {
    }

    override fun onCardSwiped(direction: Direction) {
        // Nothing to do here for now.
    }

    override fun onCardRewound() {
        // Nothing to do here for now.
    }

    override fun onCardCanceled() {
    }

    override fun onCardAppeared(view: View, position: Int) {
        // Nothing to do here for now.
    }

    /**
     * Fires as each card leaves; when it is the last one in the list, the wheel spins and more
     * profiles are fetched.
     */
    override fun onCardDisappeared(view: View?, position: Int) {
        if (position == adapter.getItems().lastIndex) {
            // Show the progress bar instead of the card.
            progressWheel.spin()

            // Loading recent ratings
            loadRatingList()
        }
    }

    /**
     * Blocks touches and polls for new profiles on the IO dispatcher, then appends only those the
     * view model reports as new and notifies their inserted range; with no result the wheel keeps
     * spinning.
     */
    private fun loadRatingList(): Job = apiScope.launch(exceptionHandler) {
        touchConsumer.visibility = View.VISIBLE

        val ratingList = withContext(Dispatchers.IO) {
            var result: List<Introduce>? = null
            var delay = 1000L
            var prevDelay = 0L
            // The first fetch is forced only when the stack already holds items; every retry is
            // forced.
            var force = adapter.getItems().isNotEmpty()
            while (result == null || result.isEmpty()) {
                // exposure
                viewModel.setBadge(BadgeType.ExploreBottomTab, result?.size ?: 0)
                // Wait a growing delay between retries, giving up beyond two minutes
                val nextDelay = prevDelay + delay
                // Waits grow like Fibonacci numbers: 1000, 2000, 3000, 5000, 8000 and on to 89000
                // ms; the next, 144000, exceeds 120000, so there are at most ten fetches and the
                // loop can end with a null or empty result.
                if (nextDelay > 120000L) {
                    break
                }
                kotlinx.coroutines.delay(nextDelay)
                prevDelay = delay
                delay = nextDelay
                result = viewModel.fetchRatingList(force)
                force = true
            }
            viewModel.setBadge(BadgeType.ExploreBottomTab, result?.size ?: 0)
            result
        }
        touchConsumer.visibility = View.GONE
        if (ratingList != null && ratingList.isNotEmpty()) {
            // Example: with 10 items and 3 new ones, the new rows are inserted at positions 10 to
            // 12.
            val newItems = viewModel.diffNewIntroduces(adapter.getItems(), ratingList)
            val oldLength = adapter.getItems().size
            adapter.getItems().addAll(newItems)
            adapter.notifyItemRangeInserted(oldLength, newItems.size)
            progressWheel.stopSpinning()
        }
    }

    /**
     * Blocks touches, sends the rating on IO alongside the swipe, and advances the saved
     * pagerPosition. The rating is scaled by 20, so 4 stars sends 80; below 4 swipes left and 4 or
     * more swipes right, mirrored in right-to-left layouts.
     */
    private fun startRatingSwipe(item: Introduce, rating: Float) = apiScope.launch {
        touchConsumer.visibility = View.VISIBLE

        launch(Dispatchers.IO) {
            try {
                // Failures are caught and logged here, so they don't stop the swipe.
                viewModel.rateReward(item, rating * 20.0f)
            } catch (t: Throwable) {
                t.printStackTrace()
                AppLogger.logException(t)
            }
        }

        viewModel.sendingRequest = true
        // Advanced before the swipe so that resumeLoading and bind restore the card after this
        // one.
        this@LiveViewHolder.item?.pagerPosition = (this@LiveViewHolder.item?.pagerPosition ?: 0) + 1

        delay(200)

        // Rating evaluation
        val direction = if (rating < 4.0f) {
            // Rating lower
            if (LayoutDirectionHelper.isRtl(itemView)) Direction.Right else Direction.Left
        } else {
            // Rating upper
            if (LayoutDirectionHelper.isRtl(itemView)) Direction.Left else Direction.Right
        }

        // Do swipe animation
        val setting = SwipeAnimationSetting.Builder()
            .setDirection(direction)
            .setDuration(Duration.Normal.duration)
            .setInterpolator(AccelerateInterpolator())
            .build()
        layoutManager.setSwipeAnimationSetting(setting)
        cardStackView.swipe()

        // Touches stay blocked for a further 200 ms after the swipe starts.
        delay(200)

        // Only ratings of 4 or more raise the StationBottomTab badge.
        if (rating >= 4.0f) {
            viewModel.showBadge(BadgeType.StationBottomTab)
        }

        touchConsumer.visibility = View.GONE
    }
}
