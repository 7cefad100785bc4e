/*
 * A Receiver that also exposes a KotlinType as receiverType.
 */
package classcontext

import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface TypedReceiver : Receiver {
    val receiverType: KotlinType
}
