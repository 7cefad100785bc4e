/*
 * Maps each string code from the server to one enum constant that carries a string resource id for
 * display text and a fixed integer amount. Gson picks the constant from a JSON string through each
 * @SerializedName, which in every constant equals the code passed to the constructor, and writes
 * that string back when serializing. getDesc turns the resource id into text through the app-wide
 * Resources held by GlamApp and falls back to the raw code; getPoint returns the fixed amount.
 * Parcelling writes only the ordinal, and CREATOR maps it back through values(), so the
 * declaration order of the constants is the format both sides share.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

/**
 * Implements Identifiable through getCode and getDesc, and Parcelable through ordinal writing.
 * Each constant's fields are final and set once, so one shared instance stands for each code and
 * constants can be compared with ==.
 */
public enum UsagePointType implements TypeUtils.Identifiable, Parcelable {
    // 무료 포인트 지급.
    @SerializedName("FP000")
    FREE_POINT_JOIN("FP000", R.string.gem_history_join, 150), // 회원 가입
    /**
     * The FP0xx codes use mixed amounts. FP001 and FP002 pass 0, so getPoint returns 0 for them,
     * while the other FP0xx constants return fixed values between 50 and 500.
     */
    @SerializedName("FP001")
    FREE_POINT_ABSENT("FP001", R.string.gem_history_absent, 0), // 날짜별 접속
    @SerializedName("FP002")
    FREE_POINT_RATING("FP002", R.string.gem_history_profile_rating, 0), // 프로필 만족도
    @SerializedName("FP003")
    FREE_POINT_RECOMMAND("FP003", R.string.gem_history_recommend, 150), // 추천 완료
    @SerializedName("FP004")
    FREE_POINT_LIKE_ANSWER("FP004", R.string.gem_history_accept_like, 50), // 받은 좋아요 수락
    @SerializedName("FP005")
    FREE_POINT_INTRODUCE_FALSE("FP005", R.string.gem_history_recommend_rewards, 100), // 친구 추천 완료
    @SerializedName("FP006")
    FREE_POINT_REVIEW("FP006", R.string.more_feedback_like_app_review_button, 500), // 리뷰 인증
    @SerializedName("FP007")
    FREE_POINT_PHONE("FP007", R.string.gem_history_cell_phone_number_verification, 50), // 본인 인증
    @SerializedName("FP008")
    FREE_DEACTIVE_RETRUN("FP008", R.string.gem_history_celebrate_returns, 500),//탈퇴 후 재가입 기념
    @SerializedName("FP009")
    FREE_FACEBOOK_LIKE("FP009", R.string.gem_history_facebook_like, 50),//페이스북 좋아요 보상
    @SerializedName("FP010")
    FREE_POINT_RATING_REWARD("FP010", R.string.gem_history_rating_reward, 50), // 프로필 만족도 평가 보상
    @SerializedName("FP011")
    FREE_YOUTUBE_SUBSCRIBE("FP011", R.string.gem_history_youtube_subscribe_reward, 50), // 유튜브 구독 보상
    @SerializedName("FP012")
    FREE_SHARE_MBTI("FP012", R.string.gem_history_share_reward, 50), // MBTI 카드 공유 보상
    @SerializedName("FP013")
    FREE_IDENTIFY_VERIFICATION("FP013", R.string.gem_history_identify_verification, 50), // 신분증 인증 보상

    // 프로필 미션
    @SerializedName("FP100")
    FREE_MISSION_PHOTO("FP100", R.string.profile_store_detail_mission_picture_upload_text_title, 30),
    /**
     * All four FP1xx constants pass 30 and each has its own title string, so getDesc tells them
     * apart even though getPoint does not.
     */
    @SerializedName("FP101")
    FREE_MISSION_ABOUT_ME("FP101", R.string.profile_store_detail_mission_introduction_upload_text_title, 30),
    @SerializedName("FP102")
    FREE_MISSION_BASIC_INFO("FP102", R.string.profile_store_detail_mission_basic_info_upload_text_title, 30),
    @SerializedName("FP103")
    FREE_MISSION_ATTRACTION_INFO("FP103", R.string.profile_store_detail_mission_attention_info_upload_text_title, 30),

    // 신규 유저 보너스 포인트
    @SerializedName("SP000")
    NOT_USE_POINT_0("SP000", R.string.gem_history_purchase_gem, 30),
    /**
     * Every SP constant from SP000 to SP058 shares R.string.gem_history_purchase_gem, so getDesc
     * returns the same text for all of them and only the code tells them apart. Amounts repeat
     * too: SP000 and SP010 both return 30 from getPoint.
     */
    @SerializedName("SP001")
    NOT_USE_POINT_1("SP001", R.string.gem_history_purchase_gem, 60),
    @SerializedName("SP002")
    NOT_USE_POINT_2("SP002", R.string.gem_history_purchase_gem, 120),
    @SerializedName("SP003")
    NOT_USE_POINT_3("SP003", R.string.gem_history_purchase_gem, 250),
    @SerializedName("SP004")
    NOT_USE_POINT_4("SP004", R.string.gem_history_purchase_gem, 500),
    @SerializedName("SP005")
    NOT_USE_POINT_5("SP005", R.string.gem_history_purchase_gem, 80),
    @SerializedName("SP006")
    NOT_USE_POINT_6("SP006", R.string.gem_history_purchase_gem, 150),
    @SerializedName("SP007")
    NOT_USE_POINT_7("SP007", R.string.gem_history_purchase_gem, 300),

