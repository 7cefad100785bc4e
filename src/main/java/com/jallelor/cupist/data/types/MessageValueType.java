package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

/**
 * Each constant pairs a wire code with a string resource; several codes share one resource, for
 * example AMI000 and AMP000 both show admin_message_inappropriate_photo_main.
 */
@Deprecated
public enum MessageValueType implements TypeUtils.Identifiable, Parcelable {
    // 유저 경고
    @SerializedName("AMW000") USER_FAKE_ACCOUNT("AMW000", R.string.admin_message_false_account),
    @SerializedName("AMW001") USER_INAPPROPRIATE_PHOTO("AMW001", R.string.report_user_reason_inappropriate_photo),
    @SerializedName("AMW002") USER_INAPPROPRIATE_PROFILE_CONTENT("AMW002", R.string.admin_message_inappropriate_profile),
    @SerializedName("AMW003") USER_INSULTS_SLANDER("AMW003", R.string.report_user_reason_profanity_slander),

    // 사진 수정
    @SerializedName("AMP000") PHOTO_INAPPROPRIATE_MAIN_PHOTO("AMP000", R.string.admin_message_inappropriate_photo_main),                  // 메인 사진이 부적합할 경우
    @SerializedName("AMP001") PHOTO_INAPPROPRIATE_SUB_PHOTO("AMP001", R.string.admin_message_inappropriate_photo_sub),                    // 서브 사진이 부적합할 경우
    @SerializedName("AMP002") PHOTO_REPEAT_SIMILAR("AMP002", R.string.admin_message_repeat_similar_photos),                                // 사진 여러장 유사 사진 연속 반려 경우
    @SerializedName("AMP003") PHOTO_UNCONFIRMABLE("AMP003", R.string.admin_message_no_identity_verify),                                 // 본인을 확인할 수 없는 사진
    @SerializedName("AMP004") PHOTO_INAPPROPRIATE_SCREEN_SHOT("AMP004", R.string.admin_message_inappropriate_screenshot),               // 스크린샷 등 부적합한 사진

    @SerializedName("AMP005") PHOTO_USE_YOURS("AMP005", R.string.sign_up_reject_message_use_yours),                                   // 타인의 사진을 사용하셨습니다.

    @SerializedName("AMP006") PHOTO_CLEARLY_FACE("AMP006", R.string.sign_up_reject_message_clearly_face),                               // 얼굴이 잘 나온 사진으로 부탁드리겠습니다.
    @SerializedName("AMP007") PHOTO_SUNGLASSES_MASK("AMP007", R.string.sign_up_reject_message_sunglasses_mask),                            // 선글라스/마스크를 쓴 사진은 피해주세요.
    @SerializedName("AMP008") PHOTO_TOO_MUCH_FILTER("AMP008", R.string.sign_up_reject_message_too_much_filter),                            // 필터 혹은 보정을 너무 과하게 한 사진은 피해주세요.
    @SerializedName("AMP009") PHOTO_MAIN_PHOTO("AMP009", R.string.sign_up_reject_message_main_photo),                                   // 메인 사진에는 본인과 직접 관련된 사진으로 부탁드리겠습니다.
    @SerializedName("AMP010") PHOTO_SIMILAR_PHOTOS("AMP010", R.string.sign_up_reject_message_similar_photos),                              // 사진이 모두 비슷비슷합니다. 다채로운 사진으로 부탁드리겠습니다.
    @SerializedName("AMP011") PHOTO_TOO_MUCH_ZOOM("AMP011", R.string.sign_up_reject_message_too_much_zoom),                               // 얼굴이 'Zoom' 되어서 얼굴을 확인할 수 없습니다. 적당한 사진으로 부탁드리겠습니다.
    @SerializedName("AMP012") PHOTO_ROTATE("AMP012", R.string.sign_up_reject_message_rotate),                                           // 사진이 회전된 것 같습니다. 바로 잡아서 게시하시면 더욱 보기 좋겠습니다.
    @SerializedName("AMP013") PHOTO_NOT_YOU("AMP013", R.string.sign_up_reject_message_not_you),                                         // 해당 사진으로는 본인임을 확인하기 어렵습니다.
    @SerializedName("AMP014") PHOTO_LOW_QUALITY_PHOTO("AMP014", R.string.sign_up_reject_message_low_quality_photo),                     // 사진의 해상도가 낮아 얼굴 확인이 어렵습니다.
    @SerializedName("AMP015") PHOTO_HARD_TO_KNOW_YOU("AMP015", R.string.sign_up_reject_message_hard_to_know_you),                       // 해당 사진으로는 상대방이 본인임을 확인하기 어려우니 다른 사진으로 부탁드리겠습니다.
    @SerializedName("AMP016") PHOTO_INAPPROPRITATE_PHOTO("AMP016", R.string.sign_up_reject_message_inappropriate_photo),               // 부적합한 사진이라 반려했습니다.
    @SerializedName("AMP017") PHOTO_UPLOAD_PHOTO_AGAIN("AMP017", R.string.sign_up_reject_message_upload_photo_again),                    // 이 사진에 대해서는 더 이상 등록하실 수 없습니다. 다른 사진으로 재등록 해주세요.

