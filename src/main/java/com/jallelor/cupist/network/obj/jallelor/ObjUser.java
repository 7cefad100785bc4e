/*
 * Turns a JsonUser received from the network into a typed user model. parseObj works in two passes
 * over the same JsonUser. First it replaces null fields on that object, in place, with defaults:
 * "N" for flags, empty strings, empty lists, or new nested Json objects. Then it copies or
 * converts every field, sending flag strings through stringToBoolean, timestamps through
 * stringToUtcDate, coded strings through the static lookups of the imported u-prefixed types, and
 * nested objects and lists through the parseObj of their Obj counterparts. It ends by calling
 * createRuntimeValue, which derives two summary strings from fields set earlier, so that call must
 * stay the last step.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonAdditional;
import com.jallelor.cupist.network.json.jallelor.JsonCheckLikeTime;
import com.jallelor.cupist.network.json.jallelor.JsonConnection;
import com.jallelor.cupist.network.json.jallelor.JsonPictures;
import com.jallelor.cupist.network.json.jallelor.JsonRatingDetail;
import com.jallelor.cupist.network.json.jallelor.JsonRatings;
import com.jallelor.cupist.network.json.jallelor.JsonRemainPoint;
import com.jallelor.cupist.network.json.jallelor.JsonReviews;
import com.jallelor.cupist.network.json.jallelor.JsonUser;
import com.jallelor.cupist.network.json.jallelor.JsonUserJoinStage;

import java.util.ArrayList;
import java.util.Date;

import o.rl;
import o.u1489;
import o.u148b;
import o.u148d;
import o.u14fb;
import o.u1502;
import o.u1526;
import o.u152e;
import o.u1d08;
import o.u93d;
import o.ueb2;

/**
 * The public fields are filled only by parseObj. A freshly constructed instance keeps Java
 * defaults (null, 0, false), apart from the two summary strings, which start empty.
 */
public class ObjUser extends ObjJallelor {

    public int id;                          // 사용자 ID
    @Deprecated
    public int level;                       // 레벨
    public String nickname;                 // 닉네임
    public String phone_number;             // 전화번호
    public Date created_at;                 // 회원 가입 날짜
    public Date updated_at;                 // 회원 정보가 갱신된 날짜
    public boolean is_fake;                 // 더미 유무
    public boolean is_introduced_today;     // 오늘 소개되었는지 여부
    public boolean is_out;                  // 떠나간 회원인지 여부
    public boolean is_rated;                // 평가 여부
    public boolean is_block;                // 차단된 사용자인지 여부
    public boolean is_deactivate;           // 휴면 계정 사용자인지 여부
    public boolean has_message;             // 메시지 유무
    public boolean is_introduce_disable;    // 소개 받기 금지 여부
    public boolean is_introduced_first_like;// 첫 좋아요 소개 여부
    public boolean is_introduced_rated;     // 평가 소개 여부
    public boolean is_out_pending;          // 떠나기 대기 중인지 여부
    public u148b.u2cb character_major;         // 성격 장점
    public u148b.u2cb character_minor;         // 성격 단점
    public u1489.iF constellation;       // 별자리
    public u93d.iF blood_type;           // 혈액형
    public int age;                         // 나이
    public u14fb.u2cb gender;                   // 성별
    public ueb2.if_ body_type;          // 체형
    public int height;                      // 신장
    /**
     * Age plus company and job summary, built by createRuntimeValue; it stays empty until parseObj
     * has run.
     */
    public String showRatingACJ = "";
    /**
     * Education, height and body type summary, built by createRuntimeValue; it stays empty until
     * parseObj has run.
     */
    public String showRatingEHBC = "";
    public u1526.u2cb relationship;          // 연애 상태
    public String message;                  // 프로필 소개 글
    public String region;                   // 지역
    public String state;                    // 지역 구/군
    public String locality;                 // 지역 동
    public String location;                 // 지역 세부 위치
    public double lon;                      // 지역 경도
    public double lat;                      // 지역 위도
    public String address;                  // 지역 상세 주소
    public String company;                  // 회사
    public String job;                      // 직업
    public String education;                // 학력
    public u152e.If smoking;                     // 흡연 여부
    public u148d.u2ca drinking;              // 음주 빈도
    public u1502.if_ religion;        // 종교
    public ObjRemainPoints remain_points;   // 잔여 포인트
    public ArrayList<ObjPictures> pictures;             // 실제 사진
    public ArrayList<ObjPictures> picture_pendings;     // 심사중인 사진
    public ArrayList<ObjAdditional> attractions;        // 나의 매력
    public ArrayList<ObjAdditional> interests;          // 관심사
    public ArrayList<ObjAdditional> ideals;             // 이상형
    public ArrayList<ObjAdditional> datings;            // 원하는 연애
    @Deprecated
    public ArrayList<ObjAdditional> impressions;        // 인상
    public ObjCheckLikeTime check_like_time;            // 좋아요 확인 시간 정보
    public double rated_score;              // 평가 점수
    @Deprecated
    public double ave_score;                // 평균 점수
    @Deprecated
    public int amount;                      // 금액
    public ArrayList<String> verifications; // 프로필 인증 정보
    public ObjRatings ratings;              // 평가 정보
    public ObjRatingDetail rating_details;  // 상세 평가 항목 정보
    public ObjReviews join_reviews;         // 조인 리뷰 정보
    public Date birthday;                   // 생일
    public ObjUserJoinStage join_stages;    // 조인 스테이지 정보
    public ObjConnections connections;      // 소셜 연결 정보
    public Date last_activity;              // 마지막 활동 날짜
    public boolean additional_match_available; // 추가 매칭 가능 유무
    public int visible_picture_count;       // 열 수 있는 사진의 개수 (없으면 6)

