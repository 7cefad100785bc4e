/*
 * Holds one NT08 notification record: a visibility flag, type tag, timestamp and a plain-text
 * message, all strings. It can be passed through an Android Parcel. checkNullable supplies
 * defaults. The write order and read order of the four strings must match one for one.
 */
package com.jallelor.cupist.network.json.noti;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JsonNT08 implements Parcelable {
    public String		visible;		// Y or N
    public String		type;			// NT08
    public String		time_stamp;
    public String		message;		// message

    /**
     * Afterwards no field is null: visible is "Y", type is "NT08", time_stamp is the current local
     * time and message is the empty string.
     */
    public void checkNullable() {
        if(visible == null)
        {
            visible = "Y";
        }
        if(type == null)
        {
            type = "NT08";
        }
        if(time_stamp == null)
        {
            // The pattern gives year-month-day hour:minute:second with a 24-hour clock, in the
            // device's default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            time_stamp = dateFormat.format(date);
        }
        if(message == null)
        {
            message = "";
        }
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
        parcel.writeString(message);
    }

    public static final Creator<JsonNT08> CREATOR = new Creator<JsonNT08>() {
        public JsonNT08 createFromParcel(Parcel in) {
            // Reads visible, type, time_stamp, message in write order; a new field must go at the
            // same position in both methods.
            JsonNT08 data = new JsonNT08();
            data.visible = in.readString();
            data.type = in.readString();
            data.time_stamp = in.readString();
            data.message = in.readString();

            return data;
        }

        @Override
        public JsonNT08[] newArray(int i) {
            return new JsonNT08[i];
        }
    };
}
