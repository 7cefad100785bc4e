/*
 * Lists report reasons keyed by "CRnn" codes, each with a description resource and, for some
 * constants, a separate title resource. Static getters hand out fixed subsets for different report
 * screens, getDesc resolves display text, and getTitleRes and getDescRes let callers load the
 * strings themselves. Like the other types here, it is parceled as its ordinal.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

@Deprecated
public enum ReportType implements TypeUtils.Identifiable, Parcelable {
	@SerializedName("CR00") INAPPROPRIATE("CR00", R.string.report_user_reason_inappropriate_photo),        // 부적절한 사진
	@SerializedName("CR01") FAKE_PROFILE("CR01", R.string.report_user_reason_false_profile),               // 부정확한 프로필
	@SerializedName("CR02") IMPERSONATE_OTHERS("CR02", R.string.report_user_reason_impersonation),         // 다른사람 사칭
	@SerializedName("CR03") INSULTS_SLANDER("CR03", R.string.report_user_reason_profanity_slander),        // 욕설 비방

	@SerializedName("CR04") FACK_CONTENT("CR04", R.string.report_appeal_reason_false_contents),            // 거짓 내용
	@SerializedName("CR05") SPAM("CR05", R.string.report_appeal_reason_spam),                              // 광고/스팸
	/**
	 * These two have descRes 0, so getDesc returns the bare codes "CR06" and "CR07" instead of
	 * text.
	 */
	@SerializedName("CR06") SYSTEM_WARNING_WORD("CR06", 0),                     						   // 시스템 주의 단어
	@SerializedName("CR07") SYSTEM_WARNING_REPORT("CR07", 0),                     					       // 시스템 주의 신고

	@SerializedName("CR08") PLASTER("CR08", R.string.report_comment_reason_duplicated),                    // 도배
	@SerializedName("CR09") INVALID_CONTENT("CR09", R.string.report_comment_reason_Inappropriate_content), // 부적절한 내용

	@SerializedName("CR10") CLUB_AD_SPAM("CR10", R.string.club_popup_report_item_ad_spam),                 // 스팸, 광고
	@SerializedName("CR11") CLUB_SCAM_GAMBLING("CR11", R.string.club_popup_report_item_scam_gambling),     // 사기, 도박
	@SerializedName("CR12") CLUB_PORNO("CR12", R.string.club_popup_report_item_porno),                     // 성적 내용, 부적절한 내용
	@SerializedName("CR13") CLUB_DISORDER("CR13", R.string.club_popup_report_item_disorder),               // 사회적 물의 유발
	@SerializedName("CR14") CLUB_COPYRIGHT("CR14", R.string.club_popup_report_item_copyright),             // 저작권

	@SerializedName("CR15") PRIVACY("CR15", R.string.report_appeal_reason_privacy),

	/**
	 * The three-argument constructor sets both titleRes and descRes, so a screen can show a title
	 * with a description beneath it.
	 */
	@SerializedName("CR16") RUDE_TALK("CR16", R.string.report_user_reason_rude_talk_title, R.string.report_user_reason_rude_talk_description),
	@SerializedName("CR17") RUDE_ACTION("CR17", R.string.report_user_reason_rude_action_title, R.string.report_user_reason_rude_action_description),
	@SerializedName("CR18") SPAM_PROFILE("CR18", R.string.report_user_reason_spam_profile_title, R.string.report_user_reason_spam_profile_descirption),
	@SerializedName("CR19") WRONG_PROFILE("CR19", R.string.report_user_reason_wrong_profile_title, R.string.report_user_reason_wrong_profile_description),


	@SerializedName("CR21") FAKE_GENDER("CR21", R.string.report_user_reason_gender_mismatch_text_title, R.string.report_user_reason_gender_mismatch_text_subtitle),                 // 성별 불일치 신고
	/**
	 * With descRes 0 and the label in titleRes, getDesc on these three returns the raw code, so
	 * their text must be read through getTitleRes.
	 */
	@SerializedName("CR22") ILLEGAL_FILMING("CR22", R.string.report_user_reason_illegal_filming,0),                 							// 불법 촬영 신고
	@SerializedName("CR23") FAKE_VIDEO("CR23", R.string.report_user_reason_fake_video,0)  ,                 										// 가짜 영상 신고
	@SerializedName("CR24") CHILD_AND_ADOLESCENT_SEXUAL("CR24", R.string.report_user_reason_child_and_adolescent_sexual_exploitation,0);       		// 아동·청소년 성착취 신고

	private String code;
	/**
	 * Stays 0 for every constant built with the two-argument constructor, which callers can test
	 * before loading a title.
	 */
	private int titleRes;
	private int descRes;

	ReportType(final String code, final int descRes) {
		this.code = code;
		this.descRes = descRes;
	}

	ReportType(final String code, final int titleRes,  final int descRes) {
		this.code = code;
		this.titleRes = titleRes;
		this.descRes = descRes;
	}

	public static ReportType[] getSelectableTypes() {
		// Returns a new five-element array in this fixed order on each call, so callers may
		// reorder or modify it without affecting other callers.
		return new ReportType[] {INAPPROPRIATE, FAKE_PROFILE, IMPERSONATE_OTHERS, INSULTS_SLANDER, SPAM};
	}
	public static ReportType[] getUserReportTypes() {
		// Each entry here was built with a nonzero title and description, so getTitleRes and
		// getDescRes both give resources; RUDE_ACTION is listed before RUDE_TALK, unlike
		// declaration order.
		return new ReportType[] {RUDE_ACTION, RUDE_TALK, FAKE_GENDER, SPAM_PROFILE, WRONG_PROFILE};
	}
	public static ReportType[] getViewableTypes() {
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
			// descRes is zero for CR06, CR07, CR22, CR23 and CR24, which therefore yield their
			// codes; any RuntimeException while resolving the string also falls back to the code.
			return descRes == 0 ? code : GlamApp.appResources.getString(descRes);
		} catch (RuntimeException e) {
			return code;
		}
	}

	public int getDescRes() {
		return descRes;
	}
	public int getTitleRes() {
		return titleRes;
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
		dest.writeInt(ordinal());
	}

	public static final Parcelable.Creator<ReportType> CREATOR = new Parcelable.Creator<ReportType>() {
		@Override
		public ReportType createFromParcel(Parcel in) {
			// Valid ordinals are 0 to 23; anything else throws ArrayIndexOutOfBoundsException.
			return ReportType.values()[in.readInt()];
		}

		@Override
		public ReportType[] newArray(int size) {
			return new ReportType[size];
		}
	};
}