    /**
     * Sets the inherited TAG from the runtime class, so a subclass instance would log under its
     * own simple name.
     */
    public ObjUser () {

        TAG = this.getClass().getSimpleName( );
    }

    /**
     * Expects a JsonUser: any other type fails at the cast with ClassCastException, and a null
     * argument fails with NullPointerException at the first field check. The argument itself is
     * altered, because its null fields are overwritten with defaults and its address is trimmed,
     * so the caller's JSON object no longer holds exactly what was received.
     */
    @Override
    public void parseObj (Object obj) {

        JsonUser t_json = (JsonUser)obj;

        // These flag fields default to "N" before conversion, so stringToBoolean never receives
        // null for them. The same holds for is_introduce_disable and additional_match_available
        // further down.
        if (t_json.is_fake == null) {

            t_json.is_fake = "N";
        }

        if (t_json.is_introduced_today == null) {

            t_json.is_introduced_today = "N";
        }

        if (t_json.is_out == null) {

            t_json.is_out = "N";
        }

        if (t_json.is_rated == null) {

            t_json.is_rated = "N";
        }

        if (t_json.is_block == null) {

            t_json.is_block = "N";
        }

        if (t_json.is_deactivate == null) {

            t_json.is_deactivate = "N";
        }

        if (t_json.has_message == null) {

            t_json.has_message = "N";
        }

        if (t_json.is_introduced_first_like == null) {

            t_json.is_introduced_first_like = "N";
            }

        if (t_json.is_introduced_rated == null) {

            t_json.is_introduced_rated = "N";
        }

        if (t_json.is_out_pending == null) {

            t_json.is_out_pending = "N";
        }

        if (t_json.nickname == null) {

            t_json.nickname = "";
        }

        if (t_json.phone_number == null) {

            t_json.phone_number = "";
        }

        // Coded fields default to "" rather than null, so each lookup method below always receives
        // a string. What a blank code maps to is decided by that lookup.
        if (t_json.character_major == null) {

            t_json.character_major = "";
        }

        if (t_json.character_minor == null) {

            t_json.character_minor = "";
        }

        if (t_json.constellation == null) {

            // Unlike the other coded fields, constellation defaults to the explicit code "CT00"
            // instead of an empty string before u1489.ˊ converts it.
            t_json.constellation = "CT00";
        }

        if (t_json.blood_type == null) {

            t_json.blood_type = "";
        }

        if (t_json.gender == null) {

            t_json.gender = "";
        }

        if (t_json.body_type == null) {

            t_json.body_type = "";
        }

        if (t_json.relationship == null) {

            t_json.relationship = "";
        }

        if (t_json.message == null) {

            t_json.message = "";
        }

        // Nested objects and lists get empty instances here, so the nested parseObj calls and the
        // for-each loops later never dereference null.
        if (t_json.join_stages == null) {

            t_json.join_stages = new JsonUserJoinStage( );
        }

        if (t_json.pictures == null) {

            t_json.pictures = new ArrayList<>( );
        }

        if (t_json.picture_pendings == null) {

            t_json.picture_pendings = new ArrayList<>( );
        }

        if (t_json.attractions == null) {

            t_json.attractions = new ArrayList<>( );
        }

        if (t_json.interests == null) {

            t_json.interests = new ArrayList<>( );
        }

        if (t_json.ideals == null) {

            t_json.ideals = new ArrayList<>( );
        }

        if (t_json.datings == null) {

            t_json.datings = new ArrayList<>( );
        }

        if (t_json.impressions == null) {

            t_json.impressions = new ArrayList<>( );
        }

        if (t_json.is_introduce_disable == null) {

            t_json.is_introduce_disable = "N";
        }

        if (t_json.check_like_time == null) {

            t_json.check_like_time = new JsonCheckLikeTime( );
        }

        // Timestamps are parsed before the remaining defaults are applied, which is harmless
        // because none of the later defaults touch these fields. Null date strings are passed
        // through as they are, so how they are handled depends on stringToUtcDate.
        created_at = stringToUtcDate(t_json.created_at);
        updated_at = stringToUtcDate(t_json.updated_at);
        last_activity = stringToUtcDate(t_json.last_activity);
        // Birthday is the only date given an explicit day-only pattern; the other three use the
        // default format of stringToUtcDate.
        birthday = stringToUtcDate("yyyy-MM-dd", t_json.birthday);
        // check_like_time was defaulted above, so parseObj here always receives a non-null
        // JsonCheckLikeTime.
        check_like_time = new ObjCheckLikeTime( );
        check_like_time.parseObj(t_json.check_like_time);

        if (t_json.region == null) {

            t_json.region = "";
        }

        if (t_json.drinking == null) {

            t_json.drinking = "";
        }

        if (t_json.state == null) {

            t_json.state = "";
        }

        if (t_json.locality == null) {

            t_json.locality = "";
        }

        if (t_json.address == null) {

            t_json.address = "";
        }

        if (t_json.location == null) {

            t_json.location = "";
        }

        if (t_json.education == null) {

            t_json.education = "";
        }

        if (t_json.smoking == null) {

            t_json.smoking = "";
        }

        if (t_json.job == null) {

            t_json.job = "";
        }

        if (t_json.company == null) {

            t_json.company = "";
        }

        if (t_json.religion == null) {

            t_json.religion = "";
        }

        if (t_json.ratings == null) {

            t_json.ratings = new JsonRatings( );
        }

        if (t_json.rating_details == null) {

            t_json.rating_details = new JsonRatingDetail( );
        }

        if (t_json.join_reviews == null) {

            t_json.join_reviews = new JsonReviews( );
        }

        if (t_json.remain_points == null) {

            t_json.remain_points = new JsonRemainPoint( );
        }

        if (t_json.connections == null) {

            t_json.connections = new JsonConnection( );
        }

        if (t_json.additional_match_available == null) {

            t_json.additional_match_available = "N";
        }

        // A count of 0 covers both a missing value and an explicit zero, so both are stored as 6.
        // For example, 0 becomes 6 while 3 stays 3.
        if (t_json.visible_picture_count == 0) {

            t_json.visible_picture_count = 6;
        }

        if (t_json.verifications == null) {

            t_json.verifications = new ArrayList<>( );
        }

        is_fake = stringToBoolean(t_json.is_fake);
        is_introduced_today = stringToBoolean(t_json.is_introduced_today);
        is_out = stringToBoolean(t_json.is_out);
        is_rated = stringToBoolean(t_json.is_rated);
        is_block = stringToBoolean(t_json.is_block);
        is_deactivate = stringToBoolean(t_json.is_deactivate);
        has_message = stringToBoolean(t_json.has_message);
        is_introduced_first_like = stringToBoolean(t_json.is_introduced_first_like);
        is_introduced_rated = stringToBoolean(t_json.is_introduced_rated);
        is_out_pending = stringToBoolean(t_json.is_out_pending);

        id = t_json.id;
        level = t_json.level;
        nickname = t_json.nickname;
        phone_number = t_json.phone_number;
        character_major = u148b.ˎ(t_json.character_major);
        character_minor = u148b.ˎ(t_json.character_minor);
        constellation = u1489.ˊ(t_json.constellation);
        blood_type = u93d.ˋ(t_json.blood_type);
        age = t_json.age;
        gender = u14fb.ˊ(t_json.gender);
        body_type = ueb2.ˊ(t_json.body_type);
        height = t_json.height;
        relationship = u1526.ˎ(t_json.relationship);

        message = t_json.message;
        region = t_json.region;
        state = t_json.state;
        locality = t_json.locality;
        location = t_json.location;
        lon = t_json.lon;
        lat = t_json.lat;
        // The address is trimmed on the JSON object itself before u1d08.ˏ(...).ˋ() produces the
        // stored value, so address holds that result rather than the raw string. The default set
        // earlier keeps trim from being called on null.
        t_json.address = t_json.address.trim();
        address = u1d08.ˏ(t_json.address).ˋ();
        drinking = u148d.ˎ(t_json.drinking);
        education = t_json.education;
        smoking = u152e.ˏ(t_json.smoking);
        job = t_json.job;
        company = t_json.company;
        religion = u1502.ॱ(t_json.religion);
        is_introduce_disable = stringToBoolean(t_json.is_introduce_disable);
        rated_score = t_json.rated_score;
        ave_score = t_json.ave_score;
        amount = t_json.amount;

        join_stages = new ObjUserJoinStage( );
        join_stages.parseObj(t_json.join_stages);

        remain_points = new ObjRemainPoints( );
        remain_points.parseObj(t_json.remain_points);

        // Each list is rebuilt as a new ArrayList on every call, so parsing a second JsonUser into
        // the same instance replaces the previous entries instead of appending to them. Element
        // order follows the JSON lists.
        pictures = new ArrayList<>( );

        for (JsonPictures t_picture : t_json.pictures) {

            ObjPictures t_obj = new ObjPictures( );
            t_obj.parseObj(t_picture);
            pictures.add(t_obj);
        }

        picture_pendings = new ArrayList<>( );

        for (JsonPictures t_picture : t_json.picture_pendings) {

            ObjPictures t_obj = new ObjPictures( );
            t_obj.parseObj(t_picture);
            picture_pendings.add(t_obj);
        }

        attractions = new ArrayList<>( );

        for (JsonAdditional t_attraction : t_json.attractions) {

            ObjAdditional t_obj = new ObjAdditional( );
            t_obj.parseObj(t_attraction);
            attractions.add(t_obj);
        }

        interests = new ArrayList<>( );

        for (JsonAdditional t_interest : t_json.interests) {

            ObjAdditional t_obj = new ObjAdditional( );
            t_obj.parseObj(t_interest);
            interests.add(t_obj);
        }

        ideals = new ArrayList<>( );

        for (JsonAdditional t_ideal : t_json.ideals) {

            ObjAdditional t_obj = new ObjAdditional( );
            t_obj.parseObj(t_ideal);
            ideals.add(t_obj);
        }

        datings = new ArrayList<>( );

        for (JsonAdditional t_dating : t_json.datings) {

            ObjAdditional t_obj = new ObjAdditional( );
            t_obj.parseObj(t_dating);
            datings.add(t_obj);
        }

        impressions = new ArrayList<>( );

        for (JsonAdditional t_impression : t_json.impressions) {

            ObjAdditional t_obj = new ObjAdditional( );
            t_obj.parseObj(t_impression);
            impressions.add(t_obj);
        }

        // Ratings, rating details, join reviews and connections each get a fresh Obj parsed from
        // the JSON part that was defaulted earlier.
        ratings = new ObjRatings( );
        ratings.parseObj(t_json.ratings);

        rating_details = new ObjRatingDetail( );
        rating_details.parseObj(t_json.rating_details);

        join_reviews = new ObjReviews( );
        join_reviews.parseObj(t_json.join_reviews);

        connections = new ObjConnections( );
        connections.parseObj(t_json.connections);

        additional_match_available = stringToBoolean(t_json.additional_match_available);

        visible_picture_count = t_json.visible_picture_count;

        // Unlike the other lists, verifications is not rebuilt. The field refers to the same
        // ArrayList held by the JsonUser, so a change made through either object is visible
        // through the other.
        verifications = t_json.verifications;

        // Must stay after every field assignment above, because it reads company, job, education,
        // age, height and body_type.
        createRuntimeValue( );
    }

    /**
     * Builds the two summary strings. company and education are non-null here because parseObj
     * defaults them to "" first, and this private method is only called from there. When company
     * is empty, age 27 and job "Designer" give "27, Designer". Otherwise company and job each go
     * through rl.ˏ with 10 and are joined by a space after "27, ".
     */
    private void createRuntimeValue () {

        if (company.equals("")) {

            showRatingACJ = age + ", " + job;
        } else {

            showRatingACJ = age + ", " + rl.ˏ(company, 10) + " " + rl.ˏ(job, 10);
        }

        // With empty education, height 170 gives "170cm · " followed by body_type.ˊ(). Otherwise
        // rl.ˏ(education, 10) and " · " are put in front of that same text.
        if (education.equals("")) {

            showRatingEHBC = height + "cm" + " · " + body_type.ˊ();
        } else {

            showRatingEHBC = rl.ˏ(education, 10) + " · " + height + "cm" + " · " + body_type.ˊ();
        }
    }
}