    // 신규/남성 기본 보너스 포인트
    @SerializedName("SP010")
    NOT_USE_POINT_10("SP010", R.string.gem_history_purchase_gem, 30),
    /**
     * From SP010 to SP019 the amounts run 30, 70, 150, 320, 680 and then start again at 30 for
     * SP015. The code, not the amount, is the only key that identifies a constant.
     */
    @SerializedName("SP011")
    NOT_USE_POINT_11("SP011", R.string.gem_history_purchase_gem, 70),
    @SerializedName("SP012")
    NOT_USE_POINT_12("SP012", R.string.gem_history_purchase_gem, 150),
    @SerializedName("SP013")
    NOT_USE_POINT_13("SP013", R.string.gem_history_purchase_gem, 320),
    @SerializedName("SP014")
    NOT_USE_POINT_14("SP014", R.string.gem_history_purchase_gem, 680),
    @SerializedName("SP015")
    NOT_USE_POINT_15("SP015", R.string.gem_history_purchase_gem, 30),
    @SerializedName("SP016")
    NOT_USE_POINT_16("SP016", R.string.gem_history_purchase_gem, 70),
    @SerializedName("SP017")
    NOT_USE_POINT_17("SP017", R.string.gem_history_purchase_gem, 150),
    @SerializedName("SP018")
    NOT_USE_POINT_18("SP018", R.string.gem_history_purchase_gem, 400),
    @SerializedName("SP019")
    NOT_USE_POINT_19("SP019", R.string.gem_history_purchase_gem, 850),

    // 신규/여성 기본 보너스 포인트
    @SerializedName("SP020")
    NOT_USE_POINT_20("SP020", R.string.gem_history_purchase_gem, 35),
    /**
     * SP025 to SP028 and SP029 to SP032 repeat the same four amounts, 250, 750, 2000 and 5000. The
     * SPW and SPP groups further down reuse these amounts as well.
     */
    @SerializedName("SP021")
    NOT_USE_POINT_21("SP021", R.string.gem_history_purchase_gem, 80),
    @SerializedName("SP022")
    NOT_USE_POINT_22("SP022", R.string.gem_history_purchase_gem, 150),
    @SerializedName("SP023")
    NOT_USE_POINT_23("SP023", R.string.gem_history_purchase_gem, 400),
    @SerializedName("SP024")
    NOT_USE_POINT_24("SP024", R.string.gem_history_purchase_gem, 850),
    @SerializedName("SP025")
    NOT_USE_POINT_25("SP025", R.string.gem_history_purchase_gem, 250),
    @SerializedName("SP026")
    NOT_USE_POINT_26("SP026", R.string.gem_history_purchase_gem, 750),
    @SerializedName("SP027")
    NOT_USE_POINT_27("SP027", R.string.gem_history_purchase_gem, 2000),
    @SerializedName("SP028")
    NOT_USE_POINT_28("SP028", R.string.gem_history_purchase_gem, 5000),
    @SerializedName("SP029")
    NOT_USE_POINT_29("SP029", R.string.gem_history_purchase_gem, 250),
    @SerializedName("SP030")
    NOT_USE_POINT_30("SP030", R.string.gem_history_purchase_gem, 750),
    @SerializedName("SP031")
    NOT_USE_POINT_31("SP031", R.string.gem_history_purchase_gem, 2000),
    @SerializedName("SP032")
    NOT_USE_POINT_32("SP032", R.string.gem_history_purchase_gem, 5000),

    // 인앱결제 남성 보너스 포인트
    @SerializedName("SP033")
    PURCHASE_POINT_1_A("SP033", R.string.gem_history_purchase_gem, 150),
    /**
     * Codes in this group are not contiguous: it holds SP033 to SP036 and then SP041 to SP044,
     * while SP037 to SP040 sit in the next group. Sorting by code string therefore does not match
     * declaration order, and so does not match the parcel ordinal.
     */
    @SerializedName("SP034")
    PURCHASE_POINT_2_A("SP034", R.string.gem_history_purchase_gem, 500),
    @SerializedName("SP035")
    PURCHASE_POINT_3_A("SP035", R.string.gem_history_purchase_gem, 1500),
    @SerializedName("SP036")
    PURCHASE_POINT_4_A("SP036", R.string.gem_history_purchase_gem, 4000),
    /**
     * SP041 to SP044 follow a gap in the numbering. They hold both the smallest amounts of the
     * group (25 and 65) and its largest (10000).
     */
    @SerializedName("SP041")
    PURCHASE_POINT_5_A("SP041", R.string.gem_history_purchase_gem, 25),
    @SerializedName("SP042")
    PURCHASE_POINT_6_A("SP042", R.string.gem_history_purchase_gem, 65),
    @SerializedName("SP043")
    PURCHASE_POINT_7_A("SP043", R.string.gem_history_purchase_gem, 350),
    @SerializedName("SP044") //10000
    PURCHASE_POINT_8_A("SP044", R.string.gem_history_purchase_gem, 10000),
    // 인앱결제 여성 보너스 포인트
    @SerializedName("SP037")
    PURCHASE_POINT_1_I("SP037", R.string.gem_history_purchase_gem, 150),
    /**
     * Each _I constant mirrors the _A constant at the same position, with equal amounts of 150,
     * 500, 1500, 4000, 25, 65, 350 and 10000. Changing an amount on one side does not change the
     * other.
     */
    @SerializedName("SP038")
    PURCHASE_POINT_2_I("SP038", R.string.gem_history_purchase_gem, 500),
    @SerializedName("SP039")
    PURCHASE_POINT_3_I("SP039", R.string.gem_history_purchase_gem, 1500),
    @SerializedName("SP040")
    PURCHASE_POINT_4_I("SP040", R.string.gem_history_purchase_gem, 4000),
    @SerializedName("SP045")
    PURCHASE_POINT_5_I("SP045", R.string.gem_history_purchase_gem, 25),
    @SerializedName("SP046")
    PURCHASE_POINT_6_I("SP046", R.string.gem_history_purchase_gem, 65),
    @SerializedName("SP047")
    PURCHASE_POINT_7_I("SP047", R.string.gem_history_purchase_gem, 350),
    @SerializedName("SP048")
    PURCHASE_POINT_8_I("SP048", R.string.gem_history_purchase_gem, 10000),

