/*
 * Converts a JsonPictures record into a picture entry with ids, timestamps, display order, a
 * confirmation flag, and full and small paths.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonPictures;

import java.util.Date;

public class ObjPictures extends ObjJallelor
{
    public int     id;
    public int     user_id;
    public Date    created_at;
    public Date    updated_at;
    public String  type;
    public int     order;
    public boolean is_confirm;
    public String  path;
    public String  path_small;

    public ObjPictures()
    {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object object)
    {
        JsonPictures json = (JsonPictures) object;

        // Defaults for missing fields are written into the JSON object: is_confirm becomes "N",
        // both paths become empty strings and type becomes "image". None of the String fields is
        // null afterwards.
        if (null == json.is_confirm) json.is_confirm = "N";

        if (null == json.path) json.path = "";
        if (null == json.path_small) json.path_small = "";
        if (null == json.type) json.type = "image";

        created_at = stringToUtcDate(json.created_at);
        updated_at = stringToUtcDate(json.updated_at);
        id         = json.id;
        user_id    = json.user_id;
        order      = json.order;
        is_confirm = stringToBoolean(json.is_confirm);
        path       = json.path;
        path_small = json.path_small;
        type = json.type;
    }
}
