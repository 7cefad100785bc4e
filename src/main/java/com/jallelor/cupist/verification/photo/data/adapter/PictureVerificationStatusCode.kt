/*
 * Qualifier that selects the code-string adapter for VerificationStatus values.
 */
package com.jallelor.cupist.verification.photo.data.adapter

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PictureVerificationStatusCode