    // sp049-053 を 150 400 1000 2000 4000
    // sp054-058 を 150 400 1000 2000 4000

    // 신규유저 인앱결제 남성 보너스 포인트
    @SerializedName("SP049")
    PURCHASE_POINT_SKY_A("SP049", R.string.gem_history_purchase_gem, 150),
    /**
     * SP049 to SP053 and SP054 to SP058 both pass 150, 400, 1000, 2000 and 4000 in the same order,
     * so each pair of matching positions returns equal amounts.
     */
    @SerializedName("SP050")
    PURCHASE_POINT_AQUA_A("SP050", R.string.gem_history_purchase_gem, 400),
    @SerializedName("SP051")
    PURCHASE_POINT_CYAN_A("SP051", R.string.gem_history_purchase_gem, 1000),
    @SerializedName("SP052")
    PURCHASE_POINT_BLUE_A("SP052", R.string.gem_history_purchase_gem, 2000),
    @SerializedName("SP053")
    PURCHASE_POINT_NAVY_A("SP053", R.string.gem_history_purchase_gem, 4000),
    // 신규유저 인앱결제 여성 보너스 포인트
    @SerializedName("SP054")
    PURCHASE_POINT_SKY_I("SP054", R.string.gem_history_purchase_gem, 150),
    @SerializedName("SP055")
    PURCHASE_POINT_AQUA_I("SP055", R.string.gem_history_purchase_gem, 400),
    @SerializedName("SP056")
    PURCHASE_POINT_CYAN_I("SP056", R.string.gem_history_purchase_gem, 1000),
    @SerializedName("SP057")
    PURCHASE_POINT_BLUE_I("SP057", R.string.gem_history_purchase_gem, 2000),
    @SerializedName("SP058")
    PURCHASE_POINT_NAVY_I("SP058", R.string.gem_history_purchase_gem, 4000),

    // 일반 웰컴포인트
    @SerializedName("SPW01")
    NOT_USE_POINT_WELCOME_1("SPW01", R.string.gem_history_purchase_gem_event, 250),
    /**
     * The SPW codes use R.string.gem_history_purchase_gem_event, so getDesc returns different text
     * from the SP groups even where the amount matches. For example, SPW01 and SP025 both return
     * 250.
     */
    @SerializedName("SPW02")
    NOT_USE_POINT_WELCOME_2("SPW02", R.string.gem_history_purchase_gem_event, 750),
    @SerializedName("SPW03")
    NOT_USE_POINT_WELCOME_3("SPW03", R.string.gem_history_purchase_gem_event, 2000),
    @SerializedName("SPW04")
    NOT_USE_POINT_WELCOME_4("SPW04", R.string.gem_history_purchase_gem_event, 5000),
    /**
     * SPW05 to SPW08 reuse the 150, 500, 1500 and 4000 amounts of SP033 to SP036.
     */
    @SerializedName("SPW05")
    PURCHASE_POINT_WELCOME_1("SPW05", R.string.gem_history_purchase_gem_event, 150),
    @SerializedName("SPW06")
    PURCHASE_POINT_WELCOME_2("SPW06", R.string.gem_history_purchase_gem_event, 500),
    @SerializedName("SPW07")
    PURCHASE_POINT_WELCOME_3("SPW07", R.string.gem_history_purchase_gem_event, 1500),
    @SerializedName("SPW08")
    PURCHASE_POINT_WELCOME_4("SPW08", R.string.gem_history_purchase_gem_event, 4000),
    /**
     * SPW09 and SPW10 depart from the earlier amounts with 200 and 1300.
     */
    @SerializedName("SPW09")
    PURCHASE_POINT_WELCOME_SKY("SPW09", R.string.gem_history_purchase_gem_event, 200),
    @SerializedName("SPW10")
    PURCHASE_POINT_WELCOME_CYAN("SPW10", R.string.gem_history_purchase_gem_event, 1300),

    //첫구매 웰컴포인트
    @SerializedName("SPP01")
    NOT_USE_POINT_FIRST_1("SPP01", R.string.gem_history_purchase_gem_event, 250),
    /**
     * The SPP group repeats the SPW amounts entry for entry, SPP01 to SPP10 matching SPW01 to
     * SPW10, and uses the same event string. Only the code separates an SPP constant from its SPW
     * counterpart.
     */
    @SerializedName("SPP02")
    NOT_USE_POINT_FIRST_2("SPP02", R.string.gem_history_purchase_gem_event, 750),
    @SerializedName("SPP03")
    NOT_USE_POINT_FIRST_3("SPP03", R.string.gem_history_purchase_gem_event, 2000),
    @SerializedName("SPP04")
    NOT_USE_POINT_FIRST_4("SPP04", R.string.gem_history_purchase_gem_event, 5000),
    @SerializedName("SPP05")
    PURCHASE_POINT_FIRST_1("SPP05", R.string.gem_history_purchase_gem_event, 150),
    @SerializedName("SPP06")
    PURCHASE_POINT_FIRST_2("SPP06", R.string.gem_history_purchase_gem_event, 500),
    @SerializedName("SPP07")
    PURCHASE_POINT_FIRST_3("SPP07", R.string.gem_history_purchase_gem_event, 1500),
    @SerializedName("SPP08")
    PURCHASE_POINT_FIRST_4("SPP08", R.string.gem_history_purchase_gem_event, 4000),
    @SerializedName("SPP09")
    PURCHASE_POINT_FIRST_SKY("SPP09", R.string.gem_history_purchase_gem_event, 200),
    @SerializedName("SPP10")
    PURCHASE_POINT_FIRST_CYAN("SPP10", R.string.gem_history_purchase_gem_event, 1300),

