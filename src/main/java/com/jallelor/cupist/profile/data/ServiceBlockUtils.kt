/*
 * Normalizes a block type string from the server to one of the known ServiceBlockType values.
 */
package com.jallelor.cupist.profile.data

object ServiceBlockUtils {
    /** The server's block type as one of the [ServiceBlockType] codes; an unknown or absent one is general. */
    @ServiceBlockType
    fun toType(code: String?): String =
        when (code) {
            // The five listed codes pass through unchanged. Anything else, null included, becomes
            // TYPE_GENERAL, so the result is never null.
            ServiceBlockType.TYPE_UNDEFINED_0, ServiceBlockType.TYPE_UNDEFINED_1, ServiceBlockType.TYPE_SYSTEM,
            ServiceBlockType.TYPE_UNDEFINED_2, ServiceBlockType.TYPE_MALIGNANT -> code
            else -> ServiceBlockType.TYPE_GENERAL
        }
}
