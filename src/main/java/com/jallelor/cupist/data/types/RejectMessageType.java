/*
 * Names the profile fields and reasons a rejection can point to, each matched to its JSON key by
 * @SerializedName and to a string resource for display. getDesc turns a constant into screen text,
 * and parceling stores only the ordinal, so sender and receiver depend on the same declaration
 * order.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

public enum RejectMessageType implements TypeUtils.Identifiable, Parcelable {
		/**
		 * All six picture slots share one label, so getDesc returns the same text for each of
		 * them; only getCode tells them apart.
		 */
		@SerializedName("picture_0") PICTURE_0("picture_0", R.string.picture),
		@SerializedName("picture_1") PICTURE_1("picture_1", R.string.picture),
		@SerializedName("picture_2") PICTURE_2("picture_2", R.string.picture),
		@SerializedName("picture_3") PICTURE_3("picture_3", R.string.picture),
		@SerializedName("picture_4") PICTURE_4("picture_4", R.string.picture),
		@SerializedName("picture_5") PICTURE_5("picture_5", R.string.picture),
		@SerializedName("nickname") NICKNAME("nickname", R.string.nickname),
		@SerializedName("birthday") BIRTHDAY("birthday", R.string.birthday),
		@SerializedName("gender") GENDER("gender", R.string.gender),
		@SerializedName("height") HEIGHT("height", R.string.heights),
		@SerializedName("job") JOB("job", R.string.job),
		@SerializedName("single") SINGLE("single", R.string.edit_rejected_profile_warning_tag_alert_single),
		/**
		 * These two carry "AMP" codes rather than field names, the same strings MessageValueType
		 * uses for PHOTO_USE_YOURS and PHOTO_UPLOAD_PHOTO_AGAIN.
		 */
		@SerializedName("AMP005") USE_YOURS("AMP005", R.string.sign_up_reject_message_use_yours),
		@SerializedName("AMP017") UPLOAD_PHOTO_AGAIN("AMP017", R.string.sign_up_reject_message_upload_photo_again);

		private String code;
		private int descRes;
		RejectMessageType(final String code, final int descRes) {
			this.code = code;
			this.descRes = descRes;
		}

		public static RejectMessageType[] getSelectableTypes() {
			return values();
		}
		public static RejectMessageType[] getViewableTypes() {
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
				// A descRes of 0 falls back to the raw code, and a failed lookup, such as
				// Resources.NotFoundException or a null appResources, is caught and also returns
				// the code.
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
			dest.writeInt(ordinal());
		}

		public static final Parcelable.Creator<RejectMessageType> CREATOR = new Parcelable.Creator<RejectMessageType>() {
			@Override
			public RejectMessageType createFromParcel(Parcel in) {
				return RejectMessageType.values()[in.readInt()];
			}

			@Override
			public RejectMessageType[] newArray(int size) {
				return new RejectMessageType[size];
			}
		};
	}
