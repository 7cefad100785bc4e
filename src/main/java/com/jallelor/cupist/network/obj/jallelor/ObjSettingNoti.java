/*
 * Converts a JsonSettingNoti record into sixteen notification flags, NT00 through NT15, plus the
 * owning user id and two timestamps. parseObj first gives each flag a default, then converts each
 * one with stringToBoolean.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonSettingNoti;

import java.util.Date;

public class ObjSettingNoti extends ObjJallelor
{
    public int     id;
    public int     user_id;
    public Date    created_At;
    public Date    updated_At;
    /**
     * Each of isNT00 to isNT15 mirrors the JSON field with the same two-digit suffix. Adding a
     * setting needs a field here, a default below and a conversion line.
     */
    public boolean isNT00;
    public boolean isNT01;
    public boolean isNT02;
    public boolean isNT03;
    public boolean isNT04;
    public boolean isNT05;
    public boolean isNT06;
    public boolean isNT07;
    public boolean isNT08;
    public boolean isNT09;
    public boolean isNT10;
    public boolean isNT11;
    public boolean isNT12;
    public boolean isNT13;
    public boolean isNT14;
    public boolean isNT15;



    public ObjSettingNoti()
    {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object object)
    {
        JsonSettingNoti json = (JsonSettingNoti) object;

        // Every missing flag defaults to "Y", written back into the JSON object. An omitted
        // setting therefore converts exactly as an explicit "Y" would.
        if(null == json.NT00) json.NT00 = "Y";
        if(null == json.NT01) json.NT01 = "Y";
        if(null == json.NT02) json.NT02 = "Y";
        if(null == json.NT03) json.NT03 = "Y";
        if(null == json.NT04) json.NT04 = "Y";
        if(null == json.NT05) json.NT05 = "Y";
        if(null == json.NT06) json.NT06 = "Y";
        if(null == json.NT07) json.NT07 = "Y";
        if(null == json.NT08) json.NT08 = "Y";
        if(null == json.NT09) json.NT09 = "Y";
        if(null == json.NT10) json.NT10 = "Y";
        if(null == json.NT11) json.NT11 = "Y";
        if(null == json.NT12) json.NT12 = "Y";
        if(null == json.NT13) json.NT13 = "Y";
        if(null == json.NT14) json.NT14 = "Y";
        if(null == json.NT15) json.NT15 = "Y";

        // The JSON fields are created_at and updated_at, while these target fields are spelled
        // created_At and updated_At.
        created_At = stringToUtcDate(json.created_at);
        updated_At = stringToUtcDate(json.updated_at);
        id = json.id;
        user_id = json.user_id;
        // The sixteen conversions are independent; no flag is checked against another.
        isNT00 = stringToBoolean(json.NT00);
        isNT01 = stringToBoolean(json.NT01);
        isNT02 = stringToBoolean(json.NT02);
        isNT03 = stringToBoolean(json.NT03);
        isNT04 = stringToBoolean(json.NT04);
        isNT05 = stringToBoolean(json.NT05);
        isNT06 = stringToBoolean(json.NT06);
        isNT07 = stringToBoolean(json.NT07);
        isNT08 = stringToBoolean(json.NT08);
        isNT09 = stringToBoolean(json.NT09);
        isNT10 = stringToBoolean(json.NT10);
        isNT11 = stringToBoolean(json.NT11);
        isNT12 = stringToBoolean(json.NT12);
        isNT13 = stringToBoolean(json.NT13);
        isNT14 = stringToBoolean(json.NT14);
        isNT15 = stringToBoolean(json.NT15);
    }
}
