/*
 * Holds one NT11 notification record with only a visibility flag, type tag and timestamp. It can
 * be written to and rebuilt from a Parcel. checkNullable fills the three fields, and writeToParcel
 * and CREATOR handle the same three strings in the same order.
 */
package com.jallelor.cupist.network.json.noti;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JsonNT11 implements Parcelable {
    public String				visible;				// Y or N
    public String				type;					// NT11
    public String				time_stamp;

    /**
     * Defaults are visible "Y", type "NT11", and time_stamp as the current local time on a 24-hour
     * clock; set values are kept.
     */
    public void checkNullable() {
        if(visible == null)
        {
            visible = "Y";
        }
        if(type == null)
        {
            type = "NT11";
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

    public static final Creator<JsonNT11> CREATOR = new Creator<JsonNT11>() {
        public JsonNT11 createFromParcel(Parcel in) {
            // Strings are read back in the order written; no defaults are applied, so a null stays
            // null.
            JsonNT11 data = new JsonNT11();
            data.visible = in.readString();
            data.type = in.readString();
            data.time_stamp = in.readString();

            return data;
        }

        @Override
        public JsonNT11[] newArray(int i) {
            return new JsonNT11[i];
        }
    };
}
