/*
 * Maps the one-letter connection states "N", "O" and "X" from the server to UNOPENED, OPENED and
 * CLOSED. getCode returns the letter for outgoing data, and getDesc returns "" because no display
 * text is attached. Parcelling writes the ordinal and CREATOR indexes values() with it, so 0, 1
 * and 2 are the only valid parcel values.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

@Deprecated
public enum ConnectionStateType implements TypeUtils.Identifiable, Parcelable {
    @SerializedName("N") UNOPENED("N"),    // 미 Open
    @SerializedName("O") OPENED("O"),      // Open
    @SerializedName("X") CLOSED("X");      // Close

    private String code;

    ConnectionStateType(String code){
        this.code  =code;
    }

    //----- TypeUtils.Identifiable -----//
    @Override
    public String getCode() {
        // Yields "" in place of null.
        return (code == null) ? "" : code;
    }

    @Override
    public String getDesc() {
        return "";
    }


    //----- Parcelable -----//
    public static final Creator<ConnectionStateType> CREATOR = new Creator<ConnectionStateType>() {
        @Override
        public ConnectionStateType createFromParcel(Parcel in) {
            return ConnectionStateType.values()[in.readInt()];
        }

        @Override
        public ConnectionStateType[] newArray(int size) {
            return new ConnectionStateType[size];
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
