/*
 * Marks JSON integer fields that CommunityTypeAdapter converts to CommunityType.
 */
package com.jallelor.cupist.community.data.adapter

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CommunityCode
