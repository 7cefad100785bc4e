/*
 * Defines the lifestyle tags, each joining a wire code "LS1" to "LS22" with a string resource id
 * for its label. Gson maps JSON strings to constants through @SerializedName, and getDesc resolves
 * the label through the application resources. isUse is fixed at true for every constant.
 * getSelectableTypes offers all constants except the deprecated LS6, while getViewableTypes keeps
 * it. Parcels store the ordinal, so decoding depends on declaration order.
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

public enum AdditionalLifeStyleType implements TypeUtils.Identifiable, Usable, Parcelable {
    //* 라이프스타일 (22) *//
    @SerializedName("LS1")        LIFE_STYLE_1 ("LS1", R.string.life_style_live_alone),	// 혼자 살기
    @SerializedName("LS2")        LIFE_STYLE_2 ("LS2", R.string.life_style_live_with_my_roommate),	// 룸메이트와 함께 살기
    @SerializedName("LS3")        LIFE_STYLE_3 ("LS3", R.string.life_style_live_with_my_pet),	// 애완동물과 함께 살기
    @SerializedName("LS4")        LIFE_STYLE_4 ("LS4", R.string.life_style_live_in_the_dormitory),	// 기숙사 생활
    @SerializedName("LS5")        LIFE_STYLE_5 ("LS5", R.string.life_style_live_with_my_family),	// 가족과 함께 살기

    /**
     * LS6 still maps from JSON, but its descRes of 0 makes getDesc return the plain "LS6", and
     * getSelectableTypes excludes it.
     */
    @SerializedName("LS6")        @Deprecated LIFE_STYLE_6 ("LS6", 0),

    @SerializedName("LS7")        LIFE_STYLE_7 ("LS7", R.string.life_style_morning_person),	// 아침형 인간
    @SerializedName("LS8")        LIFE_STYLE_8 ("LS8", R.string.life_style_evening_person),	// 저녁형 인간
    @SerializedName("LS9")        LIFE_STYLE_9 ("LS9", R.string.life_style_a_regluar_life),	// 규칙적인 생활
    @SerializedName("LS10")       LIFE_STYLE_10("LS10", R.string.life_style_homebody),	// 집돌이/집순이
    @SerializedName("LS11")       LIFE_STYLE_11("LS11", R.string.life_style_like_to_go_out),	// 외출을 좋아함
    @SerializedName("LS12")       LIFE_STYLE_12("LS12", R.string.life_style_have_children),	// 자녀가 있음
    @SerializedName("LS13")       LIFE_STYLE_13("LS13", R.string.life_style_divorced_single),	// 돌싱미혼
    @SerializedName("LS14")       LIFE_STYLE_14("LS14", R.string.life_style_work_on_the_weekend),	// 주말근무
    @SerializedName("LS15")       LIFE_STYLE_15("LS15", R.string.life_style_work_weekdays),	// 주중 근무
    @SerializedName("LS16")       LIFE_STYLE_16("LS16", R.string.life_style_regular_working_hours),	// 정해진 출퇴근 시간
    @SerializedName("LS17")       LIFE_STYLE_17("LS17", R.string.life_style_flexible_working_hours),	// 유동적인 출퇴근 시간
    @SerializedName("LS18")       LIFE_STYLE_18("LS18", R.string.life_style_night_shift),	// 주로 야간근무
    @SerializedName("LS19")       LIFE_STYLE_19("LS19", R.string.life_style_shift_work),	// 교대근무조
    @SerializedName("LS20")       LIFE_STYLE_20("LS20", R.string.life_style_liberal),	// 진보적인 사람
    @SerializedName("LS21")       LIFE_STYLE_21("LS21", R.string.life_style_conservative),	// 보수적인 사람
    @SerializedName("LS22")       LIFE_STYLE_22("LS22", R.string.life_style_politically_neutral),     // 정치적 중립자
    ;

    private String code;
    /**
     * Label resource id; 0 marks a constant without a label.
     */
    private int descRes;

    AdditionalLifeStyleType(String code, int descRes) {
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
        // Any RuntimeException from the lookup, including a NullPointerException if appResources
        // is null, leaves desc at the code.
        try { desc = (descRes != 0) ? GlamApp.appResources.getString(descRes) : code; }
        catch (RuntimeException e) { }
        return desc;
    }

    @Override
    public boolean isUse() {
        // No per-constant flag exists here, so every lifestyle, LS6 included, reports true.
        return true;
    }

    public static AdditionalLifeStyleType[] getViewableTypes() {
        // Includes LIFE_STYLE_6, so already-stored LS6 values can still be shown.
        return values();
    }

    public static AdditionalLifeStyleType[] getSelectableTypes() {
        List<AdditionalLifeStyleType> selectable = new ArrayList<>();
        for (AdditionalLifeStyleType type : values()) {
            // The empty branch drops LIFE_STYLE_6 and copies the rest in order, so 22 constants
            // become 21.
            if (type == LIFE_STYLE_6) {
            } else
                selectable.add(type);
        }
        return selectable.toArray(new AdditionalLifeStyleType[selectable.size()]);
    }

    //* Parcelable *//
    public static final Creator<AdditionalLifeStyleType> CREATOR = new Creator<AdditionalLifeStyleType>() {
        // Expects an ordinal from 0 to 21 as written by writeToParcel; anything else throws
        // ArrayIndexOutOfBoundsException.
        @Override public AdditionalLifeStyleType createFromParcel(Parcel in) { return values()[in.readInt()]; }
        @Override public AdditionalLifeStyleType[] newArray(int size) { return new AdditionalLifeStyleType[size]; }
    };
    @Override
    public int describeContents() { return 0; }
    /**
     * Only the ordinal is written, so adding constants anywhere but the end shifts the meaning of
     * existing encoded values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeInt(ordinal()); }
}
