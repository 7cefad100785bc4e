package app.concurrency

/**
 * Strategy for managing lock operations
 */
interface LockStrategy {
    /**
     * Acquires the lock
     */
    fun lock()

    /**
     * Releases the lock
     */
    fun unlock()

    companion object {
        /**
         * Creates an [InterruptibleLock] when both callbacks are given, else a plain [SimpleLock]
         */
        fun create(
            checkCancelled: Runnable?,
            onInterrupt: ((InterruptedException) -> Unit)?
        ): SimpleLock = if (checkCancelled != null && onInterrupt != null) {
            // Both callbacks are required; if only one is given, it is silently ignored.
            InterruptibleLock(checkCancelled, onInterrupt)
        } else {
            SimpleLock()
        }
    }
}
