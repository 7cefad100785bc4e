/*
 * Lists block reasons sent by the server as the digit strings "0" to "5", with three UNDEFINED
 * placeholders so that each code keeps its own constant. Both selection helpers return every
 * constant, placeholders included, and getDesc shows the raw code because no text resource is
 * attached. Parcelling stores the ordinal, which for this enum equals the numeric value of the
 * code.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

@Deprecated
public enum BlockType implements TypeUtils.Identifiable, Parcelable {
    @SerializedName("0") GENERAL("0"),     // 일반
    @SerializedName("1") UNDEFINED_0("1"),
    @SerializedName("2") UNDEFINED_1("2"),
    @SerializedName("3") SYSTEM("3"),      // 시스템
    @SerializedName("4") UNDEFINED_2("4"),
    @SerializedName("5") MALIGNANT("5");   // 악성

    private String code;

    BlockType(String code){
        this.code = code;
    }

    public static BlockType[] getSelectableTypes() {
        return values();
    }

    public static BlockType[] getViewableTypes() {
        return values();
    }

    //----- TypeUtils.Identifiable -----//
    @Override
    public String getCode() {
        return (code == null) ? "" : code;
    }

    @Override
    public String getDesc() {
        // There is no "" fallback here as in getCode, so the text is exactly the code, for example
        // "5" for MALIGNANT.
        return code;
    }


    //----- Parcelable -----//
    public static final Creator<BlockType> CREATOR = new Creator<BlockType>() {
        @Override
        public BlockType createFromParcel(Parcel in) {
            return BlockType.values()[in.readInt()];
        }

        @Override
        public BlockType[] newArray(int size) {
            return new BlockType[size];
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
