/*
 * Holds one NT07 notification record: a visibility flag, a type tag, a timestamp string and three
 * nested objects. The record can be written to and rebuilt from an Android Parcel. Callers run
 * checkNullable to give every missing field a default. It also goes down into the nested message,
 * user and connection objects so they fill their own fields. writeToParcel and CREATOR must keep
 * the same field order, because a parcel stores values by position, not by name.
 */
package com.jallelor.cupist.network.json.noti;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.network.json.jallelor.JsonConnection;
import com.jallelor.cupist.network.json.sendBird.JsonSendBirdMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JsonNT07 implements Parcelable {
    public String				visible;				// Y or N
    public String				type;					// NT07
    public String				time_stamp;
    public JsonSendBirdMessage  message;				// message
    public JsonNTUser 			user;					// user info
    public JsonConnection		connection_info;		// sendbird 연결 정보

    /**
     * Fills null fields in place and keeps any value already set, including an empty string; the
     * method can run more than once without changing a filled record.
     */
    public void checkNullable() {
        if(visible == null)
        {
            visible = "Y";
        }
        if(type == null)
        {
            type = "NT07";
        }
        if(time_stamp == null)
        {
            // "HH" is a 24-hour clock, so 3 PM prints as 15, and the time uses the device's
            // default time zone and locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            time_stamp = dateFormat.format(date);
        }
        if(message == null)
        {
            message = new JsonSendBirdMessage();
        }
        // Runs even when message was created just above, so a fresh object also gets its inner
        // defaults; the null check before it is what keeps this call from failing.
        message.checkNullable();

        if(user == null)
        {
            user = new JsonNTUser();
        }
        user.checkNullable();
        if(connection_info == null)
        {
            connection_info = new JsonConnection();
        }
        connection_info.checkNullable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(visible);
        parcel.writeString(type);
        parcel.writeString(time_stamp);
        // Nested objects go through writeParcelable, which records the class so CREATOR can
        // rebuild it with a class loader; a null field is written as null.
        parcel.writeParcelable(message, i);
        parcel.writeParcelable(user, i);
        parcel.writeParcelable(connection_info, i);
    }

    public static final Creator<JsonNT07> CREATOR = new Creator<JsonNT07>() {
        public JsonNT07 createFromParcel(Parcel in) {
            // Reads in exactly the order writeToParcel wrote; checkNullable is not called here, so
            // a null that went in comes back null.
            JsonNT07 data = new JsonNT07();
            data.visible = in.readString();
            data.type = in.readString();
            data.time_stamp = in.readString();

            data.message = in.readParcelable(JsonSendBirdMessage.class.getClassLoader());
            data.user = in.readParcelable(JsonNTUser.class.getClassLoader());
            data.connection_info = in.readParcelable(JsonConnection.class.getClassLoader());

            return data;
        }

        @Override
        public JsonNT07[] newArray(int i) {
            return new JsonNT07[i];
        }
    };
}
