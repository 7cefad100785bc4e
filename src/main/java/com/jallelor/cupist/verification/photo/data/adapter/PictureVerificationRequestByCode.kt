/*
 * Qualifier that selects the code-string adapter for PictureVerificationRequester values.
 */
package com.jallelor.cupist.verification.photo.data.adapter

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PictureVerificationRequestByCode
