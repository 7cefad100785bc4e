/*
 * Adapts the current thread's ThreadLocalRandom to Kotlin's Random; the suppression allows
 * extending the library-internal AbstractPlatformRandom base.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

/** Random source that draws from the current thread's [ThreadLocalRandom]. */
class ThreadLocalRandomImpl : AbstractPlatformRandom() {

    /**
     * As with ThreadLocalRandom, from is inclusive and until exclusive; from >= until throws.
     */
    override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(until: Long): Long =
        ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)

    /**
     * Read on every call so each thread uses its own generator.
     */
    override val impl: java.util.Random
        get() = ThreadLocalRandom.current()
}
