/*
 * Lists the SMS authorization states a value can take, each tied to the string Gson reads and
 * writes through @SerializedName. A state passes between Android components as a single int, its
 * ordinal, which the CREATOR turns back into the constant.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

/**
 * SMS 인증 상태 Enum
 */
public enum SmsAuthorizationStateType implements TypeUtils.Identifiable, Parcelable {
    @SerializedName("UnAuthorized")
    UNAUTHORIZED("UnAuthorized"),

    @SerializedName("Authorized")
    AUTHORIZED("Authorized"),

    @SerializedName("Changed")
    CHANGED("Changed");

    private String code;

    private SmsAuthorizationStateType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code == null ? "" : this.code;
    }

    public String getDesc() {
        return "";
    }

    //Enum Parcelable 정의
    public static final Parcelable.Creator<SmsAuthorizationStateType> CREATOR = new Parcelable.Creator<SmsAuthorizationStateType>() {
        public SmsAuthorizationStateType createFromParcel(Parcel in) {
            // Reads the int written by writeToParcel and uses it as an index into values(), so
            // both sides must share the same constant order. An int outside 0 to 2 throws
            // ArrayIndexOutOfBoundsException.
            return values()[in.readInt()];
        }

        public SmsAuthorizationStateType[] newArray(int size) {
            return new SmsAuthorizationStateType[size];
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
