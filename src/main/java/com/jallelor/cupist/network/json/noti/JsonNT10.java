/*
 * Holds one NT10 notification record: a visibility flag, type tag, timestamp and a nested user
 * object. It can be passed through an Android Parcel. checkNullable defaults the three strings,
 * creates the user object if it is absent, and then calls its own checkNullable. The parcel write
 * and read sequences must list the fields in the same order.
 */
package com.jallelor.cupist.network.json.noti;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JsonNT10 implements Parcelable {
    public String				visible;				// Y or N
    public String				type;					// NT10
    public String				time_stamp;
    public JsonNTUser 			user;					// user info

    /**
     * Existing values are kept; visible defaults to "Y", type to "NT10", and time_stamp to the
     * current local time.
     */
    public void checkNullable() {
        if(visible == null)
        {
            visible = "Y";
        }
        if(type == null)
        {
            type = "NT10";
        }
        if(time_stamp == null)
        {
            // Produces text like year-month-day hour:minute:second on a 24-hour clock, read in the
            // default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            time_stamp = dateFormat.format(date);
        }
        if(user == null)
        {
            user = new JsonNTUser();
        }
        // Safe to call only because user was made non-null just above; it lets the nested object
        // fill in its own defaults.
        user.checkNullable();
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
        parcel.writeParcelable(user, i);
    }

    public static final Creator<JsonNT10> CREATOR = new Creator<JsonNT10>() {
        public JsonNT10 createFromParcel(Parcel in) {
            // Fields come back in write order; no defaults are applied, so a null written out
            // stays null.
            JsonNT10 data = new JsonNT10();
            data.visible = in.readString();
            data.type = in.readString();
            data.time_stamp = in.readString();

            data.user = in.readParcelable(JsonNTUser.class.getClassLoader());

            return data;
        }

        @Override
        public JsonNT10[] newArray(int i) {
            return new JsonNT10[i];
        }
    };
}
