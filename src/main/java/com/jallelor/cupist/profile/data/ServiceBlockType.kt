/*
 * Service block types held as string constants, not integers. The annotation is kept only in
 * source, so it has no effect at runtime.
 */
package com.jallelor.cupist.profile.data

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE,
)
annotation class ServiceBlockType {
    companion object {
        const val TYPE_GENERAL = "0"
        const val TYPE_UNDEFINED_0 = "1"
        const val TYPE_UNDEFINED_1 = "2"
        const val TYPE_SYSTEM = "3"
        const val TYPE_UNDEFINED_2 = "4"
        const val TYPE_MALIGNANT = "5"
    }
}
