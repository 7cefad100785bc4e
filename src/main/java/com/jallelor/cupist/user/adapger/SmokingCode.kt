/*
 * Moshi qualifier that routes Smoking fields through SmokingAdapter's code-string conversion.
 */
package com.jallelor.cupist.user.adapger

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SmokingCode
