/*
 * A Moshi qualifier kept at runtime that selects the notification-code converters.
 */
package com.jallelor.cupist.notification.adapter

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class NotificationCode
