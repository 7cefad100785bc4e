/*
 * Holds one user entry: a message with rating details, profile attributes, location text, status
 * flags, pictures and station read state. Every is_ and has_ field is a String, not a boolean, so
 * it carries its value as text. Only age, id and height are ints, and they read 0 when unset;
 * every other field reads null until assigned.
 */
package com.jallelor.cupist.network.json.jallelor.station;

import com.jallelor.cupist.network.json.jallelor.JsonPictures;

import java.util.ArrayList;

public class JsonStationUser {

    public String message;
    public JsonStationRatings rating_details;
    public String has_message;
    public String is_fake;
    public String gender;
    public String region;
    public int age;
    public String nickname;
    public int id;
    public String location;
    public String address;
    public String locality;
    public String state;
    public String is_deactivate;
    public String is_block;
    public String is_out;
    public String is_out_pending;
    public String is_introduce_disable;
    public String last_activity_at;
    public String created_at;
    public String updated_at;
    public ArrayList<JsonPictures> pictures;
    public JsonStationReadState station;
    public String birthday;
    public String constellation;
    public int height;
    public String phone_number;
    public String education;
    public String job;
    public String company;
    public String body_type;
    public String blood_type;
    public String smoking;
    public String drinking;
    public String religion;
    public String character_major;
    public String character_minor;
    public String contact;
}
