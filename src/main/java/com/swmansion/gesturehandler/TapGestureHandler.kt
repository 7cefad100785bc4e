package com.swmansion.gesturehandler

import android.os.Handler
import android.view.MotionEvent
import kotlin.math.abs
import reactnative.PointerPosition

class TapGestureHandler : GestureHandler<TapGestureHandler>() {
    /**
     * One runnable serves both the max-duration and the max-delay timeout, so
     * removeCallbacksAndMessages(null) clears whichever is pending and at most one is ever queued.
     */
    private val timeoutRunnable = Runnable { fireTimeout(this) }

    private var handler: Handler? = null
    private var tapCount = 0
    private var startX = 0f
    private var startY = 0f
    private var accumulatedX = 0f
    private var accumulatedY = 0f
    private var currentX = 0f
    private var currentY = 0f
    private var maxDeltaX = MAX_VALUE
    private var maxDeltaY = MAX_VALUE
    private var numberOfTaps = 1
    private var maxDurationMs: Long = 500
    private var maxDelayMs: Long = 200
    private var minNumberOfPointers = 1
    private var maxDistSquared = MAX_VALUE
    private var maxPointerCount = 1

    /**
     * if maxDeltaX is set, we will fail gesture handler if it moves X more than allowed
     *
     * @param deltaX max distance on X axis
     * @return this handler
     */
    fun setDeltaX(deltaX: Float): TapGestureHandler {
        maxDeltaX = deltaX
        return this
    }

    /**
     * if maxDeltaY is set, we will fail gesture handler if it moves Y more than allowed
     *
     * @param deltaY max distance on Y axis
     * @return this handler
     */
    fun setDeltaY(deltaY: Float): TapGestureHandler {
        maxDeltaY = deltaY
        return this
    }

    /**
     * if numberOfTaps is set >1 we will wait this amount of time after each tap for the next one.
     * if next one does not arrive in that time window we fail the handler
     *
     * @param maxDelayMs max time between taps (in ms)
     * @return this handler
     */
    fun setMaxDelay(maxDelayMs: Long): TapGestureHandler {
        this.maxDelayMs = maxDelayMs
        return this
    }

    /**
     * Defines a distance that finger can travel during the tap gesture.
     * If the finger travels more then it is allowed regardless of the amount of time
     * it is placed on the screen, the tap gesture handler will fail.
     * By default no limit is set, which corresponds to non-failing behavior.
     * If finger travel distance is set along with maxDurationMs, then gesture handler will fail
     * if it exceeds one of the parameters
     *
     * @param maxDist max distance for all direction
     * @return this handler
     */
    fun setMaxDist(maxDist: Float): TapGestureHandler {
        // Stored squared so hasMovedTooFar can compare without a square root: a limit of 10
        // becomes 100.
        maxDistSquared = maxDist * maxDist
        return this
    }

    /**
     * The maximum duration of how long the finger can stay on the screen when gesture handler
     * is transitioning from TapGH#BEGIN state into TapGH#ACTIVE state. Regardless of whether
     * finger travel distance is reached, failure will be triggered if time spent on the screen
     * before gesture recognition exceeds maxDuration [milliseconds] value
     *
     * @param maxDurationMs max duration of a tap
     * @return this handler
     */
    fun setMaxDuration(maxDurationMs: Long): TapGestureHandler {
        this.maxDurationMs = maxDurationMs
        return this
    }

    /**
     * Minimum number of pointers (fingers) that need to have touched the screen for the gesture
     * to activate. By default this value is set to one.
     *
     * @param minNumberOfPointers minimum number of pointers
     * @return this handler
     */
    fun setMinNumberOfPointers(minNumberOfPointers: Int): TapGestureHandler {
        this.minNumberOfPointers = minNumberOfPointers
        return this
    }

    /**
     * The number of taps to wait for in order to transition from Began into the Active state
     *
     * @param numberOfTaps number of taps before triggering active
     * @return this handler
     */
    fun setNumberOfTaps(numberOfTaps: Int): TapGestureHandler {
        this.numberOfTaps = numberOfTaps
        return this
    }

    /**
     * Called on ACTION_UP while BEGAN. Drops the pending max-duration timer and counts the tap. It
     * then either activates or gives the next tap maxDelayMs to arrive before the handler fails.
     */
    private fun waitForNextTap() {
        if (handler == null) {
            // Created lazily and bound to the calling thread's Looper, so timeouts run on the
            // thread that delivers events.
            handler = Handler()
        } else {
            handler!!.removeCallbacksAndMessages(null)
        }
        tapCount += 1
        // Equality, not >=. Once tapCount passes numberOfTaps without enough pointers, it can
        // never match, and the queued timeout fails the handler.
        if (tapCount == numberOfTaps && maxPointerCount >= minNumberOfPointers) {
            activate()
        } else {
            handler!!.postDelayed(timeoutRunnable, maxDelayMs)
        }
    }

