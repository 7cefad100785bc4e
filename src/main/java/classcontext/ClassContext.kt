package classcontext

import bl.KotlinType
import lj.ClassDescriptor

/**
 * Context for a class descriptor; toString puts the inherited type before the descriptor.
 */
class ClassContext(private val classDescriptor: ClassDescriptor, receiverType: KotlinType, receiver: Receiver?) : Context(receiverType, receiver) {
    override fun toString(): String {
        return "$type: Ctx { $classDescriptor }"
    }
}
