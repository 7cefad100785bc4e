/*
 * Defines an Android IntDef annotation that limits annotated ints to three SMS authorization
 * states: 0 unauthorized, 1 authorized and 2 changed. With SOURCE retention, lint checks it at
 * build time and it is absent from compiled code.
 */
package com.jallelor.cupist.mypage.data

import androidx.annotation.IntDef

@IntDef(
        SmsAuthorizationStateType.TYPE_UNAUTHORIZED,
        SmsAuthorizationStateType.TYPE_AUTHORIZED,
        SmsAuthorizationStateType.TYPE_CHANGED
)
@Target(
        AnnotationTarget.CLASS,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.EXPRESSION,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.TYPE
)
@Retention(AnnotationRetention.SOURCE)
annotation class SmsAuthorizationStateType {

    companion object {
        const val TYPE_UNAUTHORIZED = 0
        const val TYPE_AUTHORIZED = 1
        const val TYPE_CHANGED = 2
    }
}
