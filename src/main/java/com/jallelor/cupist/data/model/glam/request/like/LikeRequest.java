/*
 * Builds one of three like shapes: ordinary, special with a message, or bare with only from_list.
 */
package com.jallelor.cupist.data.model.glam.request.like;

public class LikeRequest {
    public String from_list;
    public String action;
    public boolean is_special;
    public String like_message;
    public String path;

    public LikeRequest(boolean from_list, boolean use_free_count, String path) {
        this.from_list = from_list ? "Y" : "N";
        this.action = use_free_count ? "spend_free_count" : "spend_point";
        this.is_special = false;
        this.like_message = null;
        this.path = path;
    }

    public LikeRequest(String like_message, String path) {
        this.from_list = "N";
        this.action = "spend_point";
        // A special like fixes from_list to "N" and action to "spend_point", never using free
        // counts.
        this.is_special = true;
        this.like_message = like_message;
        this.path = path;
    }

    public LikeRequest(boolean from_list) {
        this.from_list = from_list ? "Y" : "N";
        // Here action, like_message and path stay null and is_special false.
        this.action = null;
    }
}