    // 이벤트 포인트
    @SerializedName("SP015E")
    NOT_USE_POINT_EVENT_15("SP015E", R.string.gem_history_purchase_gem_event, 0),
    /**
     * Each event code is an existing SP code with E appended, starting at SP015E. All of them pass
     * 0, so getPoint returns 0 here, while the base SP constant with the same number holds the
     * non-zero amount.
     */
    @SerializedName("SP016E")
    NOT_USE_POINT_EVENT_16("SP016E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP017E")
    NOT_USE_POINT_EVENT_17("SP017E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP018E")
    NOT_USE_POINT_EVENT_18("SP018E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP019E")
    NOT_USE_POINT_EVENT_19("SP019E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP020E")
    NOT_USE_POINT_EVENT_20("SP020E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP021E")
    NOT_USE_POINT_EVENT_21("SP021E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP022E")
    NOT_USE_POINT_EVENT_22("SP022E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP023E")
    NOT_USE_POINT_EVENT_23("SP023E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP024E")
    NOT_USE_POINT_EVENT_24("SP024E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP025E")
    NOT_USE_POINT_EVENT_25("SP025E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP026E")
    NOT_USE_POINT_EVENT_26("SP026E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP027E")
    NOT_USE_POINT_EVENT_27("SP027E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP028E")
    NOT_USE_POINT_EVENT_28("SP028E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP029E")
    NOT_USE_POINT_EVENT_29("SP029E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP030E")
    NOT_USE_POINT_EVENT_30("SP030E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP031E")
    NOT_USE_POINT_EVENT_31("SP031E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP032E")
    NOT_USE_POINT_EVENT_32("SP032E", R.string.gem_history_purchase_gem_event, 0),
    // ----------------------
    @SerializedName("SP033E")
    PURCHASE_POINT_EVENT_1_A("SP033E", R.string.gem_history_purchase_gem_event, 0),
    /**
     * These E codes follow the same split as their base purchase codes, SP033E to SP036E and then
     * SP041E to SP044E. Code numbers and declaration order differ here in the same way as above.
     */
    @SerializedName("SP034E")
    PURCHASE_POINT_EVENT_2_A("SP034E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP035E")
    PURCHASE_POINT_EVENT_3_A("SP035E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP036E")
    PURCHASE_POINT_EVENT_4_A("SP036E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP041E")
    PURCHASE_POINT_EVENT_5_A("SP041E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP042E")
    PURCHASE_POINT_EVENT_6_A("SP042E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP043E")
    PURCHASE_POINT_EVENT_7_A("SP043E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP044E")
    PURCHASE_POINT_EVENT_8_A("SP044E", R.string.gem_history_purchase_gem_event, 0),
    // 인앱결제 여성 보너스 포인트
    @SerializedName("SP037E")
    PURCHASE_POINT_EVENT_1_I("SP037E", R.string.gem_history_purchase_gem_event, 0),
    /**
     * The E codes mirroring SP037 to SP040 and SP045 to SP048 pass 0 like the rest of the event
     * block.
     */
    @SerializedName("SP038E")
    PURCHASE_POINT_EVENT_2_I("SP038E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP039E")
    PURCHASE_POINT_EVENT_3_I("SP039E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP040E")
    PURCHASE_POINT_EVENT_4_I("SP040E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP045E")
    PURCHASE_POINT_EVENT_5_I("SP045E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP046E")
    PURCHASE_POINT_EVENT_6_I("SP046E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP047E")
    PURCHASE_POINT_EVENT_7_I("SP047E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP048E")
    PURCHASE_POINT_EVENT_8_I("SP048E", R.string.gem_history_purchase_gem_event, 0),

    /**
     * The E codes for SP049 to SP058 close the event block. Every constant from SP015E through
     * SP058E returns 0 from getPoint.
     */
    @SerializedName("SP049E")
    PURCHASE_POINT_EVENT_SKY_A("SP049E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP050E")
    PURCHASE_POINT_EVENT_AQUA_A("SP050E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP051E")
    PURCHASE_POINT_EVENT_CYAN_A("SP051E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP052E")
    PURCHASE_POINT_EVENT_BLUE_A("SP052E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP053E")
    PURCHASE_POINT_EVENT_NAVY_A("SP053E", R.string.gem_history_purchase_gem_event, 0),
    // 신규유저 인앱결제 여성 보너스 포인트
    @SerializedName("SP054E")
    PURCHASE_POINT_EVENT_SKY_I("SP054E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP055E")
    PURCHASE_POINT_EVENT_AQUA_I("SP055E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP056E")
    PURCHASE_POINT_EVENT_CYAN_I("SP056E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP057E")
    PURCHASE_POINT_EVENT_BLUE_I("SP057E", R.string.gem_history_purchase_gem_event, 0),
    @SerializedName("SP058E")
    PURCHASE_POINT_EVENT_NAVY_I("SP058E", R.string.gem_history_purchase_gem_event, 0),


