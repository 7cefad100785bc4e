/*
 * Marks JSON string fields that ExposureSettingAdapter converts to ExposureSetting.
 */
package com.jallelor.cupist.community.data.adapter

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ExposureSettingCode
