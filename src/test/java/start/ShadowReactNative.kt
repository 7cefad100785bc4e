/*
 * Robolectric shadows that let React Native's classes run on the JVM without their native
 * libraries. ShadowYogaNative hands out counter values as config and node handles.
 * ShadowChoreographerCompat delays each frame callback through the real object.
 * ShadowReadableNativeMap answers the native import calls from a Java map, and
 * ShadowWritableNativeMap extends it and fills that same map. A WritableNativeMap therefore reads
 * back what was put into it.
 */
package start

import com.facebook.react.bridge.ReadableNativeArray
import com.facebook.react.bridge.ReadableNativeMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.ChoreographerCompat
import com.facebook.yoga.YogaNative
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import java.util.concurrent.atomic.AtomicLong

/**
 * Stands in for Yoga's native layout library (libyoga, which cannot load on the JVM) under React Native's
 * pages: each new config and node gets a handle of its own; its other native calls do nothing, so no node is laid
 * out (a page without its script has none). Named in robolectric.properties.
 */
@Implements(YogaNative::class)
class ShadowYogaNative {
    companion object {
        /**
         * One counter serves configs and nodes and starts at 0, so the first handle is 1 and no
         * two handles are equal; being atomic, concurrent calls still get distinct values.
         */
        private val handles = AtomicLong()

        @JvmStatic @Implementation
        fun jni_YGConfigNewJNI(): Long = handles.incrementAndGet()

        @JvmStatic @Implementation
        fun jni_YGNodeNewJNI(): Long = handles.incrementAndGet()

        /**
         * The config handle is not used.
         */
        @JvmStatic @Implementation
        fun jni_YGNodeNewWithConfigJNI(config: Long): Long = handles.incrementAndGet()
    }
}

/**
 * React Native's frame callbacks run one display frame (17 ms) after they are posted, as on a device. Robolectric's
 * display runs a posted frame at once and moves its clock on, and React Native posts its next frame from each frame
 * while a page is in front, so the looper would never come to rest. Named in robolectric.properties.
 */
@Implements(ChoreographerCompat::class)
class ShadowChoreographerCompat {
    /**
     * The real ChoreographerCompat, so the callback goes through its own delayed post.
     */
    @RealObject
    private lateinit var realObject: ChoreographerCompat

    @Implementation
    fun postFrameCallback(callback: ChoreographerCompat.FrameCallback) {
        // The callback waits 17 ms on the looper's clock before it runs.
        realObject.postFrameCallbackDelayed(callback, 17)
    }
}

/**
 * Stands in for React Native's native maps (held in libreactnativejni, which cannot load on the JVM): the entries
 * a map is given are kept in Java and read back as the native side hands them (numbers as doubles). Named in
 * robolectric.properties.
 */
@Implements(ReadableNativeMap::class)
open class ShadowReadableNativeMap {
    /**
     * Insertion order is kept, so the key, value and type arrays built below line up entry by
     * entry.
     */
    val entries = LinkedHashMap<String, Any?>()

    @Implementation
    protected fun importKeys(): Array<String> = entries.keys.toTypedArray()

    @Implementation
    protected fun importValues(): Array<Any?> = entries.values.toTypedArray()

    /**
     * Types are derived from the stored values; putInt("n", 3), for example, stores 3.0, so "n" is
     * reported as a Number.
     */
    @Implementation
    protected fun importTypes(): Array<Any> = entries.values.map {
        // Any value not matched above, a ReadableNativeArray included, is reported as an Array.
        when (it) {
            null -> ReadableType.Null
            is Boolean -> ReadableType.Boolean
            is Double -> ReadableType.Number
            is String -> ReadableType.String
            is ReadableNativeMap -> ReadableType.Map
            else -> ReadableType.Array
        }
    }.toTypedArray()
}

/**
 * Extends the readable shadow, so every put lands in the entries the import methods read.
 */
@Implements(WritableNativeMap::class)
class ShadowWritableNativeMap : ShadowReadableNativeMap() {
    @Implementation
    fun putBoolean(key: String, value: Boolean) { entries[key] = value }

    @Implementation
    fun putDouble(key: String, value: Double) { entries[key] = value }

    /**
     * Ints are kept as doubles, the form in which numbers are read back.
     */
    @Implementation
    fun putInt(key: String, value: Int) { entries[key] = value.toDouble() }

    @Implementation
    fun putNull(key: String) { entries[key] = null }

    @Implementation
    fun putString(key: String, value: String?) { entries[key] = value }

    @Implementation
    protected fun putNativeMap(key: String, value: ReadableNativeMap?) { entries[key] = value }

    @Implementation
    protected fun putNativeArray(key: String, value: ReadableNativeArray?) { entries[key] = value }

    /**
     * Copies the source's entries through its shadow; keys already present take the source's
     * values.
     */
    @Implementation
    protected fun mergeNativeMap(source: ReadableNativeMap) { entries.putAll(Shadow.extract<ShadowReadableNativeMap>(source).entries) }
}
