/*
 * Maps the server's attachment code to an enum constant: Gson reads the JSON string "Picture" into
 * PICTURE, and getCode returns that string for outgoing data. Parcelling writes only the ordinal,
 * so CREATOR can rebuild the same constant by indexing values().
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

public enum AttachmentType implements TypeUtils.Identifiable, Parcelable {
    @SerializedName("Picture") PICTURE("Picture");

    private String code;

    AttachmentType(String code){
        this.code = code;
    }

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
    public static final Creator<AttachmentType> CREATOR = new Creator<AttachmentType>() {
        @Override
        public AttachmentType createFromParcel(Parcel in) {
            // The int must be an ordinal written by writeToParcel; any other value throws
            // ArrayIndexOutOfBoundsException.
            return AttachmentType.values()[in.readInt()];
        }

        @Override
        public AttachmentType[] newArray(int size) {
            return new AttachmentType[size];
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
