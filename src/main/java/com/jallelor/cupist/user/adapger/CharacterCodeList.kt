/*
 * Moshi qualifier that routes Character lists through CharacterListAdapter as code-string arrays.
 */
package com.jallelor.cupist.user.adapger

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CharacterCodeList