    /**
     * Total travel is the current segment plus segments closed at earlier pointer changes.
     * Example: 10 px right, a second finger lands, then 4 px more gives dx = 14. The jump at the
     * pointer change is not counted.
     */
    private fun hasMovedTooFar(): Boolean {
        val dx = currentX - startX + accumulatedX
        // Each limit is checked only when it differs from the MAX_VALUE sentinel.
        if (maxDeltaX != MAX_VALUE && abs(dx) > maxDeltaX) {
            return true
        }
        val dy = currentY - startY + accumulatedY
        if (maxDeltaY != MAX_VALUE && abs(dy) > maxDeltaY) {
            return true
        }
        // Example: maxDist 10 (100), dx 6, dy 9 gives 36 + 81 = 117 > 100, so it fails.
        return if (maxDistSquared != MAX_VALUE && dx * dx + dy * dy > maxDistSquared) {
            true
        } else false
    }

    private fun startMaxDurationTimer() {
        if (handler == null) {
            handler = Handler()
        } else {
            handler!!.removeCallbacksAndMessages(null)
        }
        handler!!.postDelayed(timeoutRunnable, maxDurationMs)
    }

    override fun onHandle(event: MotionEvent) {
        // Read before begin() runs, so the branches below act on the state the event arrived in.
        val state = state
        val action = event.actionMasked
        // A new gesture drops travel left over from the previous one.
        if (state == STATE_UNDETERMINED) {
            accumulatedX = 0f
            accumulatedY = 0f
            startX = event.rawX
            startY = event.rawY
        }
        // When the pointer set changes, close the current segment into the accumulator and restart
        // from the new reading. The jump between readings is then not treated as movement.
        if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_DOWN) {
            accumulatedX += currentX - startX
            accumulatedY += currentY - startY
            currentX = PointerPosition.xOf(event, true)
            currentY = PointerPosition.yOf(event, true)
            startX = currentX
            startY = currentY
        } else {
            currentX = PointerPosition.xOf(event, true)
            currentY = PointerPosition.yOf(event, true)
        }
        // Peak pointer count over the whole gesture, checked against minNumberOfPointers when the
        // last tap ends.
        if (maxPointerCount < event.pointerCount) {
            maxPointerCount = event.pointerCount
        }
        // Checked before the state branches, so a finger that moved too far fails even on
        // ACTION_UP.
        if (hasMovedTooFar()) {
            fail()
            return
        }
        if (state == STATE_UNDETERMINED) {
            if (action == MotionEvent.ACTION_DOWN) {
                begin()
            }
            // Starts whatever the action is, so an UNDETERMINED handler still times out.
            startMaxDurationTimer()
        } else if (state == STATE_BEGAN) {
            if (action == MotionEvent.ACTION_DOWN) {
                // A further tap's ACTION_DOWN replaces the max-delay wait with a fresh
                // max-duration timer.
                startMaxDurationTimer()
            } else if (action == MotionEvent.ACTION_UP) {
                waitForNextTap()
            }
        }
    }

    /**
     * Cancels pending timeouts so a stale runnable cannot fail the next gesture.
     */
    override fun onReset() {
        tapCount = 0
        maxPointerCount = 0
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    override fun onCancel() {
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    /**
     * A tap has no ongoing phase, so activating ends it at once.
     */
    override fun activate(force: Boolean) {
        super.activate(force)
        end()
    }

    /**
     * Must restore the same defaults as the field initializers. tapCount and maxPointerCount are
     * gesture state, cleared in onReset.
     */
    override fun resetConfig() {
        super.resetConfig()
        maxDeltaX = MAX_VALUE
        maxDeltaY = MAX_VALUE
        maxDistSquared = MAX_VALUE
        maxDurationMs = 500
        maxDelayMs = 200
        numberOfTaps = 1
        minNumberOfPointers = 1
    }

    companion object {
        // Sentinel meaning the limit is not set
        private const val MAX_VALUE = Float.MIN_VALUE
        private fun fireTimeout(handler: TapGestureHandler) {
            handler.fail()
        }
    }

    init {
        setShouldCancelWhenOutside(true)
    }
}
