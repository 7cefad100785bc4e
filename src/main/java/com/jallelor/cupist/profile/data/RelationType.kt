/*
 * Declares Int codes 0 through 13 for how another user relates to the current one. The annotation
 * has source retention and targets classes, functions, parameters and types, so it only marks
 * where these codes are expected and adds no runtime checks.
 */
package com.jallelor.cupist.profile.data

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class RelationType {
    companion object {
        const val TYPE_NOT_RELATED = 0
        const val TYPE_SEND_LIKE = 1
        const val TYPE_CHECK_LIKE = 2
        const val TYPE_CHECK_RECEIVE_LIKE = 3
        const val TYPE_RECEIVE_LIKE = 4
        const val TYPE_SEND_REJECT = 5
        const val TYPE_RECEIVE_REJECT = 6
        const val TYPE_USER_CONNECTED = 7
        const val TYPE_CHAT_OPEN = 8
        const val TYPE_USER_DISCONNECTED = 9
        const val TYPE_MYSELF = 10

        const val TYPE_GAVE_HIGHSCORE = 11

        const val TYPE_BOTH_GAVEHIGHESCORE = 12

        /** 차단 관련 설정  */
        const val TYPE_BLOCKED = 13
    }
}
