/*
 * Enumerates the attraction tags a profile can carry. Each tag has a server code that Gson uses as
 * its JSON name, a display string resource, an optional gender restriction and a usable flag
 * exposed through isUse. Four constructors fill in the optional parts, with defaults of no gender
 * and usable. getSelectableTypes filters only by gender, keeping ungendered entries plus those
 * matching the given gender, and ignores isUse. getViewableTypes returns every constant. Parceling
 * writes only the ordinal.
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

public enum AdditionalAttractionType implements TypeUtils.Identifiable, Usable, Parcelable {
    @SerializedName("AG1")
    ATTRACTION_1("AG1", R.string.attraction_good_at_cooking),
    @SerializedName("AG2")
    ATTRACTION_2("AG2", R.string.attraction_sense_of_fashion),
    @SerializedName("AG3")
    ATTRACTION_3("AG3", R.string.attraction_sense_of_humor),
    @SerializedName("AG4")
    ATTRACTION_4("AG4", R.string.attraction_nice_leg_line),
    @SerializedName("AG5")
    ATTRACTION_5("AG5", R.string.attraction_wealthy),
    @SerializedName("AG6")
    ATTRACTION_6("AG6", R.string.attraction_fond),
    @SerializedName("AG7")
    ATTRACTION_7("AG7", R.string.attraction_bluffless),
    @SerializedName("AG8")
    ATTRACTION_8("AG8", R.string.attraction_many_talents),
    @SerializedName("AG9")
    ATTRACTION_9("AG9", R.string.attraction_pretty_ass),
    @SerializedName("AG10")
    ATTRACTION_10("AG10", R.string.attraction_good_at_conversation),
    @SerializedName("AG11")
    ATTRACTION_11("AG11", R.string.attraction_good_skin),
    @SerializedName("AG12")
    ATTRACTION_12("AG12", R.string.attraction_pretty_hands),
    @SerializedName("AG13")
    ATTRACTION_13("AG13", R.string.attraction_humorous),
    @SerializedName("AG14")
    ATTRACTION_14("AG14", R.string.attraction_pretty_smiling),
    @SerializedName("AG15")
    ATTRACTION_15("AG15", R.string.attraction_good_voice),
    @SerializedName("AG16")
    ATTRACTION_16("AG16", R.string.attraction_single_edged_eyelid),
    @SerializedName("AG17")
    ATTRACTION_17("AG17", R.string.attraction_dimpled),
    @SerializedName("AG18")
    ATTRACTION_18("AG18", R.string.attraction_good_at_listening),
    @SerializedName("AG19")
    ATTRACTION_19("AG19", R.string.attraction_sing_well),
    @SerializedName("AG20")
    ATTRACTION_20("AG20", R.string.attraction_good_proportions),
    @SerializedName("AG21")
    ATTRACTION_21("AG21", R.string.attraction_cute_and_charming),
    @SerializedName("AG22")
    ATTRACTION_22("AG22", R.string.attraction_big_eyes),
    @SerializedName("AG23")
    ATTRACTION_23("AG23", R.string.attraction_positive),
    @SerializedName("AG24")
    ATTRACTION_24("AG24", R.string.attraction_straightforward),
    @SerializedName("AG25")
    ATTRACTION_25("AG25", R.string.attraction_polite),
    @SerializedName("AG26")
    ATTRACTION_26("AG26", R.string.attraction_good_at_expressing_affection),
    @SerializedName("AG27")
    ATTRACTION_27("AG27", R.string.attraction_thoughtful),
    @SerializedName("AG28")
    ATTRACTION_28("AG28", R.string.attraction_faithful_to_one_person),
    @SerializedName("AG29")
    ATTRACTION_29("AG29", R.string.attraction_a_lot_of_laughter),
    @SerializedName("AG30")
    ATTRACTION_30("AG30", R.string.attraction_like_to_eat),
    @SerializedName("AG31")
    ATTRACTION_31("AG31", R.string.attraction_baby_faced),
    @SerializedName("AG32")
    ATTRACTION_32("AG32", R.string.attraction_athletic),
    @SerializedName("AG33")
    ATTRACTION_33("AG33", R.string.attraction_shape_nose),
    @SerializedName("AG34")
    ATTRACTION_34("AG34", R.string.attraction_intelligent),
    @SerializedName("AG35")
    ATTRACTION_35("AG35", R.string.attraction_well_informed_about_current_events),
    @SerializedName("AG36")
    ATTRACTION_36("AG36", R.string.attraction_sexy_tattoo),
    @SerializedName("AG37")
    ATTRACTION_37("AG37", R.string.attraction_high_stamina),
    @SerializedName("AG38")
    ATTRACTION_38("AG38", R.string.attraction_bushy_eyebrows),
    @SerializedName("AG39")
    ATTRACTION_39("AG39", R.string.attraction_easygoing),
    @SerializedName("AG40")
    ATTRACTION_40("AG40", R.string.attraction_outstanding_career),
    @SerializedName("AG41")
    ATTRACTION_41("AG41", R.string.attraction_workaholic),
    @SerializedName("AG42")
    ATTRACTION_42("AG42", R.string.attraction_enjoys_spending_time_alone),
    @SerializedName("AG43")
    ATTRACTION_43("AG43", R.string.attraction_play_games_well),
    @SerializedName("AG44")
    ATTRACTION_44("AG44", R.string.attraction_delicate),
    /**
     * AG45 through AG61 use the constructor that takes a Boolean and pass false, so isUse()
     * reports them as not usable. getSelectableTypes still returns them.
     */
    @SerializedName("AG45")
    ATTRACTION_45("AG45", R.string.attraction_house, Boolean.valueOf(false)),
    @SerializedName("AG46")
    ATTRACTION_46("AG46", R.string.attraction_intj, Boolean.valueOf(false)),
    @SerializedName("AG47")
    ATTRACTION_47("AG47", R.string.attraction_intp, Boolean.valueOf(false)),
    @SerializedName("AG48")
    ATTRACTION_48("AG48", R.string.attraction_entp, Boolean.valueOf(false)),
    @SerializedName("AG49")
    ATTRACTION_49("AG49", R.string.attraction_infj, Boolean.valueOf(false)),
    @SerializedName("AG50")
    ATTRACTION_50("AG50", R.string.attraction_infp, Boolean.valueOf(false)),
    @SerializedName("AG51")
    ATTRACTION_51("AG51", R.string.attraction_esfp, Boolean.valueOf(false)),
    @SerializedName("AG52")
    ATTRACTION_52("AG52", R.string.attraction_enfj, Boolean.valueOf(false)),
    @SerializedName("AG53")
    ATTRACTION_53("AG53", R.string.attraction_enfp, Boolean.valueOf(false)),
    @SerializedName("AG54")
    ATTRACTION_54("AG54", R.string.attraction_istj, Boolean.valueOf(false)),
    @SerializedName("AG55")
    ATTRACTION_55("AG55", R.string.attraction_entj, Boolean.valueOf(false)),
    @SerializedName("AG56")
    ATTRACTION_56("AG56", R.string.attraction_isfj, Boolean.valueOf(false)),
    @SerializedName("AG57")
    ATTRACTION_57("AG57", R.string.attraction_estj, Boolean.valueOf(false)),
    @SerializedName("AG58")
    ATTRACTION_58("AG58", R.string.attraction_esfj, Boolean.valueOf(false)),
    @SerializedName("AG59")
    ATTRACTION_59("AG59", R.string.attraction_estp, Boolean.valueOf(false)),
    @SerializedName("AG60")
    ATTRACTION_60("AG60", R.string.attraction_istp, Boolean.valueOf(false)),
    @SerializedName("AG61")
    ATTRACTION_61("AG61", R.string.attraction_isfp, Boolean.valueOf(false)),
    /**
     * AM1 is limited to GenderType.MALE and passes true explicitly, which equals the default set
     * by the gender-only constructor.
     */
    @SerializedName("AM1")
    ATTRACTION_MALE_1("AM1", R.string.attraction_broad_shuolders, GenderType.MALE, Boolean.valueOf(true)),
    /**
     * AF1 uses the gender-only constructor, so it is usable by default. It is offered only when
     * filtering for FEMALE or when no gender is given.
     */
    @SerializedName("AF1")
    ATTRACTION_FEMALE_1("AF1", R.string.attraction_beautiful_waisthip_line, GenderType.FEMALE);
    
    public static final Creator<AdditionalAttractionType> CREATOR = new Creator<AdditionalAttractionType>() {
        @Override
        public AdditionalAttractionType createFromParcel(Parcel in) {
            // Reads back the ordinal written by writeToParcel, so adding or reordering constants
            // changes which tag an int maps to. An out-of-range int throws
            // ArrayIndexOutOfBoundsException.
            return AdditionalAttractionType.values()[in.readInt()];
        }

        @Override
        public AdditionalAttractionType[] newArray(int size) {
            return new AdditionalAttractionType[size];
        }
    };
    private String code;
    private int descRes;
    /**
     * Null means the tag is offered to either gender in getSelectableTypes.
     */
    private GenderType genderType;
    /**
     * Boxed Boolean. Every constant passes a non-null value, so the unboxing in isUse does not
     * meet null for these entries.
     */
    private Boolean isUse;

    /**
     * Constructor used by AG1 to AG44: no gender restriction, and usable.
     */
    private AdditionalAttractionType(String code, int descRes) {
        this.code = code;
        this.descRes = descRes;
        this.genderType = null;
        this.isUse = Boolean.valueOf(true);
    }

    /**
     * Constructor used by AG45 to AG61: no gender restriction, with an explicit usable flag.
     */
    private AdditionalAttractionType(String code, int descRes, Boolean isUse) {
        this.code = code;
        this.descRes = descRes;
        this.genderType = null;
        this.isUse = isUse;
    }

    /**
     * Constructor used by AF1: gender-restricted and usable by default.
     */
    private AdditionalAttractionType(String code, int descRes, GenderType genderType) {
        this.code = code;
        this.descRes = descRes;
        this.genderType = genderType;
        this.isUse = Boolean.valueOf(true);
    }

    private AdditionalAttractionType(String code, int descRes, GenderType genderType, Boolean isUse) {
        this.code = code;
        this.descRes = descRes;
        this.genderType = genderType;
        this.isUse = isUse;
    }

    public static AdditionalAttractionType[] getSelectableTypes(GenderType genderType) {
        // A null gender skips filtering and returns every constant, including both the male and
        // the female entry.
        if (genderType == null) {
            return values();
        }
        List<AdditionalAttractionType> selectableTypes = new ArrayList<>();
        for (AdditionalAttractionType additionalAttractionType : values()) {
            // Example: for MALE, the loop keeps AG1 to AG61 and AM1 but drops AF1, giving 62
            // entries in declaration order.
            if (additionalAttractionType.genderType == null || additionalAttractionType.genderType == genderType) {
                selectableTypes.add(additionalAttractionType);
            }
        }
        // Because the array is sized exactly, toArray fills it in place and returns it.
        return (AdditionalAttractionType[]) selectableTypes.toArray(new AdditionalAttractionType[selectableTypes.size()]);
    }

    public static AdditionalAttractionType[] getViewableTypes() {
        return values();
    }

    @Override
    public String getCode() {
        return this.code == null ? "" : this.code;
    }

    @Override
    public String getDesc() {
        String desc;
        try {
            // Every constant here has a nonzero resource, so the raw code is returned only when
            // getString throws, for example when appContext is null.
            desc = this.descRes != 0 ? GlamApp.appContext.getString(this.descRes) : this.code;
        } catch (RuntimeException e) {
            desc = this.code;
        }
        return desc;
    }

    @Override
    public boolean isUse() {
        // Unboxes the stored flag; it is false for exactly AG45 to AG61.
        return this.isUse.booleanValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, matching CREATOR, so the parcel carries neither the code
        // nor the flags.
        dest.writeInt(ordinal());
    }
}
