package classcontext

import lj.ClassDescriptor

/**
 * A receiver backed by a class descriptor, as ClassReceiver implements.
 */
interface ClassDescriptorHolder : Receiver {
    val classDescriptor: ClassDescriptor
}
