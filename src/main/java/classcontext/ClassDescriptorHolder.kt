/*
 * A Receiver that also exposes the ClassDescriptor it carries.
 */
package classcontext

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

interface ClassDescriptorHolder : Receiver {
    val classDescriptor: ClassDescriptor
}
