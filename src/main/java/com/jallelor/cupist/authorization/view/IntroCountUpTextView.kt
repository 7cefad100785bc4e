/*
 * Counts a number up on the main thread with a self-reposting Runnable. The tick adds a random
 * step that depends on the phase, shows the value with locale grouping, and schedules itself
 * again. set, reset and incrementPhase all remove the pending tick before posting a new one, so
 * there is never more than one chain running.
 */
package com.jallelor.cupist.authorization.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.jallelor.cupist.authorization.data.remote.IntroReviewContentsMeta
import java.text.NumberFormat
import kotlin.random.Random

/**
 * The member count on the login intro. It starts at the server's total and counts up: in the first
 * phase by first_amount_min..max every first_interval ms, and once the intro video has played
 * through (incrementPhase) by second_amount_min..max every second_interval ms; reset starts over.
 */
class IntroCountUpTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private val handler = Handler(Looper.getMainLooper())
    private var meta: IntroReviewContentsMeta? = null
    private var count = 0L
    /**
     * 0 means the first phase and 1 the second; set does not reset it, so a set after
     * incrementPhase keeps counting in the second phase.
     */
    private var phase = 0

    private val tick = object : Runnable {
        override fun run() {
            val current = meta ?: return
            // The upper bound of nextInt is exclusive, so +1 includes the max: with a min of 1 and
            // a max of 3, a total of 1000 becomes 1001 to 1003. A max below the min makes nextInt
            // throw.
            count += if (phase == 0) Random.nextInt(current.firstAmountMin, current.firstAmountMax + 1)
            else Random.nextInt(current.secondAmountMin, current.secondAmountMax + 1)
            show()
            handler.postDelayed(this, interval(current))
        }
    }

    /** Shows the total and starts counting up from it. */
    fun set(meta: IntroReviewContentsMeta) {
        this.meta = meta
        count = meta.total
        show()
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, interval(meta))
    }

    /** Back to the server's total and the first phase. */
    fun reset() {
        phase = 0
        meta?.let { set(it) }
    }

    /** Moves on to the slower second phase. */
    fun incrementPhase() {
        phase = 1
        // Without meta, only the phase changes; the next set counts in phase 1.
        val current = meta ?: return
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, interval(current))
    }

    private fun interval(meta: IntroReviewContentsMeta) =
        (if (phase == 0) meta.firstInterval else meta.secondInterval).toLong()

    private fun show() {
        // The count uses the default locale's grouping, so 1234567 shows as "1,234,567" in
        // English.
        text = NumberFormat.getNumberInstance().format(count)
    }

    override fun onDetachedFromWindow() {
        // After a detach the count stays frozen until set, reset or incrementPhase posts a new
        // tick.
        handler.removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
