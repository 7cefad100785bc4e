/*
 * Holds one participant's entry in a connection and is parcelled both on its own and inside
 * JsonConnection's typed list. writeToParcel and CREATOR use the same field order, three ints
 * followed by six strings. checkNullable turns null strings into "" for state and the timestamps,
 * and into "N" for the three flags.
 */
package com.jallelor.cupist.network.json.jallelor;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class JsonConnectionDetail implements Parcelable
{
	public int id;
	public int connections_id;
	public int user_id;
	public String state;
	public String created_at;
	public String updated_at;
	public String is_block;
	public String is_out;
	public String is_out_pending;
	/**
	 * Reads must stay in writeToParcel's order, so a new field has to be added at the same
	 * position in both.
	 */
	public static final Creator<JsonConnectionDetail> CREATOR = new Creator<JsonConnectionDetail>()
	{
		@Override
		public JsonConnectionDetail createFromParcel(Parcel source)
		{
			JsonConnectionDetail jsonConnectionDetail = new JsonConnectionDetail();
			jsonConnectionDetail.id = source.readInt();
			jsonConnectionDetail.connections_id = source.readInt();
			jsonConnectionDetail.user_id = source.readInt();
			jsonConnectionDetail.state = source.readString();
			jsonConnectionDetail.created_at = source.readString();
			jsonConnectionDetail.updated_at = source.readString();
			jsonConnectionDetail.is_block = source.readString();
			jsonConnectionDetail.is_out = source.readString();
			jsonConnectionDetail.is_out_pending = source.readString();
			return jsonConnectionDetail;
		}

		@Override
		public JsonConnectionDetail[] newArray(int size)
		{
			return new JsonConnectionDetail[size];
		}
	};

	/**
	 * The int fields need no guard here because primitives cannot be null.
	 */
	public void checkNullable()
	{
		if (state == null) state = "";
		if (created_at == null) created_at = "";
		if (updated_at == null) updated_at = "";
		if (is_block == null) is_block = "N";
		if (is_out == null) is_out = "N";
		if (is_out_pending == null) is_out_pending = "N";
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(id);
		dest.writeInt(connections_id);
		dest.writeInt(user_id);
		dest.writeString(state);
		dest.writeString(created_at);
		dest.writeString(updated_at);
		dest.writeString(is_block);
		dest.writeString(is_out);
		dest.writeString(is_out_pending);
	}
}
