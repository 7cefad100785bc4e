/*
 * Converts rating inputs into this request's integer score and string flags.
 */
package com.jallelor.cupist.data.model.glam.request;

public class RatingRequest {
    public int score;
    public String from_list;
    public String rating_type;
    public boolean is_boost;

    public RatingRequest(float score, boolean fromList, boolean isProfile, boolean is_boost) {
        // Casting truncates toward zero: 4.9f becomes 4 and -0.5f becomes 0.
        this.score = (int)score;
        this.from_list = fromList ? "Y" : "N";
        this.rating_type = isProfile ? "Profile" : "Rating";
        this.is_boost = is_boost;
    }
}
