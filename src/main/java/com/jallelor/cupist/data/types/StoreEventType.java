/*
 * Defines the store event kinds keyed by the codes E00 to E02, which Gson maps through
 * @SerializedName. Every kind is offered as both selectable and viewable, and a kind is parcelled
 * as its ordinal.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

/**
 * 스토어 이벤트 유형
 */
public enum StoreEventType implements TypeUtils.Identifiable, Parcelable {
    @SerializedName("E00")
    SPECIAL("E00"),

    @SerializedName("E01")
    TARGET_WELCOME("E01"),

    @SerializedName("E02")
    TARGET_FIRST_PURCHASE("E02");

    private String code;

    StoreEventType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code == null ? "" : this.code;
    }

    public String getDesc() {
        return "";
    }

    /**
     * 선택 가능한 항목 가져오기.
     */
    public static StoreEventType[] getSelectableTypes() {
        // values() returns a new array on each call, so callers may change it without touching the
        // enum. All three kinds are selectable.
        StoreEventType[] values = StoreEventType.values();
        return values;
    }

    /**
     * 출력 가능한 항목 가져오기.
     */
    public static StoreEventType[] getViewableTypes() {
        StoreEventType[] values = StoreEventType.values();
        return values;
    }

    //Enum Parcelable 정의
    public static final Parcelable.Creator<StoreEventType> CREATOR = new Parcelable.Creator<StoreEventType>() {
        public StoreEventType createFromParcel(Parcel in) {
            // Maps the stored ordinal back; for example, 2 gives TARGET_FIRST_PURCHASE. Values
            // outside 0 to 2 throw ArrayIndexOutOfBoundsException.
            return values()[in.readInt()];
        }

        public StoreEventType[] newArray(int size) {
            return new StoreEventType[size];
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
