/*
 * Names the steps of sign-up, each paired with the string Gson maps it from in JSON, and moves a
 * step through a Parcel as its ordinal. The deprecated steps are still declared first, so payloads
 * carrying their strings still deserialize, and removing them would shift the ordinal of every
 * later step.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

/**
 * 가입 단계 Enum
 */
public enum StageType implements TypeUtils.Identifiable, Parcelable {
    /**
     * The deprecated steps still decode from JSON and hold ordinals 0 to 5. Deleting any of them
     * renumbers every step after it, starting with AGREEMENT at 6.
     */
    @SerializedName("CellAuth")
    @Deprecated
    CELLAUTH("CellAuth"),

    @SerializedName("Recommandation")
    @Deprecated
    RECOMMENDATION("Recommandation"),

    @SerializedName("Facebook")
    @Deprecated
    FACEBOOK("Facebook"),

    @SerializedName("Basic")
    @Deprecated
    BASIC("Basic"),

    @SerializedName("Detail")
    @Deprecated
    DETAIL("Detail"),

    @SerializedName("Dating")
    @Deprecated
    DATING("Dating"),

    @SerializedName("Agreement")
    AGREEMENT("Agreement"),

    @SerializedName("Gender")
    GENDER("Gender"),

    @SerializedName("TargetGender")
    TARGET_GENDER("TargetGender"),

    @SerializedName("Birthday")
    BIRTHDAY("Birthday"),

    @SerializedName("Nickname")
    NICKNAME("Nickname"),

    @SerializedName("Location")
    LOCATION("Location"),

    @SerializedName("Height")
    HEIGHT("Height"),

    @SerializedName("Body")
    BODY("Body"),

    @SerializedName("Education")
    EDUCATION("Education"),

    @SerializedName("Job")
    JOB("Job"),

    @SerializedName("Religion")
    RELIGION("Religion"),

    @SerializedName("Drinking")
    DRINKING("Drinking"),

    @SerializedName("Smoking")
    SMOKING("Smoking"),

    @SerializedName("Picture")
    PICTURE("Picture"),

    @SerializedName("MatchSetting")
    MATCH_SETTING("MatchSetting"),

    @SerializedName("Review")
    REVIEW("Review"),

    @SerializedName("ProfileEdit")
    PROFILE_EDIT("ProfileEdit"),

    @SerializedName("Attraction")
    ATTRACTION("Attraction"),

    @SerializedName("Ideal")
    IDEAL("Ideal"),

    @SerializedName("Interest")
    INTEREST("Interest"),

    @SerializedName("LifeStyle")
    LIFE_STYLE("LifeStyle");

    private String code;

    private StageType(String code) {
        this.code = code;
    }

    public String getCode() {
        // Returns the JSON code, or an empty string if a constant were built with a null code;
        // every constant here passes a literal.
        return this.code == null ? "" : this.code;
    }

    public String getDesc() {
        return "";
    }

    //Enum Parcelable 정의
    public static final Parcelable.Creator<StageType> CREATOR = new Parcelable.Creator<StageType>() {
        public StageType createFromParcel(Parcel in) {
            // Example: a parcel holding 6 yields AGREEMENT, index 6 of values(). Any int outside 0
            // to 26 throws ArrayIndexOutOfBoundsException.
            return values()[in.readInt()];
        }

        public StageType[] newArray(int size) {
            return new StageType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the ordinal, so the writer and the reader must share the same constant
        // order.
        dest.writeInt(ordinal());
    }
}
