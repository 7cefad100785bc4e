package app.concurrency

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Simple lock strategy with no extra logic
 */
open class SimpleLock(
    protected val lock: Lock = ReentrantLock()
) : LockStrategy {
    /**
     * Blocks without a timeout and ignores interrupts, unlike InterruptibleLock.
     */
    override fun lock() = lock.lock()
    override fun unlock() = lock.unlock()
}
