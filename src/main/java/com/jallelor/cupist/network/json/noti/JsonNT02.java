/*
 * Holds visibility, type tag and timestamp, written to and rebuilt from an Android Parcel;
 * rebuilding skips checkNullable, so nulls that were written come back as nulls.
 */
package com.jallelor.cupist.network.json.noti;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JsonNT02 implements Parcelable {

	public String visible;
	public String type;
	public String time_stamp;

	/**
	 * Fills each null with a default: visible "Y", type "NT02", and time_stamp the current
	 * device-zone time as yyyy-MM-dd HH:mm:ss.
	 */
	public void checkNullable() {
		// 널처리
		if (visible == null) visible = "Y";
		if (type == null) type = "NT02";
		if (time_stamp == null) time_stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel.
		dest.writeString(visible);
		dest.writeString(type);
		dest.writeString(time_stamp);
	}

	public static final Creator<JsonNT02> CREATOR = new Creator<JsonNT02>() {
		public JsonNT02 createFromParcel(Parcel in) {
			JsonNT02 nt = new JsonNT02();
			nt.visible = in.readString();
			nt.type = in.readString();
			nt.time_stamp = in.readString();
			return nt;
		}

		public JsonNT02[] newArray(int size) {
			return new JsonNT02[size];
		}
	};
}
