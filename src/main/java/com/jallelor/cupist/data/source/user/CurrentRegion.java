/*
 * Builds a CurrentRegionRequest that holds a region id and a timezone id, taken from a TimeZone,
 * an IP location result or two raw strings. The first two constructors catch any exception, log it
 * and leave request null. In that case validate() returns false and toString() returns a fixed
 * message instead of JSON.
 */
package com.jallelor.cupist.data.source.user;

import android.text.TextUtils;

import com.jallelor.cupist.data.model.glam.request.CurrentRegionRequest;
import com.jallelor.cupist.exception.log.current_region.CurrentRegionAuto_1_LogException;
import com.jallelor.cupist.iplocation.data.response.IpLocation;
import com.google.gson.Gson;

import app.logging.AppLogger;

import java.util.TimeZone;

@Deprecated
public class CurrentRegion {

    public CurrentRegionRequest request;

    public CurrentRegion(TimeZone timezone) {

        try {

            // The ICU getRegion maps the zone id to its region code and throws
            // IllegalArgumentException for an unknown id, which lands in the catch below.
            request = new CurrentRegionRequest(android.icu.util.TimeZone.getRegion(timezone.getID()), timezone.getID());
        } catch (Exception e) {

            AppLogger.logException(e);

            // Only the TimeZone path also reports a dedicated log exception; the IP path only
            // logs.
            new CurrentRegionAuto_1_LogException(e.getMessage()).report();
        }
    }

    public CurrentRegion(IpLocation ipLocation) {

        try {

            request = new CurrentRegionRequest(ipLocation.getCountryCode(), ipLocation.getTimezone());
        } catch (Exception e) {

            AppLogger.logException(e);
        }
    }

    public CurrentRegion(String regionId, String timezone) {

        // No try block here, so any exception from the request constructor reaches the caller.
        request = new CurrentRegionRequest(regionId, timezone);
    }

    @Override
    public String toString() {

        if (request != null) {

            try {

                return new Gson().toJson(request);
            } catch (Exception e) {

                return "request to json exception";
            }
        } else {

            return "request is null";
        }
    }

    public boolean validate() {

        // Returns true only when a request exists and both fields are non-empty, so a null or
        // empty ICU region fails here.
        return request != null && !TextUtils.isEmpty(request.current_region) && !TextUtils.isEmpty(request.timezone);
    }
}
