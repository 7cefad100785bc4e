package com.jallelor.cupist.message.data

@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
/**
 * Source retention only documents that a String holds one of these codes. Nothing checks the value
 * at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class MessageValueType {
    companion object {
        // 처음 가입할 때 갤러리 사진 Core
        const val TYPE_INIT_INAPPROPRIATE_MAIN_PHOTO = "AMI000"

        // 처음 가입할 때 갤러리 사진 Sub
        const val TYPE_INIT_INAPPROPRIATE_SUB_PHOTO = "AMI001"

        // 처음 가입할 때 프로필 내용 수정
        const val TYPE_INIT_INAPPROPRIATE_PROFILE_CONTENT = "AMI002"

        // 처음 가입할 때 실제 성별 불일치
        const val TYPE_INIT_GENDER_MISMATCH = "AMI003"

        // 가입할 때 실제 성별 불일치
        const val TYPE_JOIN_BLOCK_GENDER_MISMATCH = "AMB003"

        // 가입할 때 가짜 계정
        const val TYPE_JOIN_BLOCK_FAKE_ACCOUNT = "AMB000"

        // 가입할 때 지속적인 가입 신청
        const val TYPE_JOIN_BLOCK_CONTINUOUS_REQUEST = "AMB001"

        // 가입할 때 프로필 내용 수정
        const val TYPE_JOIN_BLOCK_INAPPROPRIATE_PROFILE_CONTENT = "AMB002"

        // 갤러리 사진 CORE
        const val TYPE_PHOTO_INAPPROPRIATE_MAIN_PHOTO = "AMP000"
        /**
         * Codes are grouped by prefix: AMI, AMB, AMP, AMR and AMW, each followed by a three-digit
         * number. A comment above the first constant of a run covers the whole run. The constants
         * are not in numeric order: AMB003 comes before AMB000. Look up by value, not by position.
         */
        const val TYPE_PHOTO_INAPPROPRIATE_SUB_PHOTO = "AMP001"
        const val TYPE_PHOTO_REPEAT_SIMILAR = "AMP002"
        const val TYPE_PHOTO_UNCONFIRMABLE = "AMP003"
        const val TYPE_PHOTO_INAPPROPRIATE_SCREEN_SHOT = "AMP004"
        const val TYPE_PHOTO_USE_YOURS = "AMP005"
        const val TYPE_PHOTO_CLEARLY_FACE = "AMP006"
        const val TYPE_PHOTO_SUNGLASSES_MASK = "AMP007"
        const val TYPE_PHOTO_TOO_MUCH_FILTER = "AMP008"
        const val TYPE_PHOTO_MAIN_PHOTO = "AMP009"
        const val TYPE_PHOTO_SIMILAR_PHOTOS = "AMP010"
        const val TYPE_PHOTO_TOO_MUCH_ZOOM = "AMP011"
        const val TYPE_PHOTO_ROTATE = "AMP012"
        const val TYPE_PHOTO_NOT_YOU = "AMP013"
        const val TYPE_PHOTO_LOW_QUALITY_PHOTO = "AMP014"
        const val TYPE_PHOTO_HARD_TO_KNOW_YOU = "AMP015"
        const val TYPE_PHOTO_INAPPROPRITATE_PHOTO = "AMP016"
        const val TYPE_PHOTO_UPLOAD_PHOTO_AGAIN = "AMP017"

        // 사진 인증 얼굴 안맞음
        const val TYPE_PHOTO_VERIFICATION_FACE = "AMP018"

        // 사진 인증 프로필과 안맞음
        const val TYPE_PHOTO_VERIFICATION_PROFILE = "AMP019"

        // 사진 인증 포즈 안맞음
        const val TYPE_PHOTO_VERIFICATION_POSE = "AMP020"

        // 사진 인증 업로드 없음
        const val TYPE_PHOTO_VERIFICATION_PROFILE_NOT_SET = "AMP021"

        // 신고 사유
        const val TYPE_REPORT_REASON_PHOTO = "AMR000"
        /**
         * The report reasons run from AMR000 to AMR013 with no gaps. A new reason takes the next
         * number.
         */
        const val TYPE_REPORT_REASON_PROFILE = "AMR001"
        const val TYPE_REPORT_REASON_IMPERSONATION = "AMR002"
        const val TYPE_REPORT_REASON_SLANDER = "AMR003"
        const val TYPE_REPORT_REASON_ILLEGAL_REFUND = "AMR004"
        const val TYPE_REPORT_REASON_CONTACT = "AMR005"
        const val TYPE_REPORT_REASON_MINORS = "AMR006"
        const val TYPE_REPORT_REASON_MARRIED = "AMR007"
        const val TYPE_REPORT_REASON_REPORTED = "AMR008"
        const val TYPE_REPORT_REASON_MALICIOUS = "AMR009"
        const val TYPE_REPORT_REASON_OTHERS = "AMR010"
        const val TYPE_REPORT_REASON_VERIFICATION = "AMR011"
        const val TYPE_REPORT_REASON_UNPLEASANT_EXPOSURE = "AMR012"
        const val TYPE_REPORT_REASON_UNPLEASANT_BEHAVIOR = "AMR013"

        // 회원 반려사유
        const val TYPE_USER_INSULTS_SLANDER = "AMW000"
        const val TYPE_USER_INAPPROPRIATE_PHOTO = "AMW001"
        const val TYPE_USER_FAKE_ACCOUNT = "AMW000"
        const val TYPE_USER_INAPPROPRIATE_PROFILE_CONTENT = "AMW002"
    }
}
