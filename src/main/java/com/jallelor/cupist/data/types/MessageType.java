/*
 * Enumerates message kinds that Gson maps from the "MEnnn" strings in JSON through
 * @SerializedName, and that pass between Android components as a parcel holding only the ordinal;
 * the code field repeats each serialized name so getCode can return it.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

@Deprecated
public enum MessageType implements TypeUtils.Identifiable, Parcelable {
    @SerializedName("ME010") BLOCK("ME010"),
    @SerializedName("ME020") JOIN_REJECT("ME020"),
    @SerializedName("ME030") ALERT("ME030"),
    @SerializedName("ME040") INTRODUCE_DISABLED("ME040"),
    @SerializedName("ME050") PICTURE_REJECT("ME050"),
    @SerializedName("ME060") SYSTEM("ME060"),
    @SerializedName("ME070") NOT_FOUND_EMAIL("ME070"),
    @SerializedName("ME080") PICTURE_PART("ME080"),
    @SerializedName("ME090") INTRODUCE_FALSE("ME090"),
    @SerializedName("ME100") SKIP_OUT("ME100"),
    @SerializedName("ME110") BANKBOOK_REJECT("ME110"),
    @SerializedName("ME120") PHONE_NUMBER_CHANGED("ME120"),
    @SerializedName("ME130") DEACTIVATE_RETURN("ME130");

    private String code;
    MessageType(final String code) {
        this.code = code;
    }

    /**
     * Parcelable 구현
     */
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, so the reading side must share this declaration order;
        // inserting or moving a constant changes which value a stored or in-flight parcel
        // restores.
        dest.writeInt(ordinal());
    }
    public static final Parcelable.Creator<MessageType> CREATOR = new Parcelable.Creator<MessageType>() {
        @Override
        public MessageType createFromParcel(Parcel in) {
            // Valid ordinals are 0 to 12; any other int throws ArrayIndexOutOfBoundsException
            // rather than yielding null.
            return MessageType.values()[in.readInt()];
        }

        @Override
        public MessageType[] newArray(int size) {
            return new MessageType[size];
        }
    };

    /**
     * Identifiable 구현
     */
    @Override
    public String getCode() {
        return code == null ? "" : code;
    }

    @Override
    public String getDesc() {
        return "";
    }
}
