/*
 * Copies a collection into an array: a() into a new one, b() into the caller's array when it fits.
 * Both size the array from collection.size but go by the iterator, growing by about half when it
 * yields more elements and trimming when it yields fewer.
 */
package kotlin.jvm.internal

object f_2 {
    private val EMPTY_ARRAY = emptyArray<Any?>()

    @JvmStatic
    fun
            a(
        collection: Collection<*>
    ): Array<Any?> {
        val size = collection.size
        if (size == 0)
            return EMPTY_ARRAY
        val iter = collection.iterator()
        if (!iter.hasNext())
            return EMPTY_ARRAY
        var result = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            result[i] = iter.next()
            if (++i >= result.size) {
                if (!iter.hasNext()) return result
                // grow by about half, up to the largest supported array size
                val newSize = (i * 3 + 1).ushr(1)
                // Example: i = 4 gives (13 ushr 1) = 6; newSize falls to i or below only when i *
                // 3 + 1 wraps past the Int range.
                if (newSize <= i) {
                    if (i >= 2147483645) throw OutOfMemoryError()
                    result = result.copyOf(2147483645)
                } else {
                    result = result.copyOf(newSize)
                }
            } else if (!iter.hasNext()) {
                // The iterator ran out early, e.g. size 5 but 3 elements gives a length-3 copy.
                return result.copyOf(i)
            }
        }
    }

    @JvmStatic
    fun
            b(
        collection: Collection<*>, a: Array<Any?>
    ): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            if (a.isNotEmpty()) a[0] = null
            return a
        }
        val iter = collection.iterator()
        if (!iter.hasNext()) {
            if (a.isNotEmpty()) a[0] = null
            return a
        }
        // a is reused when it can hold size elements; otherwise a new array of a's component type
        // is made, so the result keeps a's element type.
        var result = if (size <= a.size)
            a
        else
            java.lang.reflect.Array.newInstance(a::class.java.componentType, size) as Array<Any?>
        var i = 0
        while (true) {
            result[i] = iter.next()
            if (++i >= result.size) {
                if (!iter.hasNext()) {
                    return result
                }
                // grow by about half, up to the largest supported array size
                val newSize = (i * 3 + 1).ushr(1)
                if (newSize <= i) {
                    if (i >= 2147483645) throw OutOfMemoryError()
                    result = result.copyOf(2147483645)
                } else {
                    result = result.copyOf(newSize)
                }
            } else if (!iter.hasNext()) {
                if (result === a) {
                    // Filling stopped inside the caller's array, so null marks the end: 2 elements
                    // into a length-5 array leave a[2] = null.
                    a[i] = null
                    return a
                }
                return result.copyOf(i)
            }
        }
    }

}
