/*
 * LockStrategy whose lock and unlock do nothing, giving no mutual exclusion.
 */
package app.concurrency

object NoOpLock : LockStrategy {
    override fun lock() = Unit
    override fun unlock() = Unit
}
