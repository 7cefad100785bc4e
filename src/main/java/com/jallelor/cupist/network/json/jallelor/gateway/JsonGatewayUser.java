/*
 * Holds a user summary with profile text, int age and id, string flags, coordinates and pictures;
 * lat and lon read 0.0 when unset, the same as a real zero.
 */
package com.jallelor.cupist.network.json.jallelor.gateway;

import com.jallelor.cupist.network.json.jallelor.JsonPictures;

import java.util.ArrayList;

public class JsonGatewayUser {

    public String gender;
    public String relationship;
    public String nickname;
    public int age;
    public int id;
    public String is_block;
    public String is_introduce_disable;
    public String is_out;
    public double lat;
    public double lon;
    public ArrayList<JsonPictures> pictures;
}
