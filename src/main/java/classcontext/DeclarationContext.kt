/*
 * A Context tied to a DeclarationDescriptor, which stays public and is what toString prints. The
 * receiver type and receiver go to Context unchanged.
 */
package classcontext

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

class DeclarationContext(val declarationDescriptor: DeclarationDescriptor,
                         receiverType: KotlinType,
                         receiver: Receiver?) : Context(receiverType, receiver) {
    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }
}
