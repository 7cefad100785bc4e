/*
 * Lists religion choices with their JSON codes and label resources, plus NOTHING, whose label is
 * the no-matter preference string. getSelectableTypes can filter that entry out, while
 * getViewableTypes returns every constant. Labels come from getDesc, and parcels carry only the
 * ordinal.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public enum ReligionType implements TypeUtils.Identifiable, Parcelable {
	@SerializedName("N") NOTHING("N", R.string.match_preferences_no_matter),      // 상관 없음

	@SerializedName("UR00") NORELIGIOUS("UR00", R.string.religion_no),            // 무교
	@SerializedName("UR01") CHRISTIANITY("UR01", R.string.religion_christian),    // 개신교
	@SerializedName("UR02") BUDDHISM("UR02", R.string.religion_buddhism),         // 불교
	@SerializedName("UR03") CATHOLIC("UR03", R.string.religion_catholic),         // 가톨릭(로마 가톨릭)
	@SerializedName("UR04") ONE("UR04", R.string.religion_won_buddhism),          // 원불교
	@SerializedName("UR05") ISLAM("UR05", R.string.religion_islam),               // 이슬람
	@SerializedName("UR06") HINDUISM("UR06", R.string.religion_hinduism),         // 힌두교
	@SerializedName("UR07") JUDAISM("UR07", R.string.religion_judaism),           // 유태교
	@SerializedName("UR08") SIKHISM("UR08", R.string.religion_sikhism),           // 시크교
	@SerializedName("UR09") ANGLICAN_CHURCH("UR09", R.string.religion_anglican),  // 성공회
	@SerializedName("UR10") EASTERN_ORTHODOX_CHURCH("UR10", R.string.religion_eastern_orthodox),    // 동방정교회
	@SerializedName("UR11") FOLK_FAITH("UR11", R.string.religion_folk_faith),     // 민간신앙

	@SerializedName("UR99") ETC("UR99", R.string.etc);            // 기타

	/**
	 * CREATOR indexes values() with the parceled ordinal, so it relies on the declaration order
	 * below staying the same on both sides; an index outside 0 to 13 throws.
	 */
	public static final Parcelable.Creator<ReligionType> CREATOR = new Parcelable.Creator<ReligionType>() {
        @Override
        public ReligionType createFromParcel(Parcel in) {
            return ReligionType.values()[in.readInt()];
        }

        @Override
        public ReligionType[] newArray(int size) {
            return new ReligionType[size];
        }
    };

	private String code;
	private int descRes;
	ReligionType(final String code, final int descRes) {
		this.code = code;
        this.descRes = descRes;
	}

	public static ReligionType[] getViewableTypes() {
		return values();
	}

	/**
	 * Walks values() in declaration order and keeps each constant unless it is NOTHING and
	 * includeNothing is false; for example, false gives the 13 constants from NORELIGIOUS to ETC,
	 * and true gives all 14 with NOTHING first.
	 */
	public static ReligionType[] getSelectableTypes(boolean includeNothing) {

		List<ReligionType> list = new ArrayList<>();
		for (ReligionType type : values()){
			if (includeNothing || type != ReligionType.NOTHING) list.add(type);
		}
		// Each call builds a new array, so callers may change it without affecting other callers.
		return list.toArray(new ReligionType[list.size()]);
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
			// Every constant here has a nonzero descRes, so the code is returned only when the
			// resource lookup throws.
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
}
