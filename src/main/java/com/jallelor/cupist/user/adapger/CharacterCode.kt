/*
 * Moshi qualifier that routes single Character fields through CharacterAdapter's code conversion.
 */
package com.jallelor.cupist.user.adapger

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CharacterCode
