/*
 * This Moshi qualifier routes annotated values through RemoteApiErrorAdapter at runtime.
 */
package com.jallelor.cupist.data.remote.exception

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class RemoteApiErrorCode
