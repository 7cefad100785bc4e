/*
 * Holds one location result: its address parts, type tags, place id and a single formatted address
 * line.
 */
package com.jallelor.cupist.network.json.google;

import java.util.ArrayList;

public class JsonGeoLocation {

    public ArrayList<JsonAddressComponent> address_components;
    public ArrayList<String> types;
    public String place_id;
    public String formatted_address;
}
