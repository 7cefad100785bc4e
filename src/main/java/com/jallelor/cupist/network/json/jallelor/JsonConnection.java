/*
 * Carries one connection record and its list of JsonConnectionDetail entries, and lets it pass
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and CREATOR reads them back in that same order, handling each detail through
 * JsonConnectionDetail's own parcel methods. checkNullable replaces null strings with "" or, for
 * the two refund flags, with "N". It also gives a null detail list an empty one and then
 * normalizes every detail, so run it before code that dereferences these fields.
 */
package com.jallelor.cupist.network.json.jallelor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class JsonConnection implements Parcelable
{
	public int id;
	public String state;
	public int user_sender;
	public int user_receiver;
	public int open_user;
	public String is_refund;
	public String is_refundable;
	public String chat_server_url;
	public String created_at;
	public String updated_at;
	public String refund_standard_time;
	public ArrayList<JsonConnectionDetail> connection_details;
	/**
	 * Each read must match the position and type of its write in writeToParcel; swapping two
	 * writeString calls silently shifts every later field.
	 */
	public static final Creator<JsonConnection> CREATOR = new Creator<JsonConnection>()
	{
		@Override
		public JsonConnection createFromParcel(Parcel source)
		{
			JsonConnection jsonConnection = new JsonConnection();
			jsonConnection.id = source.readInt();
			jsonConnection.state = source.readString();
			jsonConnection.user_sender = source.readInt();
			jsonConnection.user_receiver = source.readInt();
			jsonConnection.open_user = source.readInt();
			jsonConnection.is_refund = source.readString();
			jsonConnection.is_refundable = source.readString();
			jsonConnection.chat_server_url = source.readString();
			jsonConnection.created_at = source.readString();
			jsonConnection.updated_at = source.readString();
			jsonConnection.refund_standard_time = source.readString();
			// The list is created first because readTypedList fills a list the caller supplies
			// rather than returning a new one.
			jsonConnection.connection_details = new ArrayList<JsonConnectionDetail>();
			source.readTypedList(jsonConnection.connection_details, JsonConnectionDetail.CREATOR);
			return jsonConnection;
		}

		@Override
		public JsonConnection[] newArray(int size)
		{
			return new JsonConnection[size];
		}
	};

	public void checkNullable()
	{
		if (state == null) state = "";
		if (is_refund == null) is_refund = "N";
		if (is_refundable == null) is_refundable = "N";
		if (chat_server_url == null) chat_server_url = "";
		if (created_at == null) created_at = "";
		if (updated_at == null) updated_at = "";
		if (refund_standard_time == null) refund_standard_time = "";

		if (connection_details == null)
			connection_details = new ArrayList<>();

		// This loop runs after the null guard above, so it never sees a null list; an empty list
		// leaves it doing nothing.
		for (JsonConnectionDetail jsonConnectionDetail : connection_details) {
			jsonConnectionDetail.checkNullable();
		}
	}

	@Override
	public int describeContents()
	{
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(id);
		dest.writeString(state);
		dest.writeInt(user_sender);
		dest.writeInt(user_receiver);
		dest.writeInt(open_user);
		dest.writeString(is_refund);
		dest.writeString(is_refundable);
		dest.writeString(chat_server_url);
		dest.writeString(created_at);
		dest.writeString(updated_at);
		dest.writeString(refund_standard_time);
		dest.writeTypedList(connection_details);
	}
}
