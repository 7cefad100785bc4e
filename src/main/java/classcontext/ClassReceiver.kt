/*
 * A class Receiver whose type is the descriptor's default type. Equality and hashing use only the
 * descriptor, so receivers with different originals but the same descriptor are equal.
 */
package classcontext

import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

open class ClassReceiver(final override val classDescriptor: ClassDescriptor,
                         original: ClassReceiver?) : Receiver, ClassDescriptorHolder {
    /**
     * A null original makes the receiver its own original.
     */
    private val original: ClassReceiver = original ?: this
    private val descriptor = classDescriptor

    override val type: SimpleType
        get() = classDescriptor.defaultType

    override fun equals(other: Any?): Boolean = classDescriptor == (other as? ClassReceiver)?.classDescriptor

    override fun hashCode(): Int = classDescriptor.hashCode()

    override fun toString(): String = "Class{$type}"
}
