/*
 * Holds one profile listed in a station page and fills it from one of two sources. parseObj reads
 * a JsonStationUser: it first replaces every missing string with "" or "N" and every missing
 * nested object or list with an empty one. It then copies plain values and converts dates with
 * stringToUtcDate, flags with stringToBoolean, and category strings through each type's parse
 * method. Last, it parses the nested read state, rating and pictures. setData instead copies from
 * an already parsed ObjUser, builds a default read state and rating, and copies the pictures one
 * by one.
 */
package com.jallelor.cupist.network.obj.jallelor.station;

import com.jallelor.cupist.network.json.jallelor.JsonPictures;
import com.jallelor.cupist.network.json.jallelor.station.JsonStationRatings;
import com.jallelor.cupist.network.json.jallelor.station.JsonStationReadState;
import com.jallelor.cupist.network.json.jallelor.station.JsonStationUser;
import com.jallelor.cupist.network.obj.jallelor.ObjJallelor;
import com.jallelor.cupist.network.obj.jallelor.ObjPictures;
import com.jallelor.cupist.network.obj.jallelor.ObjUser;

import java.util.ArrayList;
import java.util.Date;

import o.BloodType;
import o.BodyType;
import o.CharacterTrait;
import o.Constellation;
import o.Drinking;
import o.Gender;
import o.Religion;
import o.ResourceStrings;
import o.Smoking;

public class ObjStationUser extends ObjJallelor {
    public int id;
    public String nickname;
    public Date birthday;
    public Gender.Value gender;
    public String phone_number;
    public String message;
    public Constellation.Value constellation;
    public CharacterTrait.Value character_major;
    public CharacterTrait.Value character_minor;
    public int height;
    public BodyType.Value body_type;
    public BloodType.Value blood_type;
    public String region;
    public String state;
    public String locality;
    public String education;
    public String job;
    public String company;
    public Religion.Value religion;
    public Smoking.Value smoking;
    public Drinking.Value drinking;
    public String contact;
    public boolean is_fake;
    public boolean is_block;
    public boolean is_out;
    public boolean is_introduce_disable;
    public boolean is_deactivate;
    public boolean has_message;
    public Date created_at;
    public Date updated_at;
    public boolean is_out_pending;
    public Date last_activity_at;
    public String location;
    public int age;
    public String address;
    /**
     * Never null after parseObj or setData; ObjStationPaging reads station.is_read and station.id
     * from it without checks.
     */
    public ObjStationReadState station;
    /**
     * Also always set by both fill methods, so callers can read it without a null check.
     */
    public ObjStationRatings rating_details;
    public ArrayList<ObjPictures> pictures;

    public ObjStationUser() {
        super();
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object ojb) {
        // The cast fails with ClassCastException for anything but a JsonStationUser. The defaults
        // below are written into that input object, changing it for the caller.
        JsonStationUser data = (JsonStationUser) ojb;
        if(data.nickname == null)
            data.nickname = "";
        if(data.gender == null)
            data.gender = "";
        if(data.phone_number == null)
            data.phone_number = "";
        if(data.message == null)
            data.message = "";
        if(data.constellation == null)
            data.constellation = "";
        if(data.character_major == null)
            data.character_major = "";
        if(data.character_minor == null)
            data.character_minor = "";
        if(data.body_type == null)
            data.body_type = "";
        if(data.blood_type == null)
            data.blood_type = "";
        if(data.region == null)
            data.region = "";
        if(data.state == null)
            data.state = "";
        if(data.locality == null)
            data.locality = "";
        if(data.education == null)
            data.education = "";
        if(data.job == null)
            data.job = "";
        if(data.company == null)
            data.company = "";
        if(data.religion == null)
            data.religion = "";
        if(data.smoking == null)
            data.smoking = "";
        if(data.drinking == null)
            data.drinking = "";
        if(data.contact == null)
            data.contact = "";
        // Missing flag strings default to "N", so every stringToBoolean call below gets a string.
        if(data.is_fake == null)
            data.is_fake = "N";
        if(data.is_block == null)
            data.is_block = "N";
        if(data.is_out == null)
            data.is_out = "N";
        if(data.is_introduce_disable == null)
            data.is_introduce_disable = "N";
        if(data.is_deactivate == null)
            data.is_deactivate = "N";
        if(data.has_message == null)
            data.has_message = "N";
        if(data.is_out_pending == null)
            data.is_out_pending = "N";
        if(data.location == null)
            data.location = "";
        if(data.address == null)
            data.address = "";
        // Empty nested objects let the station, rating_details and pictures conversions run
        // unchanged instead of checking for null.
        if(data.station == null)
            data.station = new JsonStationReadState();
        if(data.rating_details == null)
            data.rating_details = new JsonStationRatings();
        if(data.pictures == null)
            data.pictures = new ArrayList<JsonPictures>();

        this.id = data.id;
        this.nickname = data.nickname;
        // birthday is parsed with the date-only pattern yyyy-MM-dd, unlike the other timestamps,
        // which use the single-argument form of stringToUtcDate.
        this.birthday = stringToUtcDate("yyyy-MM-dd", data.birthday);
        // A missing category arrives here as "", so each parse method receives the empty string
        // rather than null.
        this.gender = Gender.parse(data.gender);
        this.phone_number = data.phone_number;
        this.message = data.message;
        this.constellation = Constellation.parse(data.constellation);
        this.character_major = CharacterTrait.parse(data.character_major);
        this.character_minor = CharacterTrait.parse(data.character_minor);
        this.height = data.height;
        this.body_type = BodyType.parse(data.body_type);
        this.blood_type = BloodType.parse(data.blood_type);
        this.region = data.region;
        this.state = data.state;
        this.locality = data.locality;
        this.education = data.education;
        this.job = data.job;
        this.company = data.company;
        this.religion = Religion.parse(data.religion);
        this.smoking = Smoking.parse(data.smoking);
        this.drinking = Drinking.parse(data.drinking);
        this.contact = data.contact;
        this.is_fake = stringToBoolean(data.is_fake);
        this.is_block = stringToBoolean(data.is_block);
        this.is_out = stringToBoolean(data.is_out);
        this.is_introduce_disable = stringToBoolean(data.is_introduce_disable);
        this.is_deactivate = stringToBoolean(data.is_deactivate);
        this.has_message = stringToBoolean(data.has_message);
        // Timestamp strings get no default above, so stringToUtcDate may receive null for
        // created_at, updated_at and last_activity_at.
        this.created_at = stringToUtcDate(data.created_at);
        this.updated_at = stringToUtcDate(data.updated_at);
        this.is_out_pending = stringToBoolean(data.is_out_pending);
        this.last_activity_at = stringToUtcDate(data.last_activity_at);
        this.location = data.location;
        this.age = data.age;
        this.address = data.address;

        // Built after the defaults, so a user whose JSON lacked station still gets a read state
        // parsed from an empty JsonStationReadState, with is_read taken from "N".
        this.station = new ObjStationReadState();
        this.station.parseObj(data.station);

        this.rating_details = new ObjStationRatings();
        this.rating_details.parseObj(data.rating_details);

        // Each picture is parsed into a new ObjPictures in the order received; an absent list
        // gives an empty one.
        this.pictures = new ArrayList<ObjPictures>();
        for(JsonPictures picture : data.pictures){
            ObjPictures objPicture = new ObjPictures();
            objPicture.parseObj(picture);
            this.pictures.add(objPicture);
        }
    }

