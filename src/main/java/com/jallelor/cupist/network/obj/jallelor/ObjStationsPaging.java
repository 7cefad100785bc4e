/*
 * Converts a cursor-style page of users into per_page, the before, after and last markers, and a
 * list of parsed ObjUser objects.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonStationsPaging;
import com.jallelor.cupist.network.json.jallelor.JsonUser;

import java.util.ArrayList;

public class ObjStationsPaging extends ObjJallelor
{
    public int                  per_page;
    public int                  before;
    public int                  after;
    public int                  last;
    public ArrayList<ObjUser> data;

    public ObjStationsPaging()
    {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object object)
    {
        JsonStationsPaging json = (JsonStationsPaging) object;
        if (null == json.data) json.data = new ArrayList<JsonUser>();

        per_page = json.per_page;
        // Each absent marker becomes -1 and a present one goes through Integer.valueOf. A -1
        // therefore means "not supplied" and cannot be told apart from a real -1.
        if (json.before == null) before = -1;
        else before = Integer.valueOf(json.before);

        if (json.after == null) after = -1;
        else after = Integer.valueOf(json.after);

        if (json.last == null) last = -1;
        else last = Integer.valueOf(json.last);

        // Users are parsed in JSON order. An absent data list was replaced by an empty one
        // earlier, so data is never null.
        data = new ArrayList<ObjUser>();
        for (JsonUser jsonUser : json.data)
        {
            ObjUser objUser = new ObjUser();
            objUser.parseObj(jsonUser);
            data.add(objUser);
        }
    }
}
