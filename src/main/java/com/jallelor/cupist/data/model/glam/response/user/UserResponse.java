/*
 * Profile of one user: scalar profile fields, status flags, timestamps, location, and nested
 * records for ratings, connections, join stage and review, like, rejections, self verification,
 * plus several lists of Additional entries and photos. initialize walks most reference fields in a
 * fixed order, replacing null strings with "", null Booleans with false, null Dates with
 * BaseResponse.initDate(), null lists with empty ArrayLists and null nested objects with new ones.
 * It then initializes each nested object and list element whose type has an initialize method. The
 * copy constructor copies field values shallowly, so the copy and its source share nested objects
 * and lists.
 */
package com.jallelor.cupist.data.model.glam.response.user;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;
import com.jallelor.cupist.data.model.glam.response.PhotoResponse;
import com.jallelor.cupist.data.model.glam.response.connection.ConnectionStateDataResponse;
import com.jallelor.cupist.data.types.BloodType;
import com.jallelor.cupist.data.types.BodyType;
import com.jallelor.cupist.data.types.CharacterType;
import com.jallelor.cupist.data.types.ConstellationType;
import com.jallelor.cupist.data.types.DrinkingType;
import com.jallelor.cupist.data.types.EducationType;
import com.jallelor.cupist.data.types.EthnicityType;
import com.jallelor.cupist.data.types.GenderType;
import com.jallelor.cupist.data.types.LikeDirectionType;
import com.jallelor.cupist.data.types.RelationshipType;
import com.jallelor.cupist.data.types.ReligionType;
import com.jallelor.cupist.data.types.SmokingType;
import com.jallelor.cupist.data.types.StageType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class UserResponse extends BaseResponse {
    public String id;
    public String nickname;
    public String birthday;
    /**
     * Enum-typed fields such as gender, constellation, body_type, education, religion, smoking,
     * drinking and relationship are not defaulted by initialize and may stay null.
     */
    public GenderType gender;
    public String phone_number;
    public String message;
    public ConstellationType constellation;
    /**
     * Primitive numeric fields (height, age, level, ave_score, amount, rated_score, lon, lat and
     * the counts) read 0 or 0.0 when absent, and initialize leaves them alone.
     */
    public int height;
    public BodyType body_type;
    public BloodType blood_type;
    public String region;
    public String current_region;
    public String state;
    public String locality;
    public EducationType education;
    public String school;
    public String job;
    public String company;
    public ReligionType religion;
    public SmokingType smoking;
    public DrinkingType drinking;
    public String contact;
    /**
     * Boxed Booleans start null; initialize turns each null flag into false, so unboxing them
     * afterwards cannot throw.
     */
    public Boolean is_fake;
    public Boolean is_block;
    public Boolean is_out;
    public Boolean is_introduce_disable;
    public Boolean is_deactivate;
    public Boolean has_message;
    public Boolean is_new;
    public Boolean is_online;
    public Date created_at;
    public Date updated_at;
    public Boolean is_out_pending;
    public Date last_activity_at;
    public String location;
    public int age;
    public int level;
    public double ave_score;
    public int amount;
    public RelationshipType relationship;
    public Boolean is_rated;
    public double rated_score;
    public Boolean is_introduced_today;
    public Boolean is_introduced_rated;
    public Boolean is_introduced_first_like;
    /**
     * Initialized through CheckLikeTime's private initialize, which only code inside UserResponse
     * can call.
     */
    public CheckLikeTime check_like_time;

    public double lon;
    public double lat;
    public String language;
    public String address;

    public Ratings ratings;
    public ConnectionStateDataResponse connections;
    public JoinStages join_stages;
    public List<Additional> impressions;
    public List<String> verifications;
    public List<Additional> attractions;
    public List<Additional> datings;
    public List<Additional> ideals;
    public List<Additional> interests;
    public List<Additional> life_styles;
    public List<PhotoResponse> pictures;
    public List<PhotoResponse> picture_pendings;
    public JoinReviews join_reviews;

    public Boolean is_birthday_editable;
    public List<CharacterType> characters;
    public List<EthnicityType> ethnicities;
    public List<Rejects> rejects;
    public Like like;
    /**
     * rating_max is created when null, but RatingMax has no initialize of its own.
     */
    public RatingMax rating_max;
    public UserSelfVerification self_verifications;
    public int profile_progress_rate;
    public int visible_picture_count;
    /**
     * meta is neither created nor initialized by initialize and may stay null.
     */
    public Meta meta;
    /**
     * Boxed, unlike lat and lon, so it can be null until initialize sets it to 0.0; unboxing a
     * null distance into a double throws.
     */
    public Double distance;

    /**
     * Leaves every field at its Java default; call initialize before relying on non-null values.
     */
    public UserResponse() {
        super();
    }

    /**
     * Each step only fills a field that is null, and the nested initialize methods follow the same
     * rule, so running it a second time changes no value that was already set.
     */
    @Override
    public void initialize() {
        if (id == null) {
            id = "";
        }
        if (nickname == null) {
            nickname = "";
        }
        if (birthday == null) {
            birthday = "";
        }
        if (phone_number == null) {
            phone_number = "";
        }
        if (message == null) {
            message = "";
        }
        if (region == null) {
            region = "";
        }
        if (current_region == null) {
            current_region = "";
        }
        if (state == null) {
            state = "";
        }
        if (locality == null) {
            locality = "";
        }
        if (school == null) {
            school = "";
        }
        if (job == null) {
            job = "";
        }
        if (company == null) {
            company = "";
        }
        if (contact == null) {
            contact = "";
        }
        if (is_fake == null) {
            is_fake = false;
        }
        if (is_block == null) {
            is_block = false;
        }
        if (is_out == null) {
            is_out = false;
        }
        if (is_introduce_disable == null) {
            is_introduce_disable = false;
        }
        if (is_deactivate == null) {
            is_deactivate = false;
        }
        if (has_message == null) {
            has_message = false;
        }
        if (is_new == null) {
            is_new = false;
        }
        if (is_online == null) {
            is_online = false;
        }
        // created_at, updated_at and last_activity_at each receive their own
        // BaseResponse.initDate() call when null.
        if (created_at == null) {
            created_at = initDate();
        }
        if (updated_at == null) {
            updated_at = initDate();
        }
        if (is_out_pending == null) {
            is_out_pending = false;
        }
        if (last_activity_at == null) {
            last_activity_at = initDate();
        }
        if (location == null) {
            location = "";
        }
        if (is_rated == null) {
            is_rated = false;
        }
        if (is_introduced_today == null) {
            is_introduced_today = false;
        }
        if (is_introduced_rated == null) {
            is_introduced_rated = false;
        }
        if (is_introduced_first_like == null) {
            is_introduced_first_like = false;
        }
        // Each nested object is created before its initialize is called; the
        // create-then-initialize order repeats for every nested member below, since calling
        // initialize on a null field would throw.
        if (check_like_time == null) {
            check_like_time = new CheckLikeTime();
        }
        check_like_time.initialize();
        if (language == null) {
            language = "";
        }
        if (address == null) {
            address = "";
        }
        // A missing distance becomes 0.0, so a user with no distance reads as zero.
        if (distance == null) {
            distance = 0.0;
        }
        if (ratings == null) {
            ratings = new Ratings();
        }
        ratings.initialize();

        // connections uses the same ConnectionStateDataResponse type that LikeResponse wraps and
        // is initialized the same way.
        if (connections == null) {
            connections = new ConnectionStateDataResponse();
        }
        connections.initialize();
        if (join_stages == null) {
            join_stages = new JoinStages();
        }
        join_stages.initialize();
        if (impressions == null) {
            impressions = new ArrayList<>();
        }
        // Each list is made non-null before its loop, so the for-each never sees null. For
        // example, a null impressions list becomes empty and the loop runs zero times, while a
        // list of two entries has both updated in place, because elements are mutated, not
        // replaced.
        for (Additional additional : impressions) {
            additional.initialize();
        }
        // verifications holds Strings, which have no initialize, so only the list itself is
        // defaulted; characters and ethnicities below are handled the same way for their enum
        // entries.
        if (verifications == null) {
            verifications = new ArrayList<>();
        }
        if (attractions == null) {
            attractions = new ArrayList<>();
        }
        for (Additional additional : attractions) {
            additional.initialize();
        }
        if (datings == null) {
            datings = new ArrayList<>();
        }
        for (Additional additional : datings) {
            additional.initialize();
        }
        if (ideals == null) {
            ideals = new ArrayList<>();
        }
        for (Additional additional : ideals) {
            additional.initialize();
        }
        if (interests == null) {
            interests = new ArrayList<>();
        }
        for (Additional additional : interests) {
            additional.initialize();
        }
        if (life_styles == null) {
            life_styles = new ArrayList<>();
        }
        for (Additional additional : life_styles) {
            additional.initialize();
        }
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        // Photos in both pictures and picture_pendings are initialized through
        // PhotoResponse.initialize.
        for (PhotoResponse photo : pictures) {
            photo.initialize();
        }
        if (picture_pendings == null) {
            picture_pendings = new ArrayList<>();
        }
        for (PhotoResponse photo : picture_pendings) {
            photo.initialize();
        }
        if (join_reviews == null) {
            join_reviews = new JoinReviews();
        }
        join_reviews.initialize();

        if (is_birthday_editable == null) {
            is_birthday_editable = false;
        }
        if (characters == null) {
            characters = new ArrayList<>();
        }
        if (ethnicities == null) {
            ethnicities = new ArrayList<>();
        }
        if (rejects == null) {
            rejects = new ArrayList<>();
        }
        // Rejects.initialize defaults only its String fields.
        for (Rejects reject : rejects) {
            reject.initialize();
        }
        if (like == null) {
            like = new Like();
        }
        like.initialize();

        // Only the object is created here; its float final_score reads 0 unless set.
        if (rating_max == null) {
            rating_max = new RatingMax();
        }

        // After this, self_verifications.photo.is_verified is non-null and can be unboxed.
        if (self_verifications == null) {
            self_verifications = new UserSelfVerification();
        }
        self_verifications.initialize();
    }

    /**
     * Shallow copy: scalars and boxed values are copied, while lists and nested objects are shared
     * by reference, so changing a list through the copy also changes it in responseUserData. No
     * initialize is called, so null fields in the source stay null here, and meta is not assigned
     * and stays null; a null responseUserData throws NullPointerException on the first read.
     */
    public UserResponse(UserResponse responseUserData) {
        this.id = responseUserData.id;
        this.nickname = responseUserData.nickname;
        this.birthday = responseUserData.birthday;
        this.gender = responseUserData.gender;
        this.phone_number = responseUserData.phone_number;
        this.message = responseUserData.message;
        this.constellation = responseUserData.constellation;
        this.height = responseUserData.height;
        this.body_type = responseUserData.body_type;
        this.blood_type = responseUserData.blood_type;
        this.region = responseUserData.region;
        this.current_region = responseUserData.current_region;
        this.state = responseUserData.state;
        this.locality = responseUserData.locality;
        this.education = responseUserData.education;
        this.school = responseUserData.school;
        this.job = responseUserData.job;
        this.company = responseUserData.company;
        this.religion = responseUserData.religion;
        this.smoking = responseUserData.smoking;
        this.drinking = responseUserData.drinking;
        this.contact = responseUserData.contact;
        this.is_fake = responseUserData.is_fake;
        this.is_block = responseUserData.is_block;
        this.is_out = responseUserData.is_out;
        this.is_introduce_disable = responseUserData.is_introduce_disable;
        this.is_deactivate = responseUserData.is_deactivate;
        this.has_message = responseUserData.has_message;
        this.is_new = responseUserData.is_new;
        this.is_online = responseUserData.is_online;
        this.created_at = responseUserData.created_at;
        this.updated_at = responseUserData.updated_at;
        this.is_out_pending = responseUserData.is_out_pending;
        this.last_activity_at = responseUserData.last_activity_at;
        this.location = responseUserData.location;
        this.age = responseUserData.age;
        this.level = responseUserData.level;
        this.ave_score = responseUserData.ave_score;
        this.amount = responseUserData.amount;
        this.relationship = responseUserData.relationship;
        this.is_rated = responseUserData.is_rated;
        this.rated_score = responseUserData.rated_score;
        this.is_introduced_today = responseUserData.is_introduced_today;
        this.is_introduced_rated = responseUserData.is_introduced_rated;
        this.is_introduced_first_like = responseUserData.is_introduced_first_like;
        this.check_like_time = responseUserData.check_like_time;
        this.lon = responseUserData.lon;
        this.lat = responseUserData.lat;
        this.language = responseUserData.language;
        this.address = responseUserData.address;
        this.visible_picture_count = responseUserData.visible_picture_count;
        this.distance = responseUserData.distance;

        this.ratings = responseUserData.ratings;
        this.connections = responseUserData.connections;
        this.join_stages = responseUserData.join_stages;
        this.impressions = responseUserData.impressions;
        this.verifications = responseUserData.verifications;
        this.attractions = responseUserData.attractions;
        this.datings = responseUserData.datings;
        this.ideals = responseUserData.ideals;
        this.interests = responseUserData.interests;
        this.life_styles = responseUserData.life_styles;
        this.pictures = responseUserData.pictures;
        this.picture_pendings = responseUserData.picture_pendings;
        this.join_reviews = responseUserData.join_reviews;

        this.is_birthday_editable = responseUserData.is_birthday_editable;
        this.characters = responseUserData.characters;
        this.ethnicities = responseUserData.ethnicities;
        this.rejects = responseUserData.rejects;
        this.like = responseUserData.like;
        this.rating_max = responseUserData.rating_max;
        this.self_verifications = responseUserData.self_verifications;
        this.profile_progress_rate = responseUserData.profile_progress_rate;
    }

    /**
     * Meta and Statistics carry a map of event properties keyed by String; neither has an
     * initialize, and UserResponse.initialize does not touch meta.
     */
    public static class Meta {
        public Statistics statistics;
    }

    public static class Statistics {
        public Map<String, Object> event_properties;
    }

    /**
     * initialize creates photo when null and sets its is_verified flag to false when missing.
     */
    public static  class UserSelfVerification {
        public UserSelfVerificationData photo;

        public void initialize() {
            if (photo == null) photo = new UserSelfVerificationData();
            photo.initialize();
        }

        public static class UserSelfVerificationData {
            public Boolean is_verified;

            public void initialize() {
                if (is_verified == null) is_verified = false;
            }
        }
    }

    public static class RatingMax {
        public float final_score;
    }

    /**
     * direction is an enum and is not defaulted; every other reference field becomes "" or false
     * when null.
     */
    public static class Like {
        public String id;
        public String user_id;
        public String liked_user_id;
        public Boolean is_special;
        public Boolean is_resend;
        public String like_message;
        public LikeDirectionType direction;
        public String path;

        public void initialize() {
            if (id == null) {
                id = "";
            }
            if (user_id == null) {
                user_id = "";
            }
            if (liked_user_id == null) {
                liked_user_id = "";
            }
            if (is_special == null) {
                is_special = false;
            }
            if (is_resend == null) {
                is_resend = false;
            }
            if (like_message == null) {
                like_message = "";
            }
            if (path == null) {
                path = "";
            }
        }
    }

    /**
     * Only the String fields get defaults; created_at and updated_at are left as given and may be
     * null.
     */
    public static class Rejects {
        public String id;
        public String message_id;
        public String context;
        public Date created_at;
        public Date updated_at;

        public void initialize() {
            if (id == null) {
                id = "";
            }
            if (message_id == null) {
                message_id = "";
            }
            if (context == null) {
                context = "";
            }
        }
    }

    /**
     * timezone_type is a primitive int that reads 0 when absent; date and timezone are defaulted
     * in the private initialize, reachable only from within UserResponse.
     */
    public static class CheckLikeTime {
        public Date date;
        public String timezone;
        public int timezone_type;

        private void initialize() {
            if (date == null) {
                date = BaseResponse.initDate();
            }
            if (timezone == null) {
                timezone = "";
            }
        }
    }

    /**
     * Numeric fields are primitives that read 0 when absent; initialize defaults only the two ids,
     * the two flags and the two dates.
     */
    public static class Ratings {
        public String id;
        public String user_id;
        public int amount;
        public double score;
        public double addtional_score;
        public int addtional_user_amount;
        public int amount_limit;
        public int level;
        public double ave_score;
        public Boolean is_complete;
        public Boolean is_open;
        public Date created_at;
        public Date updated_at;
        public int attempt_count;
        public int free_retry_count;

        private void initialize() {
            if (id == null) {
                id = "";
            }
            if (user_id == null) {
                user_id = "";
            }
            if (is_complete == null) {
                is_complete = false;
            }
            if (is_open == null) {
                is_open = false;
            }
            if (created_at == null) {
                created_at = BaseResponse.initDate();
            }
            if (updated_at == null) {
                updated_at = BaseResponse.initDate();
            }
        }
    }

    /**
     * stage is an enum and is not defaulted; the other reference fields all get defaults.
     */
    public static class JoinStages {
        public String id;
        public String user_id;
        public Boolean is_join;
        public StageType stage;
        public Date created_at;
        public Date updated_at;

        private void initialize() {
            if (id == null) {
                id = "";
            }
            if (user_id == null) {
                user_id = "";
            }
            if (is_join == null) {
                is_join = false;
            }
            if (created_at == null) {
                created_at = BaseResponse.initDate();
            }
            if (updated_at == null) {
                updated_at = BaseResponse.initDate();
            }
        }
    }

    /**
     * Element type of impressions, attractions, datings, ideals, interests and life_styles; its
     * initialize is public, and UserResponse calls it for every element, defaulting each String
     * and Date.
     */
    public static class Additional {
        public String id;
        public String user_id;
        public String context;
        public Date created_at;
        public Date updated_at;

        public void initialize() {
            if (id == null) {
                id = "";
            }
            if (user_id == null) {
                user_id = "";
            }
            if (context == null) {
                context = "";
            }
            if (created_at == null) {
                created_at = BaseResponse.initDate();
            }
            if (updated_at == null) {
                updated_at = BaseResponse.initDate();
            }
        }
    }

    /**
     * confirm_admin_id is a primitive int that reads 0 when absent; every other field gets a
     * default when null.
     */
    public static class JoinReviews {
        public String id;
        public String user_id;
        public Boolean is_confirm;
        public int confirm_admin_id;
        public Date created_at;
        public Date updated_at;
        public Boolean is_hidden;

        private void initialize() {
            if (id == null) {
                id = "";
            }
            if (user_id == null) {
                user_id = "";
            }
            if (is_confirm == null) {
                is_confirm = false;
            }
            if (created_at == null) {
                created_at = BaseResponse.initDate();
            }
            if (updated_at == null) {
                updated_at = BaseResponse.initDate();
            }
            if (is_hidden == null) {
                is_hidden = false;
            }
        }
    }
}