    /**
     * Fills this object from an ObjUser instead of from JSON. Scalars, Strings and Date references
     * are shared with the ObjUser rather than copied, so changing a Date object on one side shows
     * on the other.
     */
    public void setData(ObjUser user){
        this.id = user.id;
        this.nickname = user.nickname;
        this.birthday =user.birthday;
        this.gender = user.gender;
        this.phone_number = user.phone_number;
        this.message = user.message;
        this.constellation = user.constellation;
        this.character_major = user.character_major;
        this.character_minor = user.character_minor;
        this.height = user.height;
        this.body_type = user.body_type;
        this.blood_type = user.blood_type;
        this.region = user.region;
        this.state = user.state;
        this.locality = user.locality;
        this.education = user.education;
        this.job = user.job;
        this.company = user.company;
        this.religion = user.religion;
        this.smoking = user.smoking;
        this.drinking = user.drinking;
        // contact is blanked, matching the default that parseObj gives a missing contact.
        this.contact = "";
        this.is_fake = user.is_fake;
        this.is_block = user.is_block;
        this.is_out = user.is_out;
        this.is_introduce_disable = user.is_introduce_disable;
        this.is_deactivate = user.is_deactivate;
        this.has_message = user.has_message;
        this.created_at = user.created_at;
        this.updated_at = user.updated_at;
        this.is_out_pending = user.is_out_pending;
        // ObjUser names this field last_activity; it maps to last_activity_at here.
        this.last_activity_at = user.last_activity;
        this.location = user.location;
        this.age = user.age;
        this.address = user.address;

        // placeholder read state for a user that did not come from the station list
        this.station = new ObjStationReadState();
        // The id -1 and is_read false are set directly instead of parsed. created_at comes from
        // the str_utc_time string resource run through stringToUtcDate, so it depends on that
        // resource, not on the clock.
        this.station.id = -1;
        this.station.is_read = false;
        this.station.created_at = stringToUtcDate(ResourceStrings.getInstance().getString("str_utc_time"));

        this.rating_details = new ObjStationRatings();
        // Parsing a blank JsonStationRatings applies that class's defaults: is_retry from "N" and
        // is_high_unlock from "Y".
        this.rating_details.parseObj(new JsonStationRatings());

        // user.pictures must not be null, since the loop would throw NullPointerException.
        this.pictures = new ArrayList<ObjPictures>();
        for(ObjPictures picture : user.pictures){
            // Each picture is rebuilt field by field, so later edits to this list or its pictures
            // leave the ObjUser's untouched; the field values themselves are assigned, not cloned.
            ObjPictures objPicture = new ObjPictures();
            objPicture.id = picture.id;
            objPicture.created_at = picture.created_at;
            objPicture.is_confirm = picture.is_confirm;
            objPicture.order = picture.order;
            objPicture.path = picture.path;
            objPicture.type = picture.type;
            objPicture.updated_at = picture.updated_at;
            objPicture.user_id = picture.user_id;
            this.pictures.add(objPicture);
        }
    }
}
