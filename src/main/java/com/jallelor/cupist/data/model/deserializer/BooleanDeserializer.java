/*
 * Gson adapter that reads loosely typed JSON flags as Boolean by trying, in order, the strings "Y"
 * or "OK", the integers 1 or 0, then a native boolean, and falling back to false.
 */
package com.jallelor.cupist.data.model.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Custom Boolean JSONObject Deserializer
 * Because glam API has so many kinds for Boolean value.
 */

public class BooleanDeserializer implements JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            if (json.getAsString().equals("Y") || json.getAsString().equals("OK"))
                return Boolean.TRUE;
        } catch (Exception e) {
            // do nothing;
        }
        // For example, "2" passes getAsInt but matches neither branch and reaches getAsBoolean,
        // where the string parses to false; "N" throws here and ends the same way.
        try {
            if (json.getAsInt() == 1)
                return Boolean.TRUE;
            else if (json.getAsInt() == 0)
                return Boolean.FALSE;
        } catch (Exception e) {
            // do nothing;
        }
        try {
            return json.getAsBoolean();
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }
}
