/*
 * Holds an opponent's id, nickname and two image URLs as plain strings, with no parcel support.
 */
package com.jallelor.cupist.network.json.sendBird;

public class JsonOpponentMember {

    /* BEGIN variable */
    public String id;

    public String nickname;
    public String image_url;
    public String image_url_small;

    /* END variable */

    public void checkNullable() {
        if (id == null) {
            id = "0";
        }
        if (nickname == null) {
            // The nickname falls back to "..." rather than an empty string.
            nickname = "...";
        }
        if (image_url == null) {
            image_url = "";
        }
        if (image_url_small == null) {
            image_url_small = "";
        }
    }
}
