/*
 * Maps the four update-prompt codes UT00 to UT03 between server strings and parcel ordinals.
 * getDesc always returns an empty string because no labels are attached.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

public enum InduceUpdateType implements TypeUtils.Identifiable, Parcelable {

    @SerializedName("UT00") NONE("UT00"),
    @SerializedName("UT01") FORCE("UT01"),
    @SerializedName("UT02") BANNER("UT02"),
    @SerializedName("UT03") MESSAGE("UT03"),
    ;
    public static final Creator<InduceUpdateType> CREATOR = new Creator<InduceUpdateType>() {
        @Override
        public InduceUpdateType createFromParcel(Parcel source) {
            // Only the ordinal crosses the parcel, so NONE must stay at 0 through MESSAGE at 3 for
            // stored parcels to decode the same; any other int throws.
            return InduceUpdateType.values()[source.readInt()];
        }

        @Override
        public InduceUpdateType[] newArray(int size) {
            return new InduceUpdateType[size];
        }
    };

    private String code;

    InduceUpdateType(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code != null ? code : "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

}