    // 무통장입금 포인트
    @SerializedName("AP000")
    NOT_USE_BANKBOOK_POINT_0("AP000", R.string.gem_history_purchase_gem_banking, 180),
    /**
     * The amounts for AP000 to AP007 do not rise with the code: 180, 400, 900, then 50, 15, 40,
     * 100 and 300. Code order says nothing about size.
     */
    @SerializedName("AP001")
    NOT_USE_BANKBOOK_POINT_1("AP001", R.string.gem_history_purchase_gem_banking, 400),
    @SerializedName("AP002")
    NOT_USE_BANKBOOK_POINT_2("AP002", R.string.gem_history_purchase_gem_banking, 900),
    @SerializedName("AP003")
    NOT_USE_BANKBOOK_POINT_3("AP003", R.string.gem_history_purchase_gem_banking, 50),
    @SerializedName("AP004")
    NOT_USE_BANKBOOK_POINT_4("AP004", R.string.gem_history_purchase_gem_banking, 15),
    @SerializedName("AP005")
    NOT_USE_BANKBOOK_POINT_5("AP005", R.string.gem_history_purchase_gem_banking, 40),
    @SerializedName("AP006")
    NOT_USE_BANKBOOK_POINT_6("AP006", R.string.gem_history_purchase_gem_banking, 100),
    @SerializedName("AP007")
    NOT_USE_BANKBOOK_POINT_7("AP007", R.string.gem_history_purchase_gem_banking, 300),
    /**
     * From AP008 to AP015 the amount is fifty times the number in the constant name. For example,
     * BANKBOOK_POINT_5 returns 250 and BANKBOOK_POINT_80 returns 4000.
     */
    @SerializedName("AP008")
    BANKBOOK_POINT_5("AP008", R.string.gem_history_purchase_gem_banking, 250),
    @SerializedName("AP009")
    BANKBOOK_POINT_15("AP009", R.string.gem_history_purchase_gem_banking, 750),
    @SerializedName("AP010")
    BANKBOOK_POINT_40("AP010", R.string.gem_history_purchase_gem_banking, 2000),
    @SerializedName("AP011")
    BANKBOOK_POINT_100("AP011", R.string.gem_history_purchase_gem_banking, 5000),
    @SerializedName("AP012")
    BANKBOOK_POINT_3("AP012", R.string.gem_history_purchase_gem_banking, 150),
    @SerializedName("AP013")
    BANKBOOK_POINT_10("AP013", R.string.gem_history_purchase_gem_banking, 500),
    @SerializedName("AP014")
    BANKBOOK_POINT_30("AP014", R.string.gem_history_purchase_gem_banking, 1500),
    @SerializedName("AP015")
    BANKBOOK_POINT_80("AP015", R.string.gem_history_purchase_gem_banking, 4000),
    @SerializedName("AP016") // v5
    BANKBOOK_POINT_V5_150("AP016", R.string.gem_history_purchase_gem_banking, 150),
    /**
     * For the V5 constants the number in the name equals the amount, so BANKBOOK_POINT_V5_1000
     * returns 1000.
     */
    @SerializedName("AP017") // v5
    BANKBOOK_POINT_V5_400("AP017", R.string.gem_history_purchase_gem_banking, 400),
    @SerializedName("AP018") // v5
    BANKBOOK_POINT_V5_1000("AP018", R.string.gem_history_purchase_gem_banking, 1000),
    @SerializedName("AP019") // v5
    BANKBOOK_POINT_V5_2000("AP019", R.string.gem_history_purchase_gem_banking, 2000),
    @SerializedName("AP020") // v5
    BANKBOOK_POINT_V5_4000("AP020", R.string.gem_history_purchase_gem_banking, 4000),

    // 무통장 취소 포인트
    @SerializedName("AP000R")
    NOT_USE_BANKBOOK_POINT_CANCEL_0("AP000R", R.string.gem_history_purchase_gem_banking_cancel, 180),
    /**
     * Each cancel code is its base AP code with R appended. AP000R to AP007R copy the base amounts
     * exactly (AP002R returns 900 like AP002) but use the banking-cancel string instead of the
     * banking one.
     */
    @SerializedName("AP001R")
    NOT_USE_BANKBOOK_POINT_CANCEL_1("AP001R", R.string.gem_history_purchase_gem_banking_cancel, 400),
    @SerializedName("AP002R")
    NOT_USE_BANKBOOK_POINT_CANCEL_2("AP002R", R.string.gem_history_purchase_gem_banking_cancel, 900),
    @SerializedName("AP003R")
    NOT_USE_BANKBOOK_POINT_CANCEL_3("AP003R", R.string.gem_history_purchase_gem_banking_cancel, 50),
    @SerializedName("AP004R")
    NOT_USE_BANKBOOK_POINT_CANCEL_4("AP004R", R.string.gem_history_purchase_gem_banking_cancel, 15),
    @SerializedName("AP005R")
    NOT_USE_BANKBOOK_POINT_CANCEL_5("AP005R", R.string.gem_history_purchase_gem_banking_cancel, 40),
    @SerializedName("AP006R")
    NOT_USE_BANKBOOK_POINT_CANCEL_6("AP006R", R.string.gem_history_purchase_gem_banking_cancel, 100),
    @SerializedName("AP007R")
    NOT_USE_BANKBOOK_POINT_CANCEL_7("AP007R", R.string.gem_history_purchase_gem_banking_cancel, 300),
    /**
     * From AP008R onward the cancel constants pass 0, unlike their bases. getPoint on a cancel
     * code matches the base amount only in the AP000R to AP007R range.
     */
    @SerializedName("AP008R")
    BANKBOOK_POINT_CANCEL_5("AP008R", R.string.gem_history_purchase_gem_banking_cancel, 0),
    @SerializedName("AP009R")
    BANKBOOK_POINT_CANCEL_15("AP009R", R.string.gem_history_purchase_gem_banking_cancel, 0),
    @SerializedName("AP010R")
    BANKBOOK_POINT_CANCEL_40("AP010R", R.string.gem_history_purchase_gem_banking_cancel, 0),
    @SerializedName("AP011R")
    BANKBOOK_POINT_CANCEL_100("AP011R", R.string.gem_history_purchase_gem_banking_cancel, 0),
    @SerializedName("AP012R")
    BANKBOOK_POINT_CANCEL_3("AP012R", R.string.gem_history_purchase_gem_banking_cancel, 0),
    @SerializedName("AP013R")
    BANKBOOK_POINT_CANCEL_10("AP013R", R.string.gem_history_purchase_gem_banking_cancel, 0),
    @SerializedName("AP014R")
    BANKBOOK_POINT_CANCEL_30("AP014R", R.string.gem_history_purchase_gem_banking_cancel, 0),
    @SerializedName("AP015R")
    BANKBOOK_POINT_CANCEL_80("AP015R", R.string.gem_history_purchase_gem_banking_cancel, 0),
    @SerializedName("AP016R") // v5
    BANKBOOK_POINT_V5_CANCEL_150("AP016R", R.string.gem_history_purchase_gem_banking, 0),
    @SerializedName("AP017R") // v5
    BANKBOOK_POINT_V5_CANCEL_400("AP017R", R.string.gem_history_purchase_gem_banking, 0),
    @SerializedName("AP018R") // v5
    BANKBOOK_POINT_V5_CANCEL_1000("AP018R", R.string.gem_history_purchase_gem_banking, 0),
    @SerializedName("AP019R") // v5
    BANKBOOK_POINT_V5_CANCEL_2000("AP019R", R.string.gem_history_purchase_gem_banking, 0),
    @SerializedName("AP020R") // v5
    BANKBOOK_POINT_V5_CANCEL_4000("AP020R", R.string.gem_history_purchase_gem_banking, 0),