    // 가입 거절
    @SerializedName("AMI000") INIT_INAPPROPRIATE_MAIN_PHOTO("AMI000", R.string.admin_message_inappropriate_photo_main),             // 메인 사진이 부적합할 경우
    @SerializedName("AMI001") INIT_INAPPROPRIATE_SUB_PHOTO("AMI001", R.string.admin_message_inappropriate_photo_sub),               // 서브 사진이 부적합할 경우
    @SerializedName("AMI002") INIT_INAPPROPRIATE_PROFILE_CONTENT("AMI002", R.string.admin_message_inappropriate_profile),           // 프로필 내용이 부적합할 경우 해당 타입을 사용한다.
    @SerializedName("AMI003") INIT_GENDER_MISMATCH("AMI003", R.string.admin_message_gender_mismatch),                               // 성별과 일치하지 않는 데이터를 입력했을경우

    // 가입 블락
    @SerializedName("AMB000") JOIN_BLOCK_FAKE_ACCOUNT("AMB000", R.string.admin_message_false_account),                              // 동일인이 아니거나 가짜 계정으로 반려 처리
    @SerializedName("AMB001") JOIN_BLOCK_CONTINUOUS_REQUEST("AMB001", R.string.admin_message_repeated_join_request),                // 가입 신청을 반복 요청한 경우 가입 거절(block)처리
    @SerializedName("AMB002") JOIN_BLOCK_INAPPROPRIATE_PROFILE_CONTENT("AMB002", R.string.admin_message_inappropriate_profile),    // 부적합한 프로필(내용)일 경우
    @SerializedName("AMB003") JOIN_BLOCK_GENDER_MISMATCH("AMB003", R.string.admin_message_gender_mismatch),                         // 성별과 일치하지 않는 데이터를 입력했을경우 (사진 vs 입력 프로필 데이터 불일치)

    // 신고 차단
    @SerializedName("AMR000") REPORT_REASON_PHOTO("AMR000", R.string.admin_message_block_reason_photo),                     // 부적절한 사진 노출 시
    @SerializedName("AMR001") REPORT_REASON_PROFILE("AMR001", R.string.admin_message_block_reason_profile),                  // 부적합한 프로필 내용
    @SerializedName("AMR002") REPORT_REASON_IMPERSONATION("AMR002", R.string.admin_message_block_reason_impersonation),     // 타인 사칭 및 도용
    @SerializedName("AMR003") REPORT_REASON_SLANDER("AMR003", R.string.admin_message_block_reason_slander),                  // 욕설, 비방, 명예 훼손 등
    @SerializedName("AMR004") REPORT_REASON_ILLEGAL_REFUND("AMR004", R.string.admin_message_block_reason_illegal_refund),    // 비정상적 환불 요청
    @SerializedName("AMR005") REPORT_REASON_CONTACT("AMR005", R.string.admin_message_block_reason_contact),                  // 다른 플랫폼 연락처 요청
    @SerializedName("AMR006") REPORT_REASON_MINORS("AMR006", R.string.admin_message_block_reason_minors),                    // 미성년자
    @SerializedName("AMR007") REPORT_REASON_MARRIED("AMR007", R.string.admin_message_block_reason_married),                  // 기혼자
    @SerializedName("AMR008") REPORT_REASON_REPORTED("AMR008", R.string.admin_message_block_reason_reported),                // 신고 당함
    @SerializedName("AMR009") REPORT_REASON_MALICIOUS("AMR009", R.string.admin_message_block_reason_malicious),              // 악의적 행위
    @SerializedName("AMR010") REPORT_REASON_OTHERS("AMR010", R.string.admin_message_block_reason_other),                     // 기타
    @SerializedName("AMR011") REPORT_REASON_VERIFICATION("AMR011", R.string.admin_message_block_reason_verification),        // 인증 문제(사진 검증 요청)
    @SerializedName("AMR012") REPORT_REASON_UNPLEASANT_EXPOSURE("AMR012", R.string.admin_message_block_exposure),            // 불쾌한 노출
    @SerializedName("AMR013") REPORT_REASON_UNPLEASANT_BEHAVIOR("AMR013", R.string.admin_message_block_words);               // 욕설, 불쾌한 행동


    private String code;
    private int descRes;
    MessageValueType(final String code, final int descRes) {
        this.code = code;
        this.descRes = descRes;
    }

    /**
     * Every constant is selectable and viewable; both methods return a fresh copy of values(), so
     * callers may modify the array.
     */
    public static MessageValueType[] getSelectableTypes() {
        return values();
    }
    public static MessageValueType[] getViewableTypes() {
        return values();
    }

    /**
     * Identifiable 구현
     */
    @Override
    public String getCode() {
        return code == null ? "" : code;
    }

    @Override
    public String getDesc() {
        try {
            // A descRes of 0 means no resource, and the raw code is shown instead.
            return descRes == 0 ? code : GlamApp.appResources.getString(descRes);
        } catch (RuntimeException e) {
            return code;
        }
    }

    /**
     * Parcelable 구현
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, so constant order is part of the parcel format; appending
        // at the end keeps old parcels readable.
        dest.writeInt(ordinal());
    }

    public static final Parcelable.Creator<MessageValueType> CREATOR = new Parcelable.Creator<MessageValueType>() {
        @Override
        public MessageValueType createFromParcel(Parcel in) {
            // A bad or stale ordinal throws ArrayIndexOutOfBoundsException instead of returning
            // null.
            return MessageValueType.values()[in.readInt()];
        }

        @Override
        public MessageValueType[] newArray(int size) {
            return new MessageValueType[size];
        }
    };
}
