package com.jallelor.cupist.message.data

@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
/**
 * Source retention means this only marks a String parameter or type as holding one of these codes.
 * Nothing is kept at runtime and nothing checks the value.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class MessageType {
    companion object {
        // 유저 차단
        const val TYPE_BLOCK = "ME010"

        // 가입 거절
        const val TYPE_JOIN_REJECT = "ME020"

        /**
         * The codes step by ten from ME010 to ME160, but ME140 is not defined here. A code missing
         * from this list is treated as unknown by MessageUtils.
         */
        const val TYPE_ALERT = "ME030"

        // 소개 계정 비활성화
        const val TYPE_INTRODUCE_DISABLED = "ME040"

        // 사진 검수 거절
        const val TYPE_PICTURE_REJECT = "ME050"

        // 수신 메시지
        const val TYPE_SYSTEM = "ME060"

        // email 찾지 못함
        const val TYPE_NOT_FOUND_EMAIL = "ME070"

        // 신청 사진 판매 완료
        const val TYPE_PICTURE_PART = "ME080"

        // 상대방 소개 거절
        const val TYPE_INTRODUCE_FALSE = "ME090"

        // 상대방 메시지 미응답 (상대 화면 넘기기)
        const val TYPE_SKIP_OUT = "ME100"

        // 입금 대기 (무통장) 계좌 확인안됨
        const val TYPE_BANKBOOK_REJECT = "ME110"

        // 전화번호 미인증
        const val TYPE_PHONE_NUMBER_CHANGE = "ME120"

        // 계정 복구 안됨
        const val TYPE_DEACTIVATE_RETURN = "ME130"

        // 사진 검수 승인
        const val TYPE_ADMIN_PHOTO_VERIFICATION = "ME150"

        // 본인 인증
        const val TYPE_SELF_PHOTO_VERIFICATION = "ME160"
    }
}