    // 사용 포인트 - 여성
    @SerializedName("f_like_today")
    SEND_LIKE_TODAY_F("f_like_today", R.string.gem_history_likes_today, 50),
    /**
     * The f_ and m_ codes come in pairs that share a description string and differ in the code and
     * sometimes the amount. Both f_ like codes pass 50.
     */
    @SerializedName("f_like_old")
    SEND_LIKE_LAST_F("f_like_old", R.string.gem_history_likes_past, 50),
    /**
     * Both chat-open constants pass 150, so this pair matches in amount while the like pair does
     * not. Its text comes from a button string rather than a gem_history one, and getDesc returns
     * whatever that resource holds.
     */
    @SerializedName("f_chat")
    OPEN_CHAT_F("f_chat", R.string.matches_chat_open_not_yet_button, 150),

    /**
     * The R-suffixed chat codes pair with f_chat and m_chat, use the conversation reward string,
     * and pass 0.
     */
    @SerializedName("f_chatR")
    OPEN_CHAT_F_R("f_chatR", R.string.gem_history_reward_conversation, 0),
    /**
     * HIGH_SCORE_F passes 0 while HIGH_SCORE_M passes 50, so the two share text but not amount.
     */
    @SerializedName("f_unlock_high")
    HIGH_SCORE_F("f_unlock_high", R.string.gem_history_profile_high_rated, 0),
    @SerializedName("f_retry")
    RETRY_RATING_F("f_retry", R.string.gem_history_get_rating_profile, 100),
    @SerializedName("f_more_card")
    MORE_CARD_F("f_more_card", R.string.gem_history_additional_introduction, 100),

    // 사용 포인트 - 남성
    @SerializedName("m_like_today")
    SEND_LIKE_TODAY_M("m_like_today", R.string.gem_history_likes_today, 100),
    /**
     * The m_ like codes pass 100, twice the f_ like amount of 50, with the same strings as their
     * f_ counterparts.
     */
    @SerializedName("m_like_old")
    SEND_LIKE_LAST_M("m_like_old", R.string.gem_history_likes_past, 100),
    @SerializedName("m_chat")
    OPEN_CHAT_M("m_chat", R.string.matches_chat_open_not_yet_button, 150),
    @SerializedName("m_chatR")
    OPEN_CHAT_M_R("m_chatR", R.string.gem_history_reward_conversation, 0),
    @SerializedName("m_unlock_high")
    HIGH_SCORE_M("m_unlock_high", R.string.gem_history_profile_high_rated, 50),
    @SerializedName("m_retry")
    RETRY_RATING_M("m_retry", R.string.gem_history_get_rating_profile, 100),
    @SerializedName("m_more_card")
    MORE_CARD_M("m_more_card", R.string.gem_history_additional_introduction, 100),

    // TODO 다른방식 블라인드일경우 추가
    // 프로필 보기
    @SerializedName("f_unlock")
    UNLOCK_F("f_unlock", R.string.gem_history_view_profile, 0),
    /**
     * Both unlock codes pass 0. M_PROFILE_VIEW_UNLOCK further down shares
     * R.string.gem_history_view_profile but returns 50, so the same text can come with different
     * amounts.
     */
    @SerializedName("m_unlock")
    UNLOCK_M("m_unlock", R.string.gem_history_view_profile, 0),

    // 닉네임 변경
    @SerializedName("m_change_nickname")
    NICKNAME_CHANGE_M("m_change_nickname", R.string.gem_history_change_nickname, 500),
    /**
     * Both nickname-change codes pass 500 with one shared string, so only the prefix in the code
     * separates them.
     */
    @SerializedName("f_change_nickname")
    NICKNAME_CHANGE_F("f_change_nickname", R.string.gem_history_change_nickname, 500),

    /**
     * Both special-like codes pass 100 and share a string, matching each other in every field
     * except the code.
     */
    @SerializedName("m_special_like")
    SEND_SPECIAL_LIKE_M("m_special_like", R.string.gem_history_send_special_like, 100),
    @SerializedName("f_special_like")
    SEND_SPECIAL_LIKE_F("f_special_like", R.string.gem_history_send_special_like, 100),

