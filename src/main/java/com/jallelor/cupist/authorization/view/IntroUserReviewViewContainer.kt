/*
 * Rotates a set of user review cards inside this layout, showing one at a time with fade
 * transitions. Callers pass reviews to set, which substitutes three sample reviews from string
 * resources when the list is empty, and then call start. start builds one IntroReviewView per
 * review and hands off to a loop that fades the current card out and the next one in every 5.5
 * seconds, wrapping to the first. Detaching from the window clears the attached flag and cancels
 * the scope, which ends the loop.
 */
package com.jallelor.cupist.authorization.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.databinding.LoginIntroUserReviewViewContainerBinding
import app.intro.review.IntroReviewView
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.data.remote.IntroReviewContentsData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IntroUserReviewViewContainer(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Main dispatcher lets the coroutines touch views directly, and cancelling this scope's
     * context stops any pending delay.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var reviewContents: List<IntroReviewContentsData> = emptyList()
    private val cards = mutableListOf<IntroReviewView>()
    /**
     * Highest valid index into cards, used to wrap currentIndex back to zero.
     */
    private var lastIndex = 0
    private var currentIndex = 0
    /**
     * False only before the first pass, so the first card fades in without a preceding fade-out.
     */
    private var showing = false
    private var attached = true
    private lateinit var binding: LoginIntroUserReviewViewContainerBinding


    init {
        initBinding(context)
    }

    private fun initBinding(context: Context) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = LoginIntroUserReviewViewContainerBinding.inflate(layoutInflater, this, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        // Cancelling wakes the loop from its delay, so it does not wait for the attached check.
        scope.coroutineContext.cancel()
    }

    fun set(reviewList: List<IntroReviewContentsData>) {
        val resource = context.resources
        // The sample ages are parsed with toInt, so a non-numeric age string throws
        // NumberFormatException here.
        if (reviewList.isEmpty()) {
            // Fall back to the bundled sample reviews
            reviewContents = listOf(
                IntroReviewContentsData(
                    resource.getString(R.string.start_intro_user_review_name_1),
                    resource.getString(R.string.start_intro_user_review_age_1).toInt(),
                    1,
                    resource.getString(R.string.start_intro_user_review_body_1)
                ),
                IntroReviewContentsData(
                    resource.getString(R.string.start_intro_user_review_name_2),
                    resource.getString(R.string.start_intro_user_review_age_2).toInt(),
                    2,
                    resource.getString(R.string.start_intro_user_review_body_2)
                ),
                IntroReviewContentsData(
                    resource.getString(R.string.start_intro_user_review_name_3),
                    resource.getString(R.string.start_intro_user_review_age_3).toInt(),
                    3,
                    resource.getString(R.string.start_intro_user_review_body_3)
                )
            )
        } else {
            reviewContents = reviewList
        }
    }

    /**
     * Relies on set having been called first; otherwise reviewContents is empty and the view is
     * hidden.
     */
    fun start() = scope.launch {
        if (reviewContents.isEmpty()) {
            visibility = View.GONE
            return@launch
        }
        currentIndex = 0
        lastIndex = reviewContents.size - 1

        reviewContents.forEach {
            IntroReviewView(context).also { review ->
                review.set(it)
                cards += review
                addView(review)
            }
        }

        startProcess()
    }

    private fun startProcess() = scope.launch {
        while (attached) {
            when {
                !showing -> {
                    showing = true
                    cards[currentIndex].fadeIn()
                }
                else -> {
                    cards[currentIndex].fadeOut()
                    ++currentIndex
                    // With three reviews lastIndex is 2, so after card 2 fades out the index
                    // becomes 3 and wraps to 0.
                    if (currentIndex > lastIndex) currentIndex = 0
                    cards[currentIndex].fadeIn()
                }
            }
            delay(5_500)
        }
    }
}
