/*
 * Profile record that nests many of the other holders in this package. It has JsonAdditional lists
 * for interests, ideals, attractions, datings and impressions, and JsonPictures lists for pictures
 * and picture_pendings. It also holds single JsonConnection, JsonRatings, JsonRatingDetail,
 * JsonRemainPoint, JsonReviews, JsonUserJoinStage and JsonCheckLikeTime objects. Flags are
 * strings, coordinates and scores are doubles, and counts, age and level are integers.
 */
package com.jallelor.cupist.network.json.jallelor;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class JsonUser
{
	public int id;
	public String phone_number;
	public String gender;
	public String birthday;
	public ArrayList<JsonAdditional> interests;
	public ArrayList<JsonAdditional> ideals;
	public ArrayList<JsonAdditional> attractions;
	public ArrayList<JsonAdditional> datings;
	public String nickname;
	public String relationship;
	public int height;
	public String company;
	public String job;
	public String education;
	public String blood_type;
	public String body_type;
	public String character_major;
	public String character_minor;
	public ArrayList<JsonAdditional> impressions;
	public String religion;
	public String smoking;
	public String drinking;
	public String constellation;
	public String address;
	public String region;
	public String locality;
	public double lat;
	public double lon;
	public String state;
	public String created_at;
	public String updated_at;
	/**
	 * Of the nested types, only this one is Parcelable and has checkNullable; this class has no
	 * method that calls it, so callers must call connections.checkNullable() themselves if they
	 * need null-free fields.
	 */
	public JsonConnection connections;
	public String is_rated;
	public String is_introduced_today;
	public String is_introduced_first_like;
	public String is_introduced_rated;
	public JsonRatings ratings;
	public JsonRatingDetail rating_details;
	public JsonRemainPoint remain_points;
	public double rated_score;
	public ArrayList<JsonPictures> pictures;
	public ArrayList<JsonPictures> picture_pendings;
	public int amount;
	public double ave_score;
	/**
	 * Unlike the other lists, this one holds plain strings rather than nested objects.
	 */
	public ArrayList<String> verifications;
	public String is_out;
	public String is_out_pending;
	public String is_introduce_disable;
	public String is_fake;
	public String is_deactivate;
	public String is_block;
	public JsonReviews join_reviews;
	public int visible_picture_count;
	public String additional_match_available;
	public JsonUserJoinStage join_stages;
	public String has_message;
	public String message;
	public String location;
	public String last_activity;
	public JsonCheckLikeTime check_like_time;
	public int age;
	public int level;
}
