/*
 * Holds one suggestion: its description text, matched spans, split terms, type tags, and three
 * separate identifier strings: reference, place_id and id.
 */
package com.jallelor.cupist.network.json.google;

import java.util.ArrayList;

public class JsonPrediction {

    public ArrayList<JsonMatchdSubString> matched_substrings;
    public ArrayList<JsonTerm> terms;
    public ArrayList<String> types;
    public String reference;
    public String place_id;
    public String id;
    public String description;
}
