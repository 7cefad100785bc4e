/*
 * Base class for the parsed response objects. Each subclass implements parseObj to cast a JSON
 * holder to its own type and copy its fields, using the shared helpers here to turn Y/N and OK/KO
 * strings into booleans and timestamp strings into Dates.
 */
package com.jallelor.cupist.network.obj.jallelor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.common.util.DateDiffUtils;
import app.logging.AppLogger;

public abstract class ObjJallelor {

    protected String TAG;

    /**
     * Subclasses cast objJson to their own JSON type, so passing a mismatched object throws
     * ClassCastException. The subclasses shown also write their defaults back into the argument.
     */
    abstract public void parseObj(Object objJson);

    public boolean stringToBoolean(String str) {
        // str must be non-null. Only an exact "Y" is true, so "y", "N" or "" all give false.
        if (str.equals("Y")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean stringToBooleanForOKKO(String str) {
        if (str.equals("OK")) {
            return true;
        } else {
            return false;
        }
    }

    /* falls back to the current time when the string is missing or unparsable */
    public Date stringToUtcDate(String strDate) {
        // The pattern has no zone, so SimpleDateFormat reads the text in the default time zone.
        // Text after the seconds is ignored, and a date with no time part fails to parse and falls
        // back.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (strDate != null && !strDate.equals("")) {
            try {
                return format.parse(strDate);

            } catch (ParseException e) {
                e.printStackTrace();
                AppLogger.logException(e);
            }
        }
        return new Date(DateDiffUtils.adjustToServerTime(System.currentTimeMillis()));
    }

    /* parses with the given pattern; null when the string is missing or unparsable */
    public Date stringToUtcDate(String format, String strDate){
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException, which is not caught here.
        SimpleDateFormat format1 = new SimpleDateFormat(format);

        if(strDate != null && !strDate.equals("")){
            try {
                return  format1.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
                AppLogger.logException(e);
            }
        }

        return null;
    }
}
