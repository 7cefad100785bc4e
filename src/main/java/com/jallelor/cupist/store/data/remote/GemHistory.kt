/*
 * Holds one gem usage record decoded from JSON. Every field is nullable and has a default, and
 * convertHistoryPointType turns the raw context into display text.
 */
package com.jallelor.cupist.store.data.remote

import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import com.jallelor.cupist.data.TypeUtils
import com.jallelor.cupist.data.types.UsagePointType
import com.jallelor.cupist.store.data.RemainPoints
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GemHistory(
    @Json(name = "context") val _context: String? = "",
    @Json(name = "increase") val _increase: Int? = 0,
    @Json(name = "decrease") val _decrease: Int? = 0,
    @Json(name = "updated_at") val _updatedAt: String? = "",
    @Json(name = "remain_points") val _remainPoints: RemainPoints? = RemainPoints()
) {

    /**
     * 사용처 Description
     *
     * 내부에서만 사용하는 Translated String 사용
     */
    fun convertHistoryPointType(): String {
        // Every context beginning with "GLAM_BONUS" gets the same label from app resources; if
        // that lookup throws, the fixed text "Bonus Gem" is used instead.
        if (_context?.startsWith("GLAM_BONUS") == true) {
            val translate = try {
                GlamApp.appResources.getString(R.string.store_usage_detail_bonus_text_title)
            } catch (e: Exception) {
                "Bonus Gem"
            }

            return translate ?: ""
        }

        // Others.
        val context = _context ?: ""
        // Any other context, with null treated as "", is passed to TypeUtils.translateToDesc with
        // UsagePointType; a null result becomes "".
        return TypeUtils.translateToDesc(UsagePointType::class.java, context) ?: ""
    }
}
