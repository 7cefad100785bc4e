/*
 * Holds one album's id, name and its nested photos page.
 */
package com.jallelor.cupist.network.json.facebook;

public class JsonFacebookAlbum {

    public String id;
    public String name;
    public JsonFacebookPhotos photos;
}
