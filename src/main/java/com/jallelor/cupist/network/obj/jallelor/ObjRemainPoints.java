/*
 * Converts a JsonRemainPoint into a store's remaining point balance with its ids and timestamps.
 * It fills in no defaults; ObjPurChase supplies an empty JSON object when the field is absent.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonRemainPoint;

import java.util.Date;

public class ObjRemainPoints extends ObjJallelor
{
    public  int  id        ;
    public  int  store_id  ;
    public  Date created_at;
    public  Date updated_at;
    public  int  remains   ;

    public ObjRemainPoints()
    {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object object)
    {
        JsonRemainPoint json = (JsonRemainPoint) object;

        created_at = stringToUtcDate(json.created_at);
        updated_at = stringToUtcDate(json.updated_at);
        id         = json.id;
        store_id   = json.store_id;
        remains    = json.remains;
    }
}
