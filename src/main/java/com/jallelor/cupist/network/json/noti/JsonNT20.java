/*
 * Holds one NT20 notification record with a visibility flag, type tag and timestamp. It can be
 * passed through an Android Parcel. checkNullable fills gaps, and the write and read methods list
 * the three strings in the same order.
 */
package com.jallelor.cupist.network.json.noti;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JsonNT20 implements Parcelable {
    public String		visible;				// Y or N
    public String		type;					// NT20
    public String		time_stamp;

    /**
     * Keeps set values; null visible becomes "Y", type "NT20", and time_stamp the current local
     * time.
     */
    public void checkNullable() {
        if(visible == null)
        {
            visible = "Y";
        }
        if(type == null)
        {
            type = "NT20";
        }
        if(time_stamp == null)
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            time_stamp = dateFormat.format(date);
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
    }

    public static final Creator<JsonNT20> CREATOR = new Creator<JsonNT20>() {
        public JsonNT20 createFromParcel(Parcel in) {
            // Reads in write order with no defaults, so call checkNullable afterwards if non-null
            // fields are needed.
            JsonNT20 data = new JsonNT20();
            data.visible = in.readString();
            data.type = in.readString();
            data.time_stamp = in.readString();

            return data;
        }

        @Override
        public JsonNT20[] newArray(int i) {
            return new JsonNT20[i];
        }
    };
}
