/*
 * Holds one NT21 notification record with a visibility flag, type tag and timestamp. It can travel
 * through a Parcel. checkNullable supplies defaults, and writeToParcel and CREATOR share a fixed
 * three-string order.
 */
package com.jallelor.cupist.network.json.noti;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JsonNT21 implements Parcelable {
    public String		visible;				// Y or N
    public String		type;					// NT21
    public String		time_stamp;

    /**
     * Only nulls change: visible becomes "Y", type "NT21", time_stamp the current time as
     * year-month-day hour:minute:second.
     */
    public void checkNullable() {
        if(visible == null)
        {
            visible = "Y";
        }
        if(type == null)
        {
            type = "NT21";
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

    public static final Creator<JsonNT21> CREATOR = new Creator<JsonNT21>() {
        public JsonNT21 createFromParcel(Parcel in) {
            // The reads mirror writeToParcel; swapping two would put the type tag into visible.
            JsonNT21 data = new JsonNT21();
            data.visible = in.readString();
            data.type = in.readString();
            data.time_stamp = in.readString();

            return data;
        }

        @Override
        public JsonNT21[] newArray(int i) {
            return new JsonNT21[i];
        }
    };
}
