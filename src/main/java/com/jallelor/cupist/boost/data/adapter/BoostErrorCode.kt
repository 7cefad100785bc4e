/*
 * Marks JSON fields that BoostErrorAdapter decodes, and Moshi needs runtime retention to see it.
 */
package com.jallelor.cupist.boost.data.adapter

import com.squareup.moshi.JsonQualifier

@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class BoostErrorCode
