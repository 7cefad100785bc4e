/*
 * Defines the 73 interest and hobby tags, each tying a wire code "IN1" to "IN73" to a string
 * resource id and an in-use flag. Gson resolves JSON strings to constants through @SerializedName.
 * getDesc produces the label from the shared application resources, and isUse exposes the flag
 * declared by an implemented interface. IN1 to IN39 use the two-argument constructor and so are in
 * use, while IN40 to IN73 pass false. Both static listings return every constant, and Parcel
 * transport stores the ordinal, which ties encoded values to declaration order.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

public enum AdditionalInterestType implements TypeUtils.Identifiable, Usable, Parcelable {
    //* 관심사/취미 (73) *//
    @SerializedName("IN1")        INTEREST_1  ("IN1", R.string.interest_self_improvement),								// 자기계발
    @SerializedName("IN2")        INTEREST_2  ("IN2", R.string.interest_beauty_care),								// 뷰티케어
    @SerializedName("IN3")        INTEREST_3  ("IN3", R.string.interest_reading),						// 독서
    @SerializedName("IN4")        INTEREST_4  ("IN4", R.string.interest_drink),								// 음주
    @SerializedName("IN5")        INTEREST_5  ("IN5", R.string.interest_game),								// 게임
    @SerializedName("IN6")        INTEREST_6  ("IN6", R.string.interest_sports_exercise),						// 스포츠/운동
    @SerializedName("IN7")        INTEREST_7  ("IN7", R.string.interest_dance),									// 춤
    @SerializedName("IN8")        INTEREST_8  ("IN8", R.string.interest_painting),								// 그림
    @SerializedName("IN9")        INTEREST_9  ("IN9", R.string.interest_cycling),								// 사이클링
    @SerializedName("IN10")       INTEREST_10 ("IN10", R.string.interest_playing_an_instrument),						// 악기 다루기
    @SerializedName("IN11")       INTEREST_11 ("IN11", R.string.interest_leisure),									// 여가/레저
    @SerializedName("IN12")       INTEREST_12 ("IN12", R.string.interest_voluntary_work),							    // 봉사활동/자원활동
    @SerializedName("IN13")       INTEREST_13 ("IN13", R.string.interest_sing),									    // 노래
    @SerializedName("IN14")       INTEREST_14 ("IN14", R.string.interest_cooking),									// 요리
    @SerializedName("IN15")       INTEREST_15 ("IN15", R.string.interest_it),									// IT
    @SerializedName("IN16")       INTEREST_16 ("IN16", R.string.interest_drive),										// 드라이브
    @SerializedName("IN17")       INTEREST_17 ("IN17", R.string.interest_walk),									// 산책
    @SerializedName("IN18")       INTEREST_18 ("IN18", R.string.interest_seeing_an_exhibition),						// 전시회 관람
    @SerializedName("IN19")       INTEREST_19 ("IN19", R.string.interest_coffee),									// 커피(카페)
    @SerializedName("IN20")       INTEREST_20 ("IN20", R.string.interest_watch_a_performance),					// 공연 관람
    @SerializedName("IN21")       INTEREST_21 ("IN21", R.string.interest_animation),									// 애니메이션
    @SerializedName("IN22")       INTEREST_22 ("IN22", R.string.interest_writing),									// 글쓰기
    @SerializedName("IN23")       INTEREST_23 ("IN23", R.string.interest_fitness),									// 피트니스
    @SerializedName("IN24")       INTEREST_24 ("IN24", R.string.interest_interior),									// 인테리어
    @SerializedName("IN25")       INTEREST_25 ("IN25", R.string.interest_financial_technology),									// 재테크
    @SerializedName("IN26")       INTEREST_26 ("IN26", R.string.interest_politics),									// 정치
    @SerializedName("IN27")       INTEREST_27 ("IN27", R.string.interest_watch_a_movie),							// 영화 감상
    @SerializedName("IN28")       INTEREST_28 ("IN28", R.string.interest_gastroventure),								// 미식
    @SerializedName("IN29")       INTEREST_29 ("IN29", R.string.interest_travel),									// 여행
    @SerializedName("IN30")       INTEREST_30 ("IN30", R.string.interest_music),									// 음악
    @SerializedName("IN31")       INTEREST_31 ("IN31", R.string.interest_pet),										// 애완동물
    @SerializedName("IN32")       INTEREST_32 ("IN32", R.string.interest_fashion),									// 패션
    @SerializedName("IN33")       INTEREST_33 ("IN33", R.string.interest_shopping),									// 쇼핑
    @SerializedName("IN34")       INTEREST_34 ("IN34", R.string.interest_watch_a_drama),							// 드라마 감상
    @SerializedName("IN35")       INTEREST_35 ("IN35", R.string.interest_take_a_picture),							// 사진찍기
    @SerializedName("IN36")       INTEREST_36 ("IN36", R.string.interest_foreign_language),							// 외국어 
    @SerializedName("IN37")       INTEREST_37 ("IN37", R.string.interest_literature),								// 문학 
    @SerializedName("IN38")       INTEREST_38 ("IN38", R.string.interest_otaku),									// 덕질 
    @SerializedName("IN39")       INTEREST_39 ("IN39", R.string.interest_webtoon),									// 웹툰 


    /**
     * From here through IN73 each constant passes false for isUse. They still deserialize, show a
     * label and appear in both getViewableTypes and getSelectableTypes, because neither listing
     * checks the flag.
     */
    @SerializedName("IN40")       INTEREST_40  ("IN40", R.string.interest_marvel, false),								// 어벤져스

    @SerializedName("IN41")       INTEREST_41  ("IN41", R.string.interest_ai, false),								// AI

    @SerializedName("IN42")       INTEREST_42  ("IN42", R.string.interest_mental, false),								// 마음 수련

    @SerializedName("IN43")       INTEREST_43  ("IN43", R.string.interest_comfy, false),								// 편안함 추구

    @SerializedName("IN44")       INTEREST_44  ("IN44", R.string.interest_netflix, false),								// 넷플릭스

    @SerializedName("IN45")       INTEREST_45  ("IN45", R.string.interest_multicultural, false),								// 다문화

    @SerializedName("IN46")       INTEREST_46  ("IN46", R.string.interest_human_rights, false),								// 인권

    @SerializedName("IN47")       INTEREST_47  ("IN47", R.string.interest_hiking, false),								// 등산

    @SerializedName("IN48")       INTEREST_48  ("IN48", R.string.interest_golf, false),								// 골프

    @SerializedName("IN49")       INTEREST_49  ("IN49", R.string.interest_climbing, false),								// 클라이밍

    @SerializedName("IN50")       INTEREST_50  ("IN50", R.string.interest_surfing, false),								// 서핑

    @SerializedName("IN51")       INTEREST_51  ("IN51", R.string.interest_yoga, false),								// 요가

    @SerializedName("IN52")       INTEREST_52  ("IN52", R.string.interest_pilates, false),								// 필라테스

    @SerializedName("IN53")       INTEREST_53  ("IN53", R.string.interest_tanning, false),								// 태닝

    @SerializedName("IN54")       INTEREST_54  ("IN54", R.string.interest_camping, false),								// 캠핑

    @SerializedName("IN55")       INTEREST_55  ("IN55", R.string.interest_job, false),								// 직장생활

    @SerializedName("IN56")       INTEREST_56  ("IN56", R.string.interest_degree, false),								// 학위

    @SerializedName("IN57")       INTEREST_57  ("IN57", R.string.interest_certificate, false),								// 자격증

    @SerializedName("IN58")       INTEREST_58  ("IN58", R.string.interest_founded, false),								// 창업

    @SerializedName("IN59")       INTEREST_59  ("IN59", R.string.interest_marin_leisure, false),								// 해양레저

    @SerializedName("IN60")       INTEREST_60  ("IN60", R.string.interest_winter_sports, false),								// 동계스포츠

    @SerializedName("IN61")       INTEREST_61  ("IN61", R.string.interest_baseball, false),								// 야구

    @SerializedName("IN62")       INTEREST_62  ("IN62", R.string.interest_basketball, false),								// 농구	

    @SerializedName("IN63")       INTEREST_63  ("IN63", R.string.interest_handball, false),								// 핸드볼	

    @SerializedName("IN64")       INTEREST_64  ("IN64", R.string.interest_tennis, false),								// 테니스

    @SerializedName("IN65")       INTEREST_65  ("IN65", R.string.interest_football, false),								// 축구

    @SerializedName("IN66")       INTEREST_66  ("IN66", R.string.interest_billiards, false),								// 당구		

    @SerializedName("IN67")       INTEREST_67  ("IN67", R.string.interest_pingpong, false),								// 탁구	

    @SerializedName("IN68")       INTEREST_68  ("IN68", R.string.interest_badminton, false),								// 배드민턴

    @SerializedName("IN69")       INTEREST_69  ("IN69", R.string.interest_swim, false),								// 수영

    @SerializedName("IN70")       INTEREST_70  ("IN70", R.string.interest_diet, false),								// 다이어트

    @SerializedName("IN71")       INTEREST_71  ("IN71", R.string.interest_vegetarian, false),								// 채식		

    @SerializedName("IN72")       INTEREST_72  ("IN72", R.string.interest_homecoming, false),								// 귀국

    /**
     * IN73 is the last constant (ordinal 72); appending after it keeps every existing ordinal
     * stable for Parcel decoding.
     */
    @SerializedName("IN73")       INTEREST_73  ("IN73", R.string.interest_workshop_experience, false), 				// 워크샵 체험


    ;

    private String code;
    /**
     * Label resource id; 0 would make getDesc fall back to code, though every constant here has a
     * real id.
     */
    private int descRes;
    /**
     * Set once at construction: true for IN1 to IN39, false for IN40 to IN73.
     */
    private boolean isUse;

    /**
     * Used by IN1 to IN39; it defaults isUse to true so those entries need no third argument.
     */
    AdditionalInterestType(String code, int descRes) {
        this.code = code;
        this.descRes = descRes;
        this.isUse = true;
    }

    /**
     * Used by IN40 to IN73, all of which pass false.
     */
    AdditionalInterestType(String code, int descRes, boolean isUse) {
        this.code = code;
        this.descRes = descRes;
        this.isUse = isUse;
    }

    @Override
    public String getCode() {
        // Substitutes "" for a null code. Every constant is built with a non-null literal, so this
        // returns the code itself.
        return code == null ? "" : code;
    }

    @Override
    public String getDesc() {
        // Starts from the code so that any failure below still yields something displayable.
        String desc = code;
        // The RuntimeException catch covers a missing resource and a NullPointerException from a
        // null appResources; in either case the result stays at the code, for example "IN12".
        try { desc = (descRes != 0) ? GlamApp.appResources.getString(descRes) : code; }
        catch (RuntimeException e) { }
        return desc;
    }

    @Override
    public boolean isUse() {
        // Returns the flag as constructed: INTEREST_5 gives true and INTEREST_48 gives false.
        return isUse;
    }

    public static AdditionalInterestType[] getViewableTypes() {
        // A new array of all 73 constants in declaration order, so callers may change it freely.
        return values();
    }

    public static AdditionalInterestType[] getSelectableTypes() {
        // Identical to getViewableTypes: no constant is dropped, whatever its isUse value.
        return values();
    }

    //* Parcelable *//
    public static final Creator<AdditionalInterestType> CREATOR = new Creator<AdditionalInterestType>() {
        // Reads back the ordinal written by writeToParcel; any int outside 0..72 throws
        // ArrayIndexOutOfBoundsException.
        @Override public AdditionalInterestType createFromParcel(Parcel in) { return values()[in.readInt()]; }
        @Override public AdditionalInterestType[] newArray(int size) { return new AdditionalInterestType[size]; }
    };
    @Override
    public int describeContents() { return 0; }
    /**
     * Writes only the ordinal, so both sides of the Parcel must share the same constant order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeInt(ordinal()); }
}
