/*
 * Describes body shapes split by gender: each constant pairs a server code like "BM02" with a
 * GenderType and a string resource, and a gender-less NOTHING stands for "no matter".
 * getSelectableTypes filters the constants to one gender and optionally puts NOTHING first.
 * getSelectableItems turns that filtered list into selection items with localized text and the
 * current value checked. getDesc and getLongDesc share the same descRes, and parcels store only
 * the ordinal, so the reader must use the same constant order.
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

import app.guide.model.AbstractSelectionItem;
import app.guide.model.ResourceSelectionItem;

@Deprecated
public enum BodyType implements TypeUtils.Identifiable, Parcelable {
    @SerializedName("N") NOTHING("N", null, R.string.match_preferences_no_matter), // 상관없음

    @SerializedName("BM00") MALE_SKINNY("BM00", GenderType.MALE, R.string.body_shape_male_skinny),     // 남성 - 빼빼
    @SerializedName("BM01") MALE_FIT("BM01", GenderType.MALE, R.string.body_shape_male_slim_muscular), // 남성 - 날씬 or 근육 질
    @SerializedName("BM02") MALE_AVERAGE("BM02", GenderType.MALE, R.string.body_shape_male_average),      // 남성 - 평균
    @SerializedName("BM03") MALE_JACKED("BM03", GenderType.MALE, R.string.body_shape_male_muscular),      // 남성 - 근육 질
    @SerializedName("BM04") MALE_CHUBBY("BM04", GenderType.MALE, R.string.body_shape_male_chubby),       // 남성 - 통통
    @SerializedName("BM05") MALE_BULKY("BM05", GenderType.MALE, R.string.body_shape_male_bulky),         // 남성 - 비만

    @SerializedName("BF00") FEMALE_SKINNY("BF00", GenderType.FEMALE, R.string.body_shape_female_skinny),   // 여성 - 빼빼
    @SerializedName("BF01") FEMALE_FIT("BF01", GenderType.FEMALE, R.string.body_shape_female_slender),     // 여성 - 날씬
    @SerializedName("BF02") FEMALE_AVERAGE("BF02", GenderType.FEMALE, R.string.body_shape_female_average),    // 여성 - 평균
    @SerializedName("BF03") FEMALE_CURVY("BF03", GenderType.FEMALE, R.string.body_shape_female_pretty_curvy),// 여성 - 섹시
    @SerializedName("BF04") FEMALE_CHUBBY("BF04", GenderType.FEMALE, R.string.body_shape_female_glamorous),// 여성 - 통통
    @SerializedName("BF05") FEMALE_BBW("BF05", GenderType.FEMALE, R.string.body_shape_female_chubby);     // 여성 - 고도비만

    private String code;
    private int descRes;
    /**
     * Null only for NOTHING, which therefore never passes the gender filter and enters a list only
     * through the canNothing branch.
     */
    private GenderType genderType;

    BodyType(String code, GenderType genderType, int descRes){
        this.code     = code;
        this.descRes  = descRes;
        this.genderType = genderType;
    }

    /**
     * If defaultObject belongs to the other gender, or is NOTHING while canNothing is false, no
     * item is checked because that value is absent from the list.
     */
    public static List<AbstractSelectionItem> getSelectableItems(BodyType defaultObject, GenderType type, boolean canNothing) {
        List<AbstractSelectionItem> types = new ArrayList<AbstractSelectionItem>();

        for (BodyType bodyType : BodyType.getSelectableTypes(type, canNothing)) {
            AbstractSelectionItem item = new ResourceSelectionItem(bodyType.ordinal(), bodyType.getDesc());

            if (bodyType == defaultObject) {
                item.checked = true;
            }

            types.add(item);
        }

        return types;
    }

    public static BodyType[] getSelectableTypes(GenderType type, boolean canNothing) {
        // A missing gender yields the six male shapes rather than none.
        if (type == null) { type = GenderType.MALE; }

        List<BodyType> types = new ArrayList<>();

        // NOTHING is added before the loop so it heads the list when allowed; for example, FEMALE
        // with canNothing true gives NOTHING followed by the six BF codes, seven entries in all.
        if (canNothing) {
            types.add(NOTHING);
        }

        // Declaration order is kept, so within a gender the shapes run from code 00 to 05.
        for (BodyType bodyType : values()) {
            if(bodyType.genderType == type) {
                types.add(bodyType);
            }
        }

        return (BodyType[]) types.toArray(new BodyType[types.size()]);
    }

    public static BodyType[] getViewableTypes() {
        return values();
    }


    //----- TypeUtils.Identifiable -----//
    @Override
    public String getCode() {
        return (code == null) ? "" : code;
    }

    @Override
    public String getDesc() {
        String desc = code;

        try {
            desc = (descRes == 0) ? desc : GlamApp.context.getString(descRes);
        } catch (RuntimeException e) {
            // 혹시 번역 안되어 있어서 리소스가 없는 경우 코드가 출력 되도록 처리.
            desc = code;
        }

        return desc;
    }

    /** The string resource of the profile card's body type text (the same text as getDesc). */
    public int getLongDesc() {
        // Returns the resource id itself rather than text, so the caller resolves it; no constant
        // here has a 0 id.
        return descRes;
    }


    //----- Parcelable -----//
    public static final Creator<BodyType> CREATOR = new Creator<BodyType>() {
        @Override
        public BodyType createFromParcel(Parcel in) {
            return BodyType.values()[in.readInt()];
        }

        @Override
        public BodyType[] newArray(int size) {
            return new BodyType[size];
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