    // 맞춤 추천
    @SerializedName("female_diamond")
    F_DIAMOND("female_diamond", R.string.gem_history_customized_suggestion, 150),
    /**
     * Every constant in the customised group shares one string, so getDesc cannot tell them apart.
     * female_diamond and female_volume pass 150, and every other female_ code passes 100.
     */
    @SerializedName("female_volume")
    F_VOLUME("female_volume", R.string.gem_history_customized_suggestion, 150),
    @SerializedName("female_slim")
    F_SLIM("female_slim", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_improvisation")
    F_IMPROVISATION("female_improvisation", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_lovely")
    F_LOVELY("female_lovely", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_low")
    F_LOW("female_low", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_high")
    F_HIGH("female_high", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_living_alone")
    F_LIVING_ALONE("female_living_alone", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_gaming")
    F_GAMING("female_gaming", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_drinking")
    F_DRINKING("female_drinking", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_sports_watching")
    F_SPORTS_WATCHING("female_sports_watching", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_living_pet")
    F_LIVING_PET("female_living_pet", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_sporting")
    F_SPORTING("female_sporting", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_fashion")
    F_FASHION("female_fashion", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_religion_christian")
    F_RELIGION_CHRISTIAN("female_religion_christian", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_religion_catholic")
    F_RELIGION_CATHOLIC("female_religion_catholic", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_religion_buddhism")
    F_RELIGION_BUDDHISM("female_religion_buddhism", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_job_public")
    F_JOB_PUBLIC("female_job_public", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_job_design")
    F_JOB_DESIGN("female_job_design", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_job_ceo")
    F_JOB_CEO("female_job_ceo", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_ideal_often_communication")
    F_IDEAL_OFTEN_COMMUNICATION("female_ideal_often_communication", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_cooking")
    F_COOKING("female_cooking", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_petLover")
    F_PET_LOVER("female_petLover", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("female_divorced")
    F_DIVORCED("female_divorced", R.string.gem_history_customized_suggestion, 100),

    @SerializedName("female_cat")
    F_CAT("female_cat", R.string.gem_history_customized_suggestion, 100),

    @SerializedName("female_dog")
    F_DOG("female_dog", R.string.gem_history_customized_suggestion, 100),

    @SerializedName("female_b_type")
    F_B_TYPE("female_b_type", R.string.gem_history_customized_suggestion, 100),

    /**
     * Among the male_ codes, male_high and male_diamond pass 150 and the rest pass 100, matching
     * the split on the female_ side.
     */
    @SerializedName("male_high")
    M_HIGH("male_high", R.string.gem_history_customized_suggestion, 150),
    @SerializedName("male_diamond")
    M_DIAMOND("male_diamond", R.string.gem_history_customized_suggestion, 150),
    @SerializedName("male_ripped")
    M_RIPPED("male_ripped", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_fashion")
    M_FASHION("male_fashion", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_improvisation")
    M_IMPROVISATION("male_improvisation", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_living_alone")
    M_LIVING_ALONE("male_living_alone", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_prestige_school")
    M_PRESTIGE_SCHOOL("male_prestige_school", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_job_medical")
    M_JOB_MEDICAL("male_job_medical", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_job_legal")
    M_JOB_LEGAL("male_job_legal", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_job_it")
    M_JOB_IT("male_job_it", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_job_public")
    M_JOB_PUBLIC("male_job_public", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_job_finance")
    M_JOB_FINANCE("male_job_finance", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_living_pet")
    M_LIVING_PET("male_living_pet", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_sporting")
    M_SPORTING("male_sporting", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_drinking")
    M_DRINKING("male_drinking", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_religion_christian")
    M_RELIGION_CHRISTIAN("male_religion_christian", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_religion_catholic")
    M_RELIGION_CATHOLIC("male_religion_catholic", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_religion_buddhism")
    M_RELIGION_BUDDHISM("male_religion_buddhism", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_rich")
    M_RICH("male_rich", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_job_ceo")
    M_JOB_CEO("male_job_ceo", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_job_food")
    M_JOB_FOOD("male_job_food", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_job_design")
    M_JOB_DESIGN("male_job_design", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_ideal_often_communication")
    M_IDEAL_OFTEN_COMMUNICATION("male_ideal_often_communication", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_sports_watching")
    M_SPORTS_WATCHING("male_sports_watching", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_lovely")
    M_LOVELY("male_lovely", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_petLover")
    M_PET_LOVER("male_petLover", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_gaming")
    M_GAMING("male_gaming", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_cooking")
    M_COOKING("male_cooking", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_divorced")
    M_DIVORCED("male_divorced", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_petLover")
    M_PETLOVER("male_petLover", R.string.gem_history_customized_suggestion, 100),

    @SerializedName("male_ass")
    M_ASS("male_ass", R.string.gem_history_customized_suggestion, 100),

    @SerializedName("male_thick_eyebrows")
    M_THICK_EYEBROWS("male_thick_eyebrows", R.string.gem_history_customized_suggestion, 100),

    @SerializedName("male_b_type")
    M_B_TYPE("male_b_type", R.string.gem_history_customized_suggestion, 100),
    @SerializedName("male_a_type")
    M_A_TYPE("male_a_type", R.string.gem_history_customized_suggestion, 100),

    /**
     * RENEWAL, CT001 and CT002 each use their own string and pass 0, so only getDesc gives them
     * distinct output.
     */
    @SerializedName("RENEWAL")
    RENEWAL("RENEWAL", R.string.gem_history_gem_unit_renewal, 0),     // 젬 단가 갱신
    @SerializedName("CT001")
    FAKE_USER_REIMBURSEMENT("CT001", R.string.gem_history_fake_user_reimbursement, 0), // 가짜유저 환급
    @SerializedName("CT002")
    PURCHASE_BONUS("CT002", R.string.gem_history_purchase_bonus, 0), // 구매 보너스

    // 신규 젬 구현 유형
    @SerializedName("m_like_bonus")
    M_LIKE_BONUS("m_like_bonus", R.string.gem_history_like_introduction, 50),
    /**
     * The ten codes from m_like_bonus to f_add_intro_unlock all pass 50 and share
     * R.string.gem_history_like_introduction. getDesc returns identical text for all ten, and only
     * getCode separates them.
     */
    @SerializedName("f_like_bonus")
    F_LIKE_BONUS("f_like_bonus", R.string.gem_history_like_introduction, 50),
    @SerializedName("m_relevance_unlock")
    M_RELEVANCE_UNLOCK("m_relevance_unlock", R.string.gem_history_like_introduction, 50),
    @SerializedName("f_relevance_unlock")
    F_RELEVANCE_UNLOCK("f_relevance_unlock", R.string.gem_history_like_introduction, 50),

    @SerializedName("m_blind_call_unlock")
    M_BLIND_CALL_UNLOCK("m_blind_call_unlock", R.string.gem_history_like_introduction, 50),
    @SerializedName("f_blind_call_unlock")
    F_BLIND_CALL_UNLOCK("f_blind_call_unlock", R.string.gem_history_like_introduction, 50),
    @SerializedName("m_mbti_unlock")
    M_MBTI_UNLOCK("m_mbti_unlock", R.string.gem_history_like_introduction, 50),
    @SerializedName("f_mbti_unlock")
    F_MBTI_UNLOCK("f_mbti_unlock", R.string.gem_history_like_introduction, 50),
    @SerializedName("m_add_intro_unlock")
    M_ADD_INTRO_UNLOCK("m_add_intro_unlock", R.string.gem_history_like_introduction, 50),
    @SerializedName("f_add_intro_unlock")
    F_ADD_INTRO_UNLOCK("f_add_intro_unlock", R.string.gem_history_like_introduction, 50),

    //블라인드상대프로필보기.남자
    @SerializedName("m_profile_view_unlock")
    M_PROFILE_VIEW_UNLOCK("m_profile_view_unlock", R.string.gem_history_view_profile, 50),

    //사용자 프로필 부스트 사용
    @SerializedName("m_profile_boost")
    M_PROFILE_BOOST("m_profile_boost", R.string.gem_history_profile_boost, 150),
    /**
     * Both boost codes pass 150 and share the boost string.
     */
    @SerializedName("f_profile_boost")
    F_PROFILE_BOOST("f_profile_boost", R.string.gem_history_profile_boost, 150),

    //여성기준.영상성별필터.여성
    @SerializedName("f_video_call_gender_filter")
    F_VIDEO_CALL_GENDER_FILTER("f_video_call_gender_filter", R.string.gem_history_video_call_gender_filter, 4),

    //남성기준. 영상성별 필터.남성
    @SerializedName("m_video_call_gender_filter")
    M_VIDEO_CALL_GENDER_FILTER("m_video_call_gender_filter", R.string.gem_history_video_call_gender_filter, 4),

    //여성환불.영상성별필터.여성
    @SerializedName("f_video_call_gender_filterR")
    F_VIDEO_CALL_GENDER_FILTER_REFUND("f_video_call_gender_filterR", R.string.gem_history_video_call_gender_filter_refund, 4),

    //남성환불.영상성별필터.남성
    @SerializedName("m_video_call_gender_filterR")
    M_VIDEO_CALL_GENDER_FILTER_REFUND("m_video_call_gender_filterR", R.string.gem_history_video_call_gender_filter_refund, 4),
    /**
     * The semicolon ends the constant list. The four video-call filter constants above, including
     * the R-suffixed refund pair, all pass 4, the smallest non-zero amount in this enum.
     */
    ;
    /**
     * Android looks up this public static field, named exactly CREATOR, to rebuild values written
     * by writeToParcel. Renaming it or making it non-static breaks unparcelling.
     */
    public static final Creator<UsagePointType> CREATOR = new Creator<UsagePointType>() {
        @Override
        public UsagePointType createFromParcel(Parcel in) {
            // Reads back the single int that writeToParcel wrote and indexes values() with it.
            // FREE_POINT_JOIN is declared first, so it is written as 0 and read back as
            // values()[0]. An int outside 0 to values().length - 1 throws
            // ArrayIndexOutOfBoundsException, and values() builds a new array on each call.
            return UsagePointType.values()[in.readInt()];
        }

        @Override
        public UsagePointType[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for Parcel to fill when
            // it reads arrays of this type.
            return new UsagePointType[size];
        }
    };
    private final String code;
    /**
     * String resource id for display text. 0 means no resource, and then getDesc returns the code
     * instead of looking anything up.
     */
    private final int descRes;
    /**
     * Fixed amount for the constant, between 0 and 10000 across all constants here. It is never
     * written to the Parcel, because the ordinal alone selects the constant that already holds it.
     */
    private final int point;

    /**
     * Enum constructors run once per constant during class initialisation, so these fields are set
     * before CREATOR or any method can be reached.
     */
    UsagePointType(String code, int descRes, int point) {
        this.code = code;
        this.descRes = descRes;
        this.point = point;
    }

    @Override
    public String getCode() {
        // Returns an empty string instead of null. Every constant passes a non-null literal, so in
        // the shown code this returns the constructor's code.
        return code == null ? "" : code;
    }

    /**
     * Looks the text up on each call through GlamApp.appResources instead of storing it in the
     * constant, so the result depends on those Resources at call time.
     */
    @Override
    public String getDesc() {
        String desc;
        try {
            // A non-zero id goes to getString. For FREE_POINT_JOIN this returns the text of
            // R.string.gem_history_join, while an id of 0 skips the lookup and returns the code.
            desc = descRes != 0 ? GlamApp.appResources.getString(descRes) : code;
        } catch (RuntimeException ex) {
            // Any RuntimeException from the lookup falls back to the raw code, for example
            // "FP000". This covers Resources.NotFoundException for an id absent from the loaded
            // resources, or a NullPointerException if appResources is still null. A failed lookup
            // therefore returns the code rather than propagating.
            desc = code;
        }
        return desc;
    }


    /**
     * Returns the constructor amount unchanged. No sign is stored, so the value alone does not
     * show whether an entry adds or removes points.
     */
    public int getPoint() {
        return point;
    }

    @Override
    public int describeContents() {
        // Only an int is written, with no file descriptors, so no CONTENTS_FILE_DESCRIPTOR flag is
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ordinal rather than the code string, so each value takes one int and the
        // declaration order above is the format. Inserting or moving a constant shifts every later
        // ordinal, so writer and reader must share the same enum definition; flags are ignored.
        dest.writeInt(this.ordinal());
    }


}
