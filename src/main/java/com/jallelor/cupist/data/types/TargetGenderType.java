/*
 * Lists the two target genders, each holding the Gson code M or F and a string resource for its
 * label, and parcels a value as its ordinal. getDesc turns the resource into display text and
 * falls back to the raw code when that fails.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

/**
 * 목표 성별 Enum
 */
public enum TargetGenderType implements TypeUtils.Identifiable, Parcelable {
    @SerializedName("M")
    MALE("M", R.string.male),

    @SerializedName("F")
    FEMALE("F", R.string.female);

    private String code;
    /**
     * Android string resource id; 0 would mean no label, and getDesc would then return the code.
     */
    private int descRes;

    TargetGenderType(String code, int descRes) {
        this.code = code;
        this.descRes = descRes;
    }

    public String getCode() {
        return this.code == null ? "" : this.code;
    }

    public String getDesc() {
        try {
            // For FEMALE this resolves R.string.female through the app-wide resources. If the
            // lookup throws a RuntimeException, such as for a missing resource, the code "F" is
            // returned instead.
            return this.descRes != 0 ? GlamApp.appResources.getString(this.descRes) : code;
        } catch (RuntimeException re) {
            return code;
        }
    }

    /**
     * 선택 가능한 항목 가져오기.
     */
    public static TargetGenderType[] getSelectableTypes() {
        TargetGenderType[] values = TargetGenderType.values();
        return values;
    }

    /**
     * 출력 가능한 항목 가져오기.
     */
    public static TargetGenderType[] getViewableTypes() {
        TargetGenderType[] values = TargetGenderType.values();
        return values;
    }

    //Enum Parcelable 정의
    public static final Parcelable.Creator<TargetGenderType> CREATOR = new Parcelable.Creator<TargetGenderType>() {
        public TargetGenderType createFromParcel(Parcel in) {
            return values()[in.readInt()];
        }

        public TargetGenderType[] newArray(int size) {
            return new TargetGenderType[size];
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
