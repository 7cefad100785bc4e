/*
 * Iterates an array front to back by index.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException

internal class a_2<T>(private val array: Array<T>): Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }


    override
    operator fun next(): T {

        return try {
            array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // index++ already ran before the failed read, so this puts index back at array.size
            // and later calls fail the same way.
            index--
            throw NoSuchElementException(e.message)
        }

    }
}
