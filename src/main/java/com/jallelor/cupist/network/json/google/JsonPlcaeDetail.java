/*
 * Holds one place's details: coordinates reached through geometry, place id, address parts,
 * formatted address and phone number.
 */
package com.jallelor.cupist.network.json.google;

import java.util.ArrayList;

public class JsonPlcaeDetail {

    public JsonGeometry geometry;
    public String place_id;
    public ArrayList<JsonAddressComponent> address_components;
    public String formatted_address;
    public String formatted_phone_number;
}
