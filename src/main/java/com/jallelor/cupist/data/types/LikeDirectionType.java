/*
 * Maps the like-direction codes S and R between server strings and parcel ordinals. The selectable
 * and viewable lists are both just all values in declaration order, SENDER then RECEIVER.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

public enum LikeDirectionType implements TypeUtils.Identifiable, Parcelable {
    @SerializedName("S") SENDER("S"),
    @SerializedName("R") RECEIVER("R"),
    ;
    public static final Creator<LikeDirectionType> CREATOR = new Creator<LikeDirectionType>() {
        @Override
        public LikeDirectionType createFromParcel(Parcel source) {
            // SENDER is ordinal 0 and RECEIVER is 1. Swapping the declarations would swap the
            // values read from parcels, and any other int throws ArrayIndexOutOfBoundsException.
            return LikeDirectionType.values()[source.readInt()];
        }

        @Override
        public LikeDirectionType[] newArray(int size) {
            return new LikeDirectionType[size];
        }
    };

    private String code;

    LikeDirectionType(String code) {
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

    public static LikeDirectionType[] getSelectableTypes() {
        return LikeDirectionType.values();
    }

    public static LikeDirectionType[] getViewableTypes() {
        return LikeDirectionType.values();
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
