/*
 * Holds visibility, type tag, timestamp and a message string, written to and rebuilt from an
 * Android Parcel; rebuilding skips checkNullable, so nulls that were written come back as nulls.
 */
package com.jallelor.cupist.network.json.noti;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JsonNT06 implements Parcelable {

	public String visible;
	public String type;
	public String time_stamp;
	public String message;

	/**
	 * Fills each null with a default: visible "Y", type "NT06", time_stamp the current device-zone
	 * time as yyyy-MM-dd HH:mm:ss, and message an empty string.
	 */
	public void checkNullable() {
		// 널처리
		if (visible == null) visible = "Y";
		if (type == null) type = "NT06";
		if (time_stamp == null) time_stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		if (message == null) message = "";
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
		dest.writeString(message);
	}

	public static final Creator<JsonNT06> CREATOR = new Creator<JsonNT06>() {
		public JsonNT06 createFromParcel(Parcel in) {
			JsonNT06 nt = new JsonNT06();
			nt.visible = in.readString();
			nt.type = in.readString();
			nt.time_stamp = in.readString();
			nt.message = in.readString();
			return nt;
		}

		public JsonNT06[] newArray(int size) {
			return new JsonNT06[size];
		}
	};
}
