/*
 * Defines the selectable matching themes, one constant per JSON code. Each constant carries a
 * description resource, an integer point value, its gender, a card icon, hot and new flags, and
 * optional banner title, subtitle and icon resources. getSelectableTypes filters the constants by
 * gender in declaration order, while getViewableTypes returns all of them. The text getters
 * resolve resources through the shared GlamApp resources and insert a locale-dependent height for
 * the height themes. When a resource id is 0 or a lookup fails, they fall back to the code or the
 * card description. Constants travel through Parcels as their ordinal.
 */
package com.jallelor.cupist.data.types;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public enum MatchTargetType implements TypeUtils.Identifiable, Parcelable {
    // 남자 유저 테마
    @SerializedName("male_high")
    M_HIGH("male_high", R.string.custom_introduction_male_more_than_180cm, 4, GenderType.MALE, R.drawable.ic_customize_matching_height_tall, true, false, R.string.introduction_custom_banner_male_second_title, R.string.introduction_custom_banner_male_second_subtitle, R.drawable.ic_customize_matching_height_tall_64x64),
    @SerializedName("male_diamond")
    M_DIAMOND("male_diamond", R.string.custom_introduction_male_diamond_high_ranked, 5, GenderType.MALE, R.drawable.ic_customize_matching_dia, true, false, R.string.introduction_custom_banner_male_first_title, R.string.introduction_custom_banner_male_first_subtitle, R.drawable.ic_customize_matching_dia_64x64),
    @SerializedName("male_ripped")
    M_RIPPED("male_ripped", R.string.custom_introduction_male_muscular_body, 3, GenderType.MALE, R.drawable.ic_customize_matching_muscle, false, false, R.string.introduction_custom_banner_male_third_title, R.string.introduction_custom_banner_male_third_subtitle, R.drawable.ic_customize_matching_muscle_64x64),
    /**
     * The trailing zeros mean there are no banner resources, so getBannerDrawableRes returns
     * drawableRes and the banner text getters fall back to getDesc.
     */
    @SerializedName("male_fashion")
    M_FASHION("male_fashion", R.string.custom_introduction_male_fashion_sense, 3, GenderType.MALE, R.drawable.ic_customize_matching_fashion, false, false, 0, 0, 0),
    @SerializedName("male_improvisation")
    M_IMPROVISATION("male_improvisation", R.string.custom_introduction_male_spontaneous_dates, 3, GenderType.MALE, R.drawable.ic_customize_matching_improvisation, false, false, 0, 0, 0),
    @SerializedName("male_living_alone")
    M_LIVING_ALONE("male_living_alone", R.string.custom_introduction_male_living_alone, 3, GenderType.MALE, R.drawable.ic_customize_matching_livealone, false, false, 0, 0, 0),
    @SerializedName("male_prestige_school")
    M_PRESTIGE_SCHOOL("male_prestige_school", R.string.custom_introduction_male_prestigious_univ, 3, GenderType.MALE, R.drawable.ic_customize_matching_prestigious_university, false, false, 0, 0, 0),
    @SerializedName("male_job_medical")
    M_JOB_MEDICAL("male_job_medical", R.string.custom_introduction_male_doctor_pharmacist, 3, GenderType.MALE, R.drawable.ic_customize_matching_job_doctor, false, false, 0, 0, 0),
    @SerializedName("male_job_legal")
    M_JOB_LEGAL("male_job_legal", R.string.custom_introduction_male_bench_and_bar, 3, GenderType.MALE, R.drawable.ic_customize_matching_man_job_legal, false, false, 0, 0, 0),
    @SerializedName("male_job_it")
    M_JOB_IT("male_job_it", R.string.custom_introduction_male_it_industry, 3, GenderType.MALE, R.drawable.ic_customize_matching_job_it, false, false, 0, 0, 0),
    @SerializedName("male_job_public")
    M_JOB_PUBLIC("male_job_public", R.string.custom_introduction_male_public_institution, 3, GenderType.MALE, R.drawable.ic_customize_matching_man_institution, false, false, 0, 0, 0),
    @SerializedName("male_job_finance")
    M_JOB_FINANCE("male_job_finance", R.string.custom_introduction_male_financial_industry, 3, GenderType.MALE, R.drawable.ic_customize_matching_bank, false, false, 0, 0, 0),
    @SerializedName("male_living_pet")
    M_LIVING_PET("male_living_pet", R.string.custom_introduction_male_living_with_pet, 3, GenderType.MALE, R.drawable.ic_customize_matching_with_pet, false, false, 0, 0, 0),
    @SerializedName("male_sporting")
    M_SPORTING("male_sporting", R.string.custom_introduction_male_exercise, 3, GenderType.MALE, R.drawable.ic_customize_matching_man_exercise, false, false, 0, 0, 0),
    @SerializedName("male_drinking")
    M_DRINKING("male_drinking", R.string.custom_introduction_male_enjoy_drinking, 3, GenderType.MALE, R.drawable.ic_customize_matching_drink, false, false, 0, 0, 0),
    @SerializedName("male_religion_christian")
    M_CHRISTIAN("male_religion_christian", R.string.custom_introduction_male_christian, 3, GenderType.MALE, R.drawable.ic_customize_matching_christian, false, false, 0, 0, 0),
    @SerializedName("male_religion_catholic")
    M_CATHOLIC("male_religion_catholic", R.string.custom_introduction_male_catholic, 3, GenderType.MALE, R.drawable.ic_customize_matching_catholic, false, false, 0, 0, 0),
    @SerializedName("male_religion_buddhism")
    M_BUDDHISM("male_religion_buddhism", R.string.custom_introduction_male_buddhist, 3, GenderType.MALE, R.drawable.ic_customize_matching_buddist, false, false, 0, 0, 0),
    @SerializedName("male_rich")
    M_RICH("male_rich", R.string.custom_introduction_male_economic_power, 3, GenderType.MALE, R.drawable.ic_customize_matching_economic_power, false, false, 0, 0, 0),
    @SerializedName("male_job_ceo")
    M_JOB_CEO("male_job_ceo", R.string.custom_introduction_male_ceo, 3, GenderType.MALE, R.drawable.ic_customize_matching_man_ceo, false, false, 0, 0, 0),
    @SerializedName("male_job_food")
    M_JOB_FOOD("male_job_food", R.string.custom_introduction_male_chef, 3, GenderType.MALE, R.drawable.ic_customize_matching_man_chef, false, false, 0, 0, 0),
    @SerializedName("male_job_design")
    M_JOB_DESIGN("male_job_design", R.string.custom_introduction_male_designer, 3, GenderType.MALE, R.drawable.ic_customize_matching_designer, false, false, 0, 0, 0),
    @SerializedName("male_ideal_often_communication")
    M_IDEAL_OFTEN_COMMUNICATION("male_ideal_often_communication", R.string.custom_introduction_male_contact_frequent, 3, GenderType.MALE, R.drawable.ic_customize_matching_phone, false, false, 0, 0, 0),
    @SerializedName("male_sports_watching")
    M_SPORT_WATCHING("male_sports_watching", R.string.custom_introduction_male_watching_sports, 3, GenderType.MALE, R.drawable.ic_customize_matching_sports, false, false, 0, 0, 0),
    @SerializedName("male_lovely")
    M_LOVELY("male_lovely", R.string.custom_introduction_male_lovely, 3, GenderType.MALE, R.drawable.ic_customize_matching_lovely, false, false, 0, 0, 0),
    @SerializedName("male_petLover")
    M_PET_LOVER("male_petLover", R.string.custom_introduction_male_like_pet, 3, GenderType.MALE, R.drawable.ic_customize_matching_like_pet, false, false, 0, 0, 0),

    @SerializedName("male_gaming")
    M_GAMING("male_gaming", R.string.custom_introduction_male_like_game, 3, GenderType.MALE, R.drawable.ic_customize_matching_game, false, false, 0, 0, 0),
    @SerializedName("male_cooking")
    M_COOKING("male_cooking", R.string.custom_introduction_male_great_cook, 3, GenderType.MALE, R.drawable.ic_customize_matching_great_cook, false, false, 0, 0, 0),

    @SerializedName("male_divorced")
    M_DIVORCED("male_divorced", R.string.custom_introduction_male_single_again, 3, GenderType.MALE, R.drawable.ic_customize_matching_man_dolsing, false, false, 0, 0, 0),

    // 여자 유저 테마
    @SerializedName("female_diamond")
    F_DIAMOND("female_diamond", R.string.custom_introduction_female_diamond, 5, GenderType.FEMALE, R.drawable.ic_customize_matching_dia, true, false, R.string.introduction_custom_banner_female_first_title, R.string.introduction_custom_banner_female_first_subtitle, R.drawable.ic_customize_matching_dia_64x64),
    @SerializedName("female_volume")
    F_VOLUME("female_volume", R.string.custom_introduction_female_curvy, 4, GenderType.FEMALE, R.drawable.ic_customize_matching_glamour, true, false, R.string.introduction_custom_banner_female_second_title, R.string.introduction_custom_banner_female_second_subtitle, R.drawable.ic_customize_matching_glamour_64x64),
    @SerializedName("female_slim")
    F_SLIM("female_slim", R.string.custom_introduction_female_slender_body, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_slim, false, false, R.string.introduction_custom_banner_female_third_title, R.string.introduction_custom_banner_female_third_subtitle, R.drawable.ic_customize_matching_slim_64x64),
    @SerializedName("female_improvisation")
    F_IMPROVISATION("female_improvisation", R.string.custom_introduction_female_like_dating_Instantly, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_improvisation, false, false, 0, 0, 0),
    @SerializedName("female_lovely")
    F_LOVELY("female_lovely", R.string.custom_introduction_female_lovely, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_lovely, false, false, 0, 0, 0),
    /**
     * F_LOW and F_HIGH, like M_HIGH, receive a locale-dependent height argument in getDesc.
     */
    @SerializedName("female_low")
    F_LOW("female_low", R.string.custom_introduction_female_less_than_160cm, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_height_small, false, false, 0, 0, 0),
    @SerializedName("female_high")
    F_HIGH("female_high", R.string.custom_introduction_female_more_than_166cm, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_height_tall, false, false, 0, 0, 0),
    @SerializedName("female_living_alone")
    F_LIVING_ALONE("female_living_alone", R.string.custom_introduction_female_living_alone, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_livealone, false, false, 0, 0, 0),
    @SerializedName("female_gaming")
    F_GAMING("female_gaming", R.string.custom_introduction_female_like_game, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_game, false, false, 0, 0, 0),
    @SerializedName("female_drinking")
    F_DRINKING("female_drinking", R.string.custom_introduction_female_alcohol_lover, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_drink, false, false, 0, 0, 0),
    @SerializedName("female_sports_watching")
    F_SPORT_WATCHING("female_sports_watching", R.string.custom_introduction_female_watching_sports, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_sports, false, false, 0, 0, 0),
    @SerializedName("female_living_pet")
    F_LIVING_PET("female_living_pet", R.string.custom_introduction_female_living_with_pet, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_with_pet, false, false, 0, 0, 0),
    @SerializedName("female_sporting")
    F_SPORTING("female_sporting", R.string.custom_introduction_female_exercise, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_woman_exercise, false, false, 0, 0, 0),
    @SerializedName("female_fashion")
    F_FASHION("female_fashion", R.string.custom_introduction_female_fashionista, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_fashion, false, false, 0, 0, 0),
    @SerializedName("female_religion_christian")
    F_CHRISTIAN("female_religion_christian", R.string.custom_introduction_female_christian, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_christian, false, false, 0, 0, 0),
    @SerializedName("female_religion_catholic")
    F_CATHOLIC("female_religion_catholic", R.string.custom_introduction_female_catholic, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_catholic, false, false, 0, 0, 0),
    @SerializedName("female_religion_buddhism")
    F_BUDDHISM("female_religion_buddhism", R.string.custom_introduction_female_buddhist, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_buddist, false, false, 0, 0, 0),
    @SerializedName("female_job_public")
    F_JOB_PUBLIC("female_job_public", R.string.custom_introduction_female_public_institution, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_woman_institution, false, false, 0, 0, 0),
    @SerializedName("female_job_design")
    F_JOB_DESIGN("female_job_design", R.string.custom_introduction_female_designer, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_designer, false, false, 0, 0, 0),
    /**
     * The only constant whose isNew flag is true.
     */
    @SerializedName("female_job_ceo")
    F_JOB_CEO("female_job_ceo", R.string.custom_introduction_female_ceo, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_woman_ceo, false, true, 0, 0, 0),
    @SerializedName("female_ideal_often_communication")
    F_IDEAL_OFTEN_COMMUNICATION("female_ideal_often_communication", R.string.custom_introduction_female_contact_frequent, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_phone, false, false, 0, 0, 0),
    @SerializedName("female_cooking")
    F_COOKING("female_cooking", R.string.custom_introduction_female_cooking_good, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_great_cook, false, false, 0, 0, 0),
    @SerializedName("female_petLover")
    F_PET_LOVER("female_petLover", R.string.custom_introduction_female_like_pet, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_like_pet, false, false, 0, 0, 0),

    @SerializedName("female_divorced")
    F_DIVORCED("female_divorced", R.string.custom_introduction_female_single_again, 3, GenderType.FEMALE, R.drawable.ic_customize_matching_woman_dolsing, false, false, 0, 0, 0);


    /**
     * All fields are assigned once in the constructor. The resource-id fields use 0 for no
     * resource, and every getter that resolves one checks for 0 first.
     */
    private String code;
    private int descRes;
    private int point;
    /**
     * Decides which array getSelectableTypes puts the constant in; each constant here is either
     * MALE or FEMALE.
     */
    private GenderType genderType;
    private int drawableRes;
    /**
     * hot and isNew are passed through unchanged by getHot and isNew.
     */
    private boolean hot;
    private boolean isNew;
    private int bannerTitleRes;
    private int bannerSubRes;
    private int bannerDrawableRes;


    MatchTargetType(String code, int descRes, int point, GenderType genderType, int drawableRes, boolean hot, boolean isNew,
                    int bannerTitleRes, int bannerSubRes, int bannerDrawableRes) {
        this.code = code;
        this.descRes = descRes;
        this.point = point;
        this.genderType = genderType;
        this.drawableRes = drawableRes;
        this.hot = hot;
        this.isNew = isNew;
        this.bannerTitleRes = bannerTitleRes;
        this.bannerSubRes = bannerSubRes;
        this.bannerDrawableRes = bannerDrawableRes;
    }

    /**
     * Walks values() in declaration order and keeps the constants whose gender is the same
     * reference as the argument. A null argument or a gender with no constants gives an empty
     * array, not null. For example, FEMALE yields the 24 constants from F_DIAMOND to F_DIVORCED.
     */
    public static MatchTargetType[] getSelectableTypes(GenderType genderType) {
        List<MatchTargetType> list = new ArrayList<>();
        for (MatchTargetType type : values()) {
            if (type.genderType == genderType) {
                list.add(type);
            }
        }
        // The presized array is filled and returned by toArray.
        return list.toArray(new MatchTargetType[list.size()]);
    }

    /**
     * Returns values(), which yields a new array on each call, so callers may change it without
     * affecting the enum or later calls.
     */
    public static MatchTargetType[] getViewableTypes() {
        return values();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getCode() {
        return code;
    }

    /**
     * The constants hold 5, 4 or 3 here; this getter returns the value unchanged.
     */
    public int getPoint() {
        return point;
    }


    public int getDrawableRes() {
        return drawableRes;
    }

    /**
     * Prefers the dedicated banner icon. A constant whose bannerDrawableRes is 0, such as
     * M_FASHION, reuses its card icon instead.
     */
    public int getBannerDrawableRes() {
        if (bannerDrawableRes != 0) {
            return bannerDrawableRes;
        }
        return drawableRes;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean getHot() {
        return hot;
    }
    @Override
    public String getDesc() {
        try {
            if (descRes != 0) {
                // The three height themes pass height text as the format argument. When the
                // default locale's country equals that of Locale.US, the text is imperial,
                // otherwise metric. For example, en_US gives "6'" for M_HIGH, while ko_KR gives
                // "180cm".
                switch (this) {
                    case M_HIGH:
                        return (Locale.getDefault().getCountry().equals(Locale.US.getCountry())) ? GlamApp.appResources.getString(descRes, "6\'") : GlamApp.appResources.getString(descRes,"180cm");
                    case F_LOW:
                        return (Locale.getDefault().getCountry().equals(Locale.US.getCountry())) ? GlamApp.appResources.getString(descRes, "5\'3\"") : GlamApp.appResources.getString(descRes,"160cm");
                    case F_HIGH:
                        return (Locale.getDefault().getCountry().equals(Locale.US.getCountry())) ? GlamApp.appResources.getString(descRes, "5\'5\"") : GlamApp.appResources.getString(descRes,"166cm");
                    default:
                        // All other themes resolve their description with no format arguments.
                        return GlamApp.appResources.getString(descRes);
                }
            }
            // Without a description resource the raw code is returned; the catch below gives the
            // same fallback when the lookup throws any RuntimeException.
            return code;
        }catch(RuntimeException e){
            return code;
        }
    }


    /**
     * 한국어 로케일로 설명을 구한 뒤 원래 로케일로 되돌린다.
     */
    public String getDescForKorean() {
        // Switches both the JVM default locale and the resources configuration to Korea, so
        // getDesc takes the metric height branch and resolves against the Korean configuration. It
        // then puts both back. Locale.setDefault is process-wide, so any other thread reading the
        // default locale in between sees Korea.
        Resources res = GlamApp.appResources;
        // Captured before any change, so the same locale can be restored on both the JVM default
        // and the configuration afterwards.
        Locale savedLocale = Locale.getDefault();
        Locale.setDefault(Locale.KOREA);
        Configuration config = res.getConfiguration();
        config.locale = Locale.KOREA;
        res.updateConfiguration(config, res.getDisplayMetrics());
        // getDesc catches RuntimeException itself, so the restoring steps below still run when the
        // lookup fails.
        String result = getDesc();
        Locale.setDefault(savedLocale);
        // Puts savedLocale back on the same configuration object and applies it again; without
        // this the resources stay configured for Korea after the call.
        config.locale = savedLocale;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return result;
    }

    public String getBannerTitleDesc() {
        try {
            // Uses the card description from getDesc both when there is no banner title and when
            // the lookup throws, so a theme without a banner still gets a title.
            return bannerTitleRes != 0 ? GlamApp.appResources.getString(bannerTitleRes) : getDesc();
        }catch (RuntimeException e){
            return getDesc();
        }

    }

    public String getBannerSubDesc() {
        try {
            // Applies the same locale-based height argument as getDesc, this time to the banner
            // subtitle resource. Themes without a subtitle resource, such as M_FASHION, fall back
            // to getDesc, so their subtitle equals their card description.
            if (bannerSubRes != 0) {
                switch (this) {
                    case M_HIGH:
                        return (Locale.getDefault().getCountry().equals(Locale.US.getCountry())) ? GlamApp.appResources.getString(bannerSubRes, "6\'") : GlamApp.appResources.getString(bannerSubRes,"180cm");
                    case F_LOW:
                        return (Locale.getDefault().getCountry().equals(Locale.US.getCountry())) ? GlamApp.appResources.getString(bannerSubRes, "5\'3\"") : GlamApp.appResources.getString(bannerSubRes,"160cm");
                    case F_HIGH:
                        return (Locale.getDefault().getCountry().equals(Locale.US.getCountry())) ? GlamApp.appResources.getString(bannerSubRes, "5\'5\"") : GlamApp.appResources.getString(bannerSubRes,"166cm");
                    default:
                        return GlamApp.appResources.getString(bannerSubRes);
                }
            }
            return getDesc();
        }catch(RuntimeException e){
            return getDesc();
        }

    }


    public static final Creator<MatchTargetType> CREATOR = new Creator<MatchTargetType>() {
        public MatchTargetType createFromParcel(Parcel source) {
            // Indexes values() with the ordinal from writeToParcel. An int outside 0 to 52 throws
            // ArrayIndexOutOfBoundsException, and reordering the constants changes which one an
            // int maps to.
            return MatchTargetType.values()[source.readInt()];
        }

        public MatchTargetType[] newArray(int size) {
            return new MatchTargetType[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the ordinal, because every other field is fixed per constant and comes back
        // with it on read.
        dest.writeInt(this.ordinal());
    }
}
