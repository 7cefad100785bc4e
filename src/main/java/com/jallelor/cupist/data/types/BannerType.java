/*
 * Holds the single banner kind the server sends as "EB00". Gson maps that string to INNER_BANNER,
 * getCode returns it, and getDesc returns "" because no display text is attached.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

public enum BannerType implements TypeUtils.Identifiable, Parcelable {
    @SerializedName("EB00") INNER_BANNER("EB00");

    private String code;
    BannerType(String code) { this.code = code; }

    //----- TypeUtils.Identifiable -----//
    @Override
    public String getCode() {
        return (code == null) ? "" : code;
    }

    @Override
    public String getDesc() {
        return "";
    }


    //----- Parcelable -----//
    public static final Creator<BannerType> CREATOR = new Creator<BannerType>() {
        @Override
        public BannerType createFromParcel(Parcel in) {
            // Reads the ordinal that writeToParcel wrote; with one constant only 0 is valid, and
            // any other value throws ArrayIndexOutOfBoundsException.
            return BannerType.values()[in.readInt()];
        }

        @Override
        public BannerType[] newArray(int size) {
            return new BannerType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

}
