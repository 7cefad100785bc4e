package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

/**
 * Each SerializedName must match its code. Parcelling is by ordinal, so new entries are added
 * after IDEAL_28 and existing ones are never reordered.
 */
public enum AdditionalIdealType implements TypeUtils.Identifiable, Parcelable {
    //* 이상형(이상적인 파트너) 해시태그 (28) *//
    @SerializedName("ID1")        IDEAL_1  ("ID1", R.string.ideal_frequent_contact_person),                       // 연락을 자주하는 사람
    @SerializedName("ID2")        IDEAL_2  ("ID2", R.string.ideal_affectionate_person),                   // 다정한 사람

    @SerializedName("ID3")        IDEAL_3  ("ID3", R.string.ideal_a_person_who_is_the_pretty_smile),				// 예쁜 미소의 소유자
    @SerializedName("ID4")        IDEAL_4  ("ID4", R.string.ideal_a_person_who_likes_exercise),				// 운동을 좋아하는 사람
    @SerializedName("ID5")        IDEAL_5  ("ID5", R.string.ideal_a_person_who_is_good_at_expressions),			// 표현력이 풍부한 사람
    @SerializedName("ID6")        IDEAL_6  ("ID6", R.string.ideal_an_active_person),					// 활동적인 사람

    @SerializedName("ID7")        IDEAL_7  ("ID7", R.string.ideal_a_person_with_a_good_voice),				// 목소리가 좋은 사람
    @SerializedName("ID8")        IDEAL_8  ("ID8", R.string.ideal_fashion_plate),						// 패션스타일 좋은 사람
    @SerializedName("ID9")        IDEAL_9  ("ID9", R.string.ideal_a_person_when_is_sing_well),				// 노래를 잘하는 사람
    @SerializedName("ID10")       IDEAL_10 ("ID10", R.string.ideal_a_person_who_like_to_eats),				// 먹성이 좋은 사람

    @SerializedName("ID11")       IDEAL_11 ("ID11", R.string.ideal_a_person_with_good_skin),										// 피부가 좋은 사람
    @SerializedName("ID12")       IDEAL_12 ("ID12", R.string.ideal_a_person_with_good_communication),							// 소통이 잘 되는 사람
    @SerializedName("ID13")       IDEAL_13 ("ID13", R.string.ideal_a_person_who_is_faithful_to_his_work),						// 자기 일에 충실
    @SerializedName("ID14")       IDEAL_14 ("ID14", R.string.ideal_an_honest_person),																// 솔직한 사람

    @SerializedName("ID15")       IDEAL_15 ("ID15", R.string.ideal_a_sexy_person),	// 섹시한 사람
    @SerializedName("ID16")       IDEAL_16 ("ID16", R.string.ideal_a_person_who_speaks_good_words),	// 좋은 말을 하는 사람
    @SerializedName("ID17")       IDEAL_17 ("ID17", R.string.ideal_thoughtfulness_person),	// 사려깊은 사람
    @SerializedName("ID18")       IDEAL_18 ("ID18", R.string.ideal_a_person_who_only_likes_me),  // 딱 나만 좋아하는 사람

    @SerializedName("ID19")       IDEAL_19 ("ID19", R.string.ideal_a_good_person),  // 좋은 사람
    @SerializedName("ID20")       IDEAL_20 ("ID20", R.string.ideal_a_polite_person),  // 예의 바른 사람
    @SerializedName("ID21")       IDEAL_21 ("ID21", R.string.ideal_a_person_who_does_not_bluff),  // 허세 부리지 않는 사람
    @SerializedName("ID22")       IDEAL_22 ("ID22", R.string.ideal_a_respectable_person),  // 존경할 수 있는 사람
    @SerializedName("ID23")       IDEAL_23 ("ID23", R.string.ideal_a_humorous_person), // 유머러스한 사람
    @SerializedName("ID24")       IDEAL_24 ("ID24", R.string.ideal_a_talkative_person), // 수다스러운 사람
    @SerializedName("ID25")       IDEAL_25  ("ID25", R.string.ideal_a_person_who_can_spend_a_lot_of_time_together),	// 함께 시간을 많이 보낼 수 있는 사람
    @SerializedName("ID26")       IDEAL_26  ("ID26", R.string.ideal_a_cute_person),	// 귀여운 사람
    @SerializedName("ID27")       IDEAL_27  ("ID27", R.string.ideal_a_easygoing_person),	// 무던한 사람
    @SerializedName("ID28")       IDEAL_28  ("ID28", R.string.ideal_a_cute_and_charming_person)	// 깜찍발랄한 사람
    ;

    private String code;
    private int descRes;

    AdditionalIdealType(String code, int descRes) {
        this.code = code;
        this.descRes = descRes;
    }

    @Override
    public String getCode() {
        // Returns "" instead of null so callers can compare or concatenate without a null check.
        return code == null ? "" : code;
    }

    @Override
    public String getDesc() {
        // The code is the fallback description whenever descRes is 0 or getString fails.
        String desc = code;
        try { desc = (descRes != 0) ? GlamApp.appResources.getString(descRes) : code; }
        catch (RuntimeException e) { }
        return desc;
    }

    /**
     * Every constant is viewable here, since none is deprecated.
     */
    public static AdditionalIdealType[] getViewableTypes() {
        return values();
    }

    /**
     * No entry is excluded, so this is the same set and order as getViewableTypes.
     */
    public static AdditionalIdealType[] getSelectableTypes() {
        return values();
    }

    //* Parcelable *//
    public static final Creator<AdditionalIdealType> CREATOR = new Creator<AdditionalIdealType>() {
        // Expects the ordinal from writeToParcel. A value outside 0..27 throws
        // ArrayIndexOutOfBoundsException.
        @Override public AdditionalIdealType createFromParcel(Parcel in) { return values()[in.readInt()]; }
        @Override public AdditionalIdealType[] newArray(int size) { return new AdditionalIdealType[size]; }
    };
    @Override
    public int describeContents() { return 0; }
    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeInt(ordinal()); }
}
