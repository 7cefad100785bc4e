/*
 * Names the sign-in methods the server identifies by three-character codes such as "E00" or "FAK".
 * Gson turns those strings into constants, getCode gives the string back, and getDesc has no text
 * to show, so it returns an empty string. Parcels hold only the ordinal, so the writer and the
 * reader must see the constants in the same declaration order.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

public enum AuthorizationType implements TypeUtils.Identifiable, Parcelable {
    @SerializedName("E00") EMAIL("E00"),                    // 이메일 인증
    @SerializedName("F00") FACEBOOK("F00"),                  // 페이스북 인증
    @SerializedName("G00") GOOGLE("G00"),                   // 구글 인증
    @SerializedName("D00") DEVICE("D00"),                   // 기기 인증
    @SerializedName("FAK") FACEBOOK_ACCOUNT_KIT("FAK"),     // 페이스북 인증키트 인증
    @SerializedName("P00") PHONE("P00"),                    // 전화번호 인증
    @SerializedName("P01") PHONE_QUICK("P01"),              // 전화번호 퀵 인증
    @SerializedName("A00") APPLE("A00");                    //Apple 인증

    private String code;


    AuthorizationType(String code){
        this.code = code;
    }

    //----- TypeUtils.Identifiable -----//
    @Override
    public String getCode() {
        // Falls back to "" so callers building requests get no null from this method.
        return (code == null) ? "" : code;
    }

    @Override
    public String getDesc() {
        return "";
    }


    //----- Parcelable -----//
    public static final Creator<AuthorizationType> CREATOR = new Creator<AuthorizationType>() {
        @Override
        public AuthorizationType createFromParcel(Parcel in) {
            // The lookup is by ordinal, so appending a constant at the end keeps earlier values,
            // while inserting one in the middle would shift them.
            return AuthorizationType.values()[in.readInt()];
        }

        @Override
        public AuthorizationType[] newArray(int size) {
            return new AuthorizationType[size];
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
