/*
 * A Context for a class that keeps its ClassDescriptor only to print it after the context's type.
 */
package classcontext

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

class ClassContext(private val classDescriptor: ClassDescriptor, receiverType: KotlinType, receiver: Receiver?) : Context(receiverType, receiver) {
    override fun toString(): String {
        return "$type: Ctx { $classDescriptor }"
    }
}
