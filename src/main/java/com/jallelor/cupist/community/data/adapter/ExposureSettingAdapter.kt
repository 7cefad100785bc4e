/*
 * Converts ExposureSetting to and from its string code for Moshi, used wherever a field carries
 * the @ExposureSettingCode qualifier.
 */
package com.jallelor.cupist.community.data.adapter

import com.jallelor.cupist.community.data.ExposureSetting
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ExposureSettingAdapter {
    @ExposureSettingCode
    @FromJson
    fun fromJson(data: String?): ExposureSetting? {
        // A string that matches no entry's code yields null instead of throwing.
        return ExposureSetting.values().firstOrNull {
            data == it.code
        }
    }

    @ToJson
    fun toJson(@ExposureSettingCode value: ExposureSetting?): String? {
        return value?.code
    }
}
