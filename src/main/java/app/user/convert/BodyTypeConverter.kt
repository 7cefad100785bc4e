/*
 * Maps a BodyType to its code string and back; a null or unmatched code yields null.
 */
package app.user.convert

import com.jallelor.cupist.data.types.BodyType

class BodyTypeConverter {
    fun toCode(bodyType: BodyType?): String? =
            bodyType?.code

    fun fromCode(code: String?): BodyType? =
            BodyType.values().find { it.code == code }
}
