/*
 * Lists smoking habits with their JSON codes and label resources, plus a NOTHING entry for the
 * no-matter choice. getSelectableItems turns the constants into selection-list items whose ids are
 * ordinals, so the ordinal is the link from a chosen item back to a constant, as it is for
 * parceling.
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

import app.guide.model.AbstractSelectionItem;
import app.guide.model.ResourceSelectionItem;

public enum SmokingType implements TypeUtils.Identifiable, Parcelable {
	@SerializedName("N") NOTHING("N", R.string.match_preferences_no_matter),    // 상관 없음

	/**
	 * Declaration order runs NOTHING, SM02, SM01, SM00, so ordinals 0 to 3 do not follow the code
	 * numbers; selection lists and parcels use this order.
	 */
	@SerializedName("SM02") NEVER("SM02", R.string.smoking_do_not),             // 안핀다
	@SerializedName("SM01") SOMETIME("SM01", R.string.smoking_sometimes),       // 가끔핀다
	@SerializedName("SM00") MANY("SM00", R.string.smoking_yes);                 // 핀다

	public static final Parcelable.Creator<SmokingType> CREATOR = new Parcelable.Creator<SmokingType>() {
        @Override
        public SmokingType createFromParcel(Parcel in) {
            return SmokingType.values()[in.readInt()];
        }

        @Override
        public SmokingType[] newArray(int size) {
            return new SmokingType[size];
        }
    };

	private String code;
	private int descRes;
	SmokingType(final String code, final int descRes) {
		this.code = code;
        this.descRes = descRes;
	}

	public static SmokingType[] getViewableTypes() {
		return values();
	}

	public static SmokingType[] getSelectableTypes() {
		return values();
	}

	/**
	 * For selected SOMETIME and includeNothing false, this yields three items with ids 1, 2 and 3,
	 * and only id 2 is checked; a null selected leaves every item unchecked, and includeNothing
	 * true puts NOTHING first with id 0.
	 */
	public static List<AbstractSelectionItem> getSelectableItems(SmokingType selected, boolean includeNothing) {
		List<AbstractSelectionItem> items = new ArrayList<>();
		for (SmokingType v : getSelectableTypes()) {
			if (!includeNothing && v == NOTHING) continue;
			AbstractSelectionItem item = new ResourceSelectionItem(v.ordinal(), v.getDesc());
			if (v == selected) item.checked = true;
			items.add(item);
		}
		return items;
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
