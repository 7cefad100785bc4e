/*
 * Holds visibility, type tag, timestamp, connection info and a nested user, written to and rebuilt
 * from an Android Parcel. Rebuilding skips checkNullable, so nulls that were written, including
 * either nested object, come back as nulls.
 */
package com.jallelor.cupist.network.json.noti;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JsonNT03 implements Parcelable {

	public String visible;
	public String type;
	public String time_stamp;
	public JsonNTConnectionInfo connection_info;
	public JsonNTUser user;

	/**
	 * Fills each null with a default: visible "Y", type "NT03", time_stamp the current device-zone
	 * time as yyyy-MM-dd HH:mm:ss, plus new connection_info and user objects; both are created
	 * before their own checkNullable calls, so neither call can hit null.
	 */
	public void checkNullable() {
		// 널처리
		if (visible == null) visible = "Y";
		if (type == null) type = "NT03";
		if (time_stamp == null) time_stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		if (connection_info == null) connection_info = new JsonNTConnectionInfo();
		if (user == null) user = new JsonNTUser();

		connection_info.checkNullable();
		user.checkNullable();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel; swapping the two
		// parcelables here alone would load each into the wrong field.
		dest.writeString(visible);
		dest.writeString(type);
		dest.writeString(time_stamp);
		dest.writeParcelable(connection_info, flags);
		dest.writeParcelable(user, flags);
	}

	public static final Creator<JsonNT03> CREATOR = new Creator<JsonNT03>() {
		public JsonNT03 createFromParcel(Parcel in) {
			JsonNT03 nt = new JsonNT03();
			nt.visible = in.readString();
			nt.type = in.readString();
			nt.time_stamp = in.readString();
			// Each nested read uses that type's own class loader so readParcelable can find its
			// class.
			nt.connection_info = in.readParcelable(JsonNTConnectionInfo.class.getClassLoader());
			nt.user = in.readParcelable(JsonNTUser.class.getClassLoader());
			return nt;
		}

		public JsonNT03[] newArray(int size) {
			return new JsonNT03[size];
		}
	};
}
