/*
 * Defines the dating-style tags, each pairing a wire code such as "DS5" with a string resource id
 * for its label. Gson maps JSON strings to constants through the @SerializedName values, and
 * getDesc turns a constant into display text. getViewableTypes lists every constant, while
 * getSelectableTypes drops the deprecated DS14. Parcels carry only the ordinal, so the writer and
 * the reader must agree on the order in which the constants are declared.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public enum AdditionalDatingType implements TypeUtils.Identifiable, Parcelable {
    //* 데이트 스타일 (24) *//
    @SerializedName("DS1")        DATING_1  ("DS1", R.string.dating_drive_together),                       // 함께 드라이브
    @SerializedName("DS2")        DATING_2  ("DS2", R.string.dating_take_a_walk_together),                   // 함께 산책
    @SerializedName("DS3")        DATING_3  ("DS3", R.string.dating_traveling_together),                   // 함께 여행

    @SerializedName("DS4")        DATING_4  ("DS4", R.string.dating_in_a_cafe),                     // 카페 데이트

    @SerializedName("DS5")        DATING_5  ("DS5", R.string.dating_exercising_together),                   // 함께 운동

    @SerializedName("DS6")        DATING_6  ("DS6", R.string.dating_stay_in_touch),             // 연락은 자주, 데이트는 가끔
    @SerializedName("DS7")        DATING_7  ("DS7", R.string.dating_at_home),            // 집에서

    @SerializedName("DS8")        DATING_8  ("DS8", R.string.dating_drinking_together),                     // 함께 술
    @SerializedName("DS9")        DATING_9  ("DS9", R.string.dating_playing_games_together),                   // 함께 게임

    @SerializedName("DS10")        DATING_10 ("DS10", R.string.dating_a_comfortable_dating_like_a_friend),             // 친구처럼 편하게
    @SerializedName("DS11")        DATING_11 ("DS11", R.string.dating_becoming_quite_intimate_at_once),     // 한 번에 친해져버리기

    @SerializedName("DS12")        DATING_12 ("DS12", R.string.dating_watching_sports_events_together),           // 함께 스포츠경기 관람
    @SerializedName("DS13")        DATING_13 ("DS13", R.string.dating_visiting_exhibitions_together),          // 함께 전시회 관람

    /**
     * DS14 remains so JSON carrying that code still maps to a constant. Its descRes of 0 makes
     * getDesc return the raw "DS14", and getSelectableTypes leaves it out.
     */
    @SerializedName("DS14") @Deprecated DATING_14 ("DS14", 0),


    @SerializedName("DS15")        DATING_15 ("DS15", R.string.dating_in_karaoke),                             // 노래방
    @SerializedName("DS16")        DATING_16 ("DS16", R.string.dating_sharing_hobbies),                       // 취미공유
    @SerializedName("DS17")        DATING_17 ("DS17", R.string.dating_taking_pictures_of_each_other),               // 서로 사진찍기
    @SerializedName("DS18")        DATING_18 ("DS18", R.string.dating_watching_movies),              // 영화보기

    @SerializedName("DS19")        DATING_19 ("DS19", R.string.dating_visiting_gourmet_restaurants_together),       // 함께 맛집 찾아 다니기
    @SerializedName("DS20")        DATING_20 ("DS20", R.string.dating_making_frequent_calls),          // 자주 연락하면서 시작하기

    @SerializedName("DS21")        DATING_21 ("DS21", R.string.dating_unexpected_meeting),                            // 우연히 만남
    @SerializedName("DS22")        DATING_22 ("DS22", R.string.dating_dating_oftenly_if_even_it_is_short),            // 잠깐이라도 자주 만나기

    @SerializedName("DS23")        DATING_23 ("DS23", R.string.dating_picnic),      // 피크닉

    @SerializedName("DS24")        DATING_24 ("DS24", R.string.dating_watching_the_performances_together),      // 함께 공연 관람

    ;

    private String code;
    /**
     * String resource id for the label; 0 means there is no label, and getDesc then falls back to
     * the code.
     */
    private int descRes;

    AdditionalDatingType(String code, int descRes) {
        this.code = code;
        this.descRes = descRes;
    }

    @Override
    public String getCode() {
        return code == null ? "" : code;
    }

    @Override
    public String getDesc() {
        String desc = code;
        // A RuntimeException during lookup (a missing resource, or a NullPointerException if
        // appResources is null) is swallowed and leaves desc at the code. DATING_14 skips the
        // lookup entirely and yields "DS14".
        try { desc = (descRes != 0) ? GlamApp.appResources.getString(descRes) : code; }
        catch (RuntimeException e) { }
        return desc;
    }

    public static AdditionalDatingType[] getViewableTypes() {
        // values() returns a new array on each call, so callers may change it freely; DATING_14 is
        // included.
        return values();
    }

    public static AdditionalDatingType[] getSelectableTypes() {
        List<AdditionalDatingType> selectable = new ArrayList<>();
        for (AdditionalDatingType type : values()) {
            // The empty branch is what skips DATING_14. Every other constant is copied in
            // declaration order, so the 24 constants become 23 selectable ones.
            if (type == DATING_14) {
            } else
                selectable.add(type);
        }
        return selectable.toArray(new AdditionalDatingType[selectable.size()]);
    }

    //* Parcelable *//
    public static final Creator<AdditionalDatingType> CREATOR = new Creator<AdditionalDatingType>() {
        // Reads back the ordinal from writeToParcel; an int outside 0..23 throws
        // ArrayIndexOutOfBoundsException.
        @Override public AdditionalDatingType createFromParcel(Parcel in) { return values()[in.readInt()]; }
        @Override public AdditionalDatingType[] newArray(int size) { return new AdditionalDatingType[size]; }
    };
    @Override
    public int describeContents() { return 0; }
    /**
     * Writes only the ordinal, so the reader must see the same constant order as the writer.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeInt(ordinal()); }
}
