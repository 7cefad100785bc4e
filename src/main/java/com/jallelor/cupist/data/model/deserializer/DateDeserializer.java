package com.jallelor.cupist.data.model.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.common.util.DateDiffUtils;

/**
 * Custom JSONObject Deserializer
 * tries several date formats in turn.
 */

public class DateDeserializer implements JsonDeserializer<Date> {
    /**
     * Formats are tried from most to least specific; a bad value never throws but becomes the
     * current time.
     */
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // Must come before the date-only format, because "yyyy-MM-dd" parses the leading part
            // of "2020-01-02 10:00:00" and drops the time.
            SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Parsed in the device's default time zone; no zone is taken from the input.
            return iso8601Format.parse(json.getAsString());
        } catch (Exception e) {
            //  do nothing, just try other SirializerS
        }
        try {
            SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd");
            return iso8601Format.parse(json.getAsString());
        } catch (Exception e) {
            //  do nothing, just try other SirializerS
        }
        try {
            // Deprecated Date(String) parsing, for text-style dates that neither pattern matched.
            return new Date(json.getAsString());
        } catch (Exception e) {
            // do nothing, just try other SirializerS
        }
        try {
            // Numeric values are read as epoch milliseconds, so 1600000000000 works, while a
            // seconds value such as 1600000000 ends up in January 1970.
            return new Date(json.getAsLong());
        } catch (Exception e) {
            // do nothing, just try other SirializerS
        }
        // Last resort: unreadable input becomes the normalized current time instead of null.
        return new Date(DateDiffUtils.normalize(System.currentTimeMillis()));
    }
}
