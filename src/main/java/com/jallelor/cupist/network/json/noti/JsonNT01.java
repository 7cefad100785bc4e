/*
 * Holds visibility, type tag, timestamp and a nested user, written to and rebuilt from an Android
 * Parcel; rebuilding skips checkNullable, so nulls that were written come back as nulls.
 */
package com.jallelor.cupist.network.json.noti;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JsonNT01 implements Parcelable {

	public String visible;
	public String type;
	public String time_stamp;
	public JsonNTUser user;

	/**
	 * Fills each null with a default: visible "Y", type "NT01", time_stamp the current device-zone
	 * time as yyyy-MM-dd HH:mm:ss, and a new user, which must exist before its own checkNullable
	 * is called.
	 */
	public void checkNullable() {
		// 널처리
		if (visible == null) visible = "Y";
		if (type == null) type = "NT01";
		if (time_stamp == null) time_stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		if (user == null) user = new JsonNTUser();

		user.checkNullable();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel exactly.
		dest.writeString(visible);
		dest.writeString(type);
		dest.writeString(time_stamp);
		dest.writeParcelable(user, flags);
	}

	public static final Creator<JsonNT01> CREATOR = new Creator<JsonNT01>() {
		public JsonNT01 createFromParcel(Parcel in) {
			JsonNT01 nt = new JsonNT01();
			nt.visible = in.readString();
			nt.type = in.readString();
			nt.time_stamp = in.readString();
			nt.user = in.readParcelable(JsonNTUser.class.getClassLoader());
			return nt;
		}

		public JsonNT01[] newArray(int size) {
			return new JsonNT01[size];
		}
	};
}
