/*
 * Converts a JsonNotiTable into a notification entry with its type, open flag, timestamps and
 * related user, then picks a title for the related user's level from a string-array resource.
 * parseObj copies the fields first and calls createRuntimeValue last, because the title lookup
 * reads related_user_level.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.R;
import com.jallelor.cupist.network.json.jallelor.JsonNotiTable;
import com.jallelor.cupist.network.json.jallelor.JsonUser;

import java.util.Date;

import o.AppContextHolder;
import o.NotiTableTypes;

public class ObjNotiTable extends ObjJallelor
{
    public int            id;
    public int            related_user_id;
    public NotiTableTypes.Type type;
    public boolean        is_open;
    public Date           created_at;
    public Date           updated_at;
    public ObjUser        user;
    public int            related_user_level;

    // run time
    public String relatedShowLevel = "";

    public ObjNotiTable()
    {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object object)
    {
        JsonNotiTable json = (JsonNotiTable) object;
        // A missing type becomes "", a missing is_open becomes "Y" and a missing user becomes an
        // empty JsonUser, all set on the passed JSON object.
        if (null == json.type) json.type = "";
        if (null == json.is_open) json.is_open = "Y";
        if (null == json.user) json.user = new JsonUser();

        id                 = json.id;
        related_user_id    = json.related_user_id;
        type               = NotiTableTypes.fromValue(json.type);
        is_open            = stringToBoolean(json.is_open);
        related_user_level = json.related_user_level;
        created_at         = stringToUtcDate(json.created_at);
        updated_at         = stringToUtcDate(json.updated_at);
        user = new ObjUser();
        user.parseObj(json.user);

        createRuntimeValue();
    }

    private void createRuntimeValue()
    {
        // AppContextHolder.resources must be set before parsing. related_user_level is used
        // directly as an index, so a level of 2 picks the third title, and a value outside the
        // array's bounds throws ArrayIndexOutOfBoundsException.
        String[] relatedLevelTitles = AppContextHolder.resources.getStringArray(R.array.ArrayRelatedLevelTitle);
        relatedShowLevel = relatedLevelTitles[related_user_level];
    }
}
