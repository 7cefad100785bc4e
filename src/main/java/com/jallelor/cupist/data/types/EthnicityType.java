/*
 * Maps ethnicity values between server codes, localized labels and parcel ordinals, and orders
 * them for a picker. getSelectableTypes reads the default locale and drops the two catch-all
 * values. It sorts the rest by the localized label from getDesc, puts KOREAN first on
 * Korean-language devices, and appends OTHER_ASIAN and OTHER. getViewableTypes keeps declaration
 * order instead.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

import app.logging.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public enum EthnicityType implements TypeUtils.Identifiable, Parcelable {
    @SerializedName("UET01") ARAB("UET01", R.string.ethnicity_arab),
    @SerializedName("UET02") BLACK_AFRICAN_DESCENT("UET02", R.string.ethnicity_black_african_descent),
    @SerializedName("UET03") CHINESE("UET03", R.string.ethnicity_chinese),
    @SerializedName("UET04") FILIPINO("UET04", R.string.ethnicity_filipino),
    @SerializedName("UET05") HISPANIC("UET05", R.string.ethnicity_hispanic),
    @SerializedName("UET06") JAPANESES("UET06", R.string.ethnicity_japaneses),
    @SerializedName("UET07") KOREAN("UET07", R.string.ethnicity_korean),
    @SerializedName("UET08") LATINO("UET08", R.string.ethnicity_latino),
    @SerializedName("UET09") NATIVE_AMERICAN("UET09", R.string.ethnicity_native_american),
    @SerializedName("UET10") PACIFIC_ISLANDER("UET10", R.string.ethnicity_pacific_islander),
    @SerializedName("UET11") THAI("UET11", R.string.ethnicity_thai),
    @SerializedName("UET12") VIETNAMESE("UET12", R.string.ethnicity_vietnamese),
    @SerializedName("UET13") WHITE_CAUCASIAN("UET13", R.string.ethnicity_white_caucasian),
    @SerializedName("UET98") OTHER_ASIAN("UET98", R.string.ethnicity_other_asian),
    @SerializedName("UET99") OTHER("UET99", R.string.ethnicity_other);

    public static final Creator<EthnicityType> CREATOR = new Creator<EthnicityType>() {
        @Override
        public EthnicityType createFromParcel(Parcel source) {
            // Reads the stored ordinal, which must lie in 0..14; reordering the constants changes
            // what old parcels decode to.
            return EthnicityType.values()[source.readInt()];
        }

        @Override
        public EthnicityType[] newArray(int size) {
            return new EthnicityType[size];
        }
    };

    private String code;
    private int descRes;

    EthnicityType(String code, int descRes) {
        this.code = code;
        this.descRes = descRes;
    }

    @Override
    public String getCode() {
        return code != null ? code : "";
    }

    @Override
    public String getDesc() {
        try {
            // When the lookup fails, the raw code such as "UET07" is returned, and that code then
            // also drives the sort order in getSelectableTypes.
            return descRes != 0 ? GlamApp.appResources.getString(descRes) : code;
        } catch (java.lang.RuntimeException e) {
            return code;
        }
    }

    public static EthnicityType[] getSelectableTypes() {
        boolean isKorean = false;
        try {
            // Only the language part is compared, so any Korean-language locale counts regardless
            // of country. If the check throws, the error is logged and the non-Korean ordering is
            // used.
            isKorean = Locale.getDefault().getLanguage().equals(Locale.KOREAN.getLanguage());
        } catch (RuntimeException e) {
            AppLogger.logException(e);
        }

        List<EthnicityType> temp = new ArrayList<>();
        for (EthnicityType value : EthnicityType.values()) {
            // KOREAN is held out of the sort only when it will be pinned to the front below, so it
            // appears exactly once in either case.
            if (value != EthnicityType.OTHER_ASIAN && value != EthnicityType.OTHER && !(isKorean && value == EthnicityType.KOREAN)) {
                temp.add(value);
            }
        }

        Collections.sort(temp, new Comparator<EthnicityType>() {
            @Override
            public int compare(EthnicityType o1, EthnicityType o2) {
                // String.compareTo orders by UTF-16 code unit values, not by locale collation, so
                // accented or mixed-case labels may not follow dictionary order.
                return o1.getDesc().compareTo(o2.getDesc());
            }
        });

        // Trace for a Korean device: 12 values are sorted, KOREAN is inserted at index 0, and the
        // two catch-alls follow, giving all 15 constants.
        if (isKorean) {
            temp.add(0, EthnicityType.KOREAN);
        }
        temp.add(EthnicityType.OTHER_ASIAN);
        temp.add(EthnicityType.OTHER);
        return temp.toArray(new EthnicityType[temp.size()]);
    }

    public static EthnicityType[] getViewableTypes() {
        return EthnicityType.values();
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
