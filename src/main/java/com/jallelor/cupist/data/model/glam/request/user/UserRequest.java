/*
 * Holds profile attributes as public fields with no constructor or logic, so every field starts
 * null and a caller sets only the ones it needs. The five lists from ideals to life_styles each
 * have a matching string field ending in _delete, while characters and ethnicities have none.
 * Height, lat and lon are kept as strings.
 */
package com.jallelor.cupist.data.model.glam.request.user;

import java.util.List;

public class UserRequest {
    public String gender;
    public String target_gender;
    public String nickname;
    public String birthday;

    public String region;
    public String state;
    public String locality;

    public String ideals_delete;
    public String attractions_delete;
    public String interests_delete;
    public String datings_delete;
    public String life_styles_delete;

    public List<String> ideals;
    public List<String> attractions;
    public List<String> interests;
    public List<String> datings;
    public List<String> life_styles;

    public String phone_number;

    public String job_id;
    public String job_custom_value;

    public String education;
    public String school;

    public String join_stage;

    public String message;
    public String edited_message_detail_id;

    public String blood_type;
    public String religion;
    public String height;
    public String body_type;

    public String smoking;
    public String drinking;

    public String company;

    public String lang;
    public String lat;
    public String lon;

    public List<String> characters;
    public List<String> ethnicities;
}
