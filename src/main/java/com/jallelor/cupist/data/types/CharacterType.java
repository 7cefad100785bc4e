/*
 * Lists personality traits the server sends as the codes "UC00" through "UC20", each with a string
 * resource, where NOT_USED_1 and NOT_USED_2 carry resource 0. getSelectableTypes offers the traits
 * a user may still pick by skipping five deprecated constants. getViewableTypes returns all
 * twenty-one, so a value already stored under an old code can still be shown. getDesc resolves the
 * resource and falls back to the code, and parcels hold only the ordinal, so the declaration order
 * must stay fixed for both ends.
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

public enum CharacterType implements TypeUtils.Identifiable, Parcelable {
    @SerializedName("UC00") SHY("UC00", R.string.characters_shy),                         // 소심
    @SerializedName("UC01") POSITIVE("UC01", R.string.characters_optimistic),             // 긍정적
    @SerializedName("UC02") ENERGETIC("UC02", R.string.characters_active),                // 활동적

    @Deprecated @SerializedName("UC03") METICULOUS("UC03", R.string.characters_careful),  // 꼼꼼한

    @SerializedName("UC04") HONESTY("UC04", R.string.characters_honest),                  // 솔직
    @SerializedName("UC05") EMOTIONAL("UC05", R.string.characters_emotion),               // 감성

    @SerializedName("UC06") KIND("UC06", R.string.characters_kind),                       // 상냥한
    @Deprecated @SerializedName("UC07") TSUNDERE("UC07", R.string.characters_tsundere),     // 츤데레

    @SerializedName("UC08") OUTGOING("UC08", R.string.characters_cool),                   // 대범한
    @SerializedName("UC09") CUTE("UC09", R.string.characters_lovely),                     // 사랑스러운
    @SerializedName("UC10") PROUD("UC10", R.string.characters_high_hat),                  // 도도한
    @SerializedName("UC11") SEXY("UC11", R.string.characters_lascivious),                 // 섹시
    /**
     * Resource 0 makes getDesc return the code itself, "UC12".
     */
    @Deprecated @SerializedName("UC12") NOT_USED_1("UC12", 0),

    @SerializedName("UC13") FUNNY("UC13", R.string.characters_funny),                     // 재미있는
    @Deprecated @SerializedName("UC14") PASSIONATE("UC14", R.string.characters_passionate), // 열정적
    @SerializedName("UC15") SIMPLE("UC15", R.string.characters_simple),                   // 소박한
    @SerializedName("UC16") UNUSUAL("UC16", R.string.characters_offthewall),              // 엉뚱한

    @Deprecated @SerializedName("UC17") NOT_USED_2("UC17", 0),

    @SerializedName("UC18") FAITHFUL("UC18", R.string.characters_faithful),               // 성실
    @SerializedName("UC19") LEADING("UC19", R.string.characters_leading),                 // 리드
    @SerializedName("UC20") QUIET("UC20", R.string.characters_quiet);                     // 조용

    private String code;
    private int descRes;

    /**
     * Constants are declared in code order, so each ordinal matches the number in its code; for
     * example, FUNNY is ordinal 13 and "UC13".
     */
    CharacterType(String code, int descRes){
        this.code = code;
        this.descRes = descRes;
    }


    public static CharacterType[] getSelectableTypes() {
        List<CharacterType> types = new ArrayList<>();

        for (CharacterType type : CharacterType.values()) {
            if (type == METICULOUS || type == TSUNDERE || type == NOT_USED_1 || type == PASSIONATE || type == NOT_USED_2) {
                continue;
            }

            types.add(type);
        }

        // The result has 21 minus 5, that is 16, entries, still in declaration order.
        return types.toArray(new CharacterType[types.size()]);
    }

    public static CharacterType[] getViewableTypes() {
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
            // A descRes of 0 keeps the code; any other value is replaced by the localized string,
            // and a lookup that throws leaves the code.
            desc = (descRes == 0) ? desc : GlamApp.context.getString(descRes);
        } catch (RuntimeException e) {
            // 혹시 번역 안되어 있어서 리소스가 없는 경우 코드가 출력 되도록 처리.
            desc = code;
        }

        return desc;
    }


    //----- Parcelable -----//
    public static final Creator<CharacterType> CREATOR = new Creator<CharacterType>() {
        @Override
        public CharacterType createFromParcel(Parcel in) {
            return CharacterType.values()[in.readInt()];
        }

        @Override
        public CharacterType[] newArray(int size) {
            return new CharacterType[size];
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
