/*
 * Names the four profile section kinds (attractions, interests, datings, lifestyles), each with
 * its JSON code and a header string resource id. getDesc resolves the header text, falling back to
 * the code on failure, and Parcels carry the ordinal.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

public enum AdditionalType implements TypeUtils.Identifiable, Parcelable {
	@SerializedName("attractions")			ATTRACTIONS		("attractions",				R.string.profile_section_header_attraction),
	@SerializedName("interests")			INTERESTS		("interests",				R.string.profile_section_header_interest),
	@SerializedName("datings")			DATINGS			("datings",					R.string.profile_section_header_dating),
	@SerializedName("lifestyles")			LIFESTYLES		("lifestyles",				R.string.profile_section_header_lifestyle),
	;

	private String code;
	private int descRes;

	AdditionalType(String code, int descRes) {
		this.code = code;
		this.descRes = descRes;
	}

	@Override
	public String getCode() {
		return code == null ? "" : code;
	}

	@Override
	public String getDesc() {
		String desc = code;
		// A failed lookup, including a null appResources, returns the code, for example "datings".
		try { desc = (descRes != 0) ? GlamApp.appResources.getString(descRes) : code; }
		catch (RuntimeException e) { }
		return desc;
	}

	public static AdditionalType[] getViewableTypes() {
		return values();
	}

	public static AdditionalType[] getSelectableTypes() {
		return values();
	}

	//* Parcelable *//
	public static final Creator<AdditionalType> CREATOR = new Creator<AdditionalType>() {
		// Valid ordinals are 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
		@Override public AdditionalType createFromParcel(Parcel in) { return values()[in.readInt()]; }
		@Override public AdditionalType[] newArray(int size) { return new AdditionalType[size]; }
	};
	@Override
	public int describeContents() { return 0; }
	@Override
	public void writeToParcel(Parcel dest, int flags) { dest.writeInt(ordinal()); }
}
