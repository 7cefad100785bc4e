/*
 * Shows the profile boost card in one of three states taken from the bound item's boost status,
 * and counts in-progress time locally between binds. bind seeds boostElapsedMillis from the
 * server's now and created dates and sets boostInProgress; in the in-progress state it starts a
 * java.util.Timer whose ticks hop onto the main-thread scope, add one second and rewrite the title
 * while the flag is set. Once started, the timer runs until release, which cancels both it and the
 * scope.
 */
package app.matching.list

import android.content.res.Resources
import android.text.format.DateUtils
import android.view.View
import app.databinding.MatchingListProfileBoostBinding
import app.ext.ConsumeButtonStates
import app.logging.AppLogger
import app.recycler.BaseViewHolder
import app.boost.BoostStatus
import com.jallelor.cupist.R
import com.jallelor.cupist.matching.data.Introduce
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import matching.main.MainMatchingViewModel
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class ProfileBoostButtonViewHolder(
    private val binding: MatchingListProfileBoostBinding,
    private val viewModel: MainMatchingViewModel
) : BaseViewHolder<Introduce>(binding.root) {
    private val resources: Resources = binding.root.resources
    /**
     * Main dispatcher so ticks may touch views; SupervisorJob so one failed tick does not cancel
     * the scope and stop later ticks.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Null until the first in-progress bind; startTimer creates no second timer while this is set.
     */
    private var boostTimer: Timer? = null
    private var boostInProgress = false
    private var boostElapsedMillis = 0L

    /**
     * Guards the ripple start so it runs only on the first bind after construction or after
     * unbind.
     */
    private var hasBound: Boolean = false

    init {
        binding.buttonStart.setOnClickListener { startButtonClicked() }
        binding.buttonLive.setOnClickListener { postStatus() }
        binding.buttonResult.setOnClickListener { postStatus() }
        binding.buttonRetry.setOnClickListener { startButtonClicked() }
    }

    private fun startButtonClicked() {
        viewModel.startBoost(itemView)
    }

    private fun postStatus() {
        viewModel.postBoostText()
    }

    private fun tickBoost() {
        // Matches the timer period so the count keeps pace with real time.
        val intervalMillis = 1_000L
        boostElapsedMillis += intervalMillis

        val spentTime = boostElapsedMillis

        // The counter still advances in other states, but the title is only rewritten while in
        // progress.
        if (boostInProgress) {
            val timerText: String =
                if (spentTime >= DateUtils.HOUR_IN_MILLIS)
                    viewModel.getTimeFormat().format(Date(boostElapsedMillis))
                else
                    viewModel.getShortTimeFormat().format(Date(boostElapsedMillis))

            binding.textTitle.text =
                resources.getString(R.string.popup_profile_boost_in_progress_title, timerText)
        }
    }

    private fun startTimer() {
        if (boostTimer == null) {
            boostTimer = Timer().also {
                val startInterval = 1_000L
                val periodInterval = 1_000L

                // TimerTask.run executes on the Timer's own thread, so the work is launched into
                // scope to run on the main thread; the first tick comes one second after start,
                // then one per second.
                it.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        scope.launch(errorHandler) {
                            tickBoost()
                        }
                    }
                }, startInterval, periodInterval)
            }
        }
    }

    override fun unbind() {
        super.unbind()
        // Resetting the flag lets the next bind start the ripple again.
        if (hasBound) {
            hasBound = false
        }
    }


    override fun release() {
        super.release()
        // Cancelling the scope below also cancels any tick coroutine already launched.
        boostTimer?.cancel()
        boostTimer = null
        scope.cancel()
    }

    override fun bind(data: Introduce) {
        if (!hasBound) {
            hasBound = true
            binding.shapeRipple.startRipple()
        }
        // A null boost, or a status outside the three handled ones, leaves every view as the
        // previous bind set it.
        val boostStatus = data.boost

        boostStatus?.let { boost ->
            val spentTime = (boost.nowDate.time - boost.createdDate.time)
            boostElapsedMillis = Date(spentTime).time

            when (boost.statusType) {
                BoostStatus.Start -> {
                    boostInProgress = false
                    binding.buttonStart.visibility = View.VISIBLE
                    ConsumeButtonStates.setBoostIdleStartButton(binding.buttonStart)

                    binding.buttonLive.visibility = View.GONE
                    binding.buttonResult.visibility = View.GONE
                    binding.buttonRetry.visibility = View.GONE


                    binding.imageLightning.visibility = View.VISIBLE
                    binding.textPercentage.visibility = View.GONE


                    binding.textTitle.text =
                        resources.getString(R.string.popup_hometab_profile_boost_idle_title)
                    binding.textSubTitle.text =
                        resources.getString(R.string.popup_profile_boost_hometab_title)
                }
                BoostStatus.InProgress -> {
                    // The title keeps its previous text until the first tick, one second later.
                    boostInProgress = true
                    startTimer()

                    binding.buttonStart.visibility = View.GONE
                    binding.buttonLive.visibility = View.VISIBLE
                    binding.buttonResult.visibility = View.GONE
                    binding.buttonRetry.visibility = View.GONE

                    binding.imageLightning.visibility = View.GONE
                    binding.textPercentage.visibility = View.VISIBLE
                    // toInt truncates, so 42.9 shows as 42%.
                    binding.textPercentage.text = "${boost.progressRateValue.toInt()}%"

                    // title set by local timer
                    binding.textSubTitle.text =
                        resources.getString(
                            R.string
                                .popup_hometab_profile_boost_in_progress_subtitle
                        )
                }
                BoostStatus.Result -> {
                    boostInProgress = false

                    binding.buttonStart.visibility = View.GONE
                    binding.buttonLive.visibility = View.GONE
                    binding.buttonResult.visibility = View.VISIBLE
                    binding.buttonRetry.visibility = View.VISIBLE
                    ConsumeButtonStates.setBoostRetryButton(binding.buttonRetry)

                    binding.imageLightning.visibility = View.VISIBLE
                    binding.textPercentage.visibility = View.GONE


                    // A zero count uses the title without a number.
                    val title = if (boost.totalCountValue == 0) {
                        resources.getString(R.string.popup_hometab_profile_boost_result_title_default)
                    } else {
                        resources.getString(
                            R.string.popup_hometab_profile_boost_result_title,
                            boost.totalCountValue
                        )
                    }

                    binding.textTitle.text = title
                    binding.textSubTitle.text =
                        resources.getString(
                            R.string
                                .popup_hometab_profile_boost_result_subtitle
                        )

                    // The ripple stops only in the result state; Start and InProgress leave it
                    // running.
                    binding.shapeRipple.stopRipple()

                }
                else -> {}
            }
        }

    }

    /**
     * Receives exceptions from tick coroutines launched with errorHandler, printing the stack
     * trace and passing the exception to AppLogger.
     */
    private class ExceptionLogger :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            AppLogger.logException(exception)
        }
    }

    /**
     * Declared after init but only read when a tick runs, after construction.
     */
    val errorHandler: CoroutineExceptionHandler = ExceptionLogger()
}
