/*
 * Wraps a Lock so that acquiring it waits in timed tryLock rounds, giving checkCancelled a chance
 * to run during a long wait; unlock comes unchanged from SimpleLock.
 */
package app.concurrency

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/** A lock that retries every 50 ms and runs [checkCancelled] between attempts */
class InterruptibleLock(
    lock: Lock,
    private val checkCancelled: Runnable,
    private val interruptedExceptionHandler: (InterruptedException) -> Unit
) : SimpleLock(lock) {
    constructor(
        checkCancelled: Runnable,
        interruptedExceptionHandler: (InterruptedException) -> Unit
    ) : this(ReentrantLock(), checkCancelled, interruptedExceptionHandler)

    override fun lock() {
        try {
            // The loop exits only once the lock is held; a timed tryLock can also throw
            // InterruptedException.
            while (!lock.tryLock(50, TimeUnit.MILLISECONDS))
                checkCancelled.run()
        } catch (e: InterruptedException) {
            // After an interrupt the lock is not held, yet lock() returns normally unless the
            // handler throws.
            interruptedExceptionHandler(e)
        }
    }
}
