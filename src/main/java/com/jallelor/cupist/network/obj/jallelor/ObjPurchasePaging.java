/*
 * Converts one page of purchase history into paging metadata plus a list of ObjPurChase. Each
 * entry is parsed in JSON order, and parsing an entry also builds its display strings.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonPuchasePaging;
import com.jallelor.cupist.network.json.jallelor.JsonPurchase;

import java.util.ArrayList;

public class ObjPurchasePaging extends ObjJallelor
{
    public int               current_page;
    public String            next_page_url;
    public String            prev_page_url;
    public int               per_page;
    public int               from;
    public int               to;
    public ArrayList<ObjPurChase> data;

    public ObjPurchasePaging()
    {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object object)
    {
        JsonPuchasePaging json = (JsonPuchasePaging) object;

        // Absent page URLs become empty strings and an absent data list becomes empty, all written
        // back into the JSON object. As a result next_page_url, prev_page_url and data are never
        // null after parsing.
        if (null == json.next_page_url) json.next_page_url = "";
        if (null == json.prev_page_url) json.prev_page_url = "";
        if (null == json.data) json.data = new ArrayList<JsonPurchase>();

        per_page = json.per_page;
        current_page = json.current_page;
        next_page_url = json.next_page_url;
        prev_page_url = json.prev_page_url;
        from = json.from;
        to = json.to;

        // Each element is parsed independently. per_page, from and to are copied as received and
        // are not compared with the list's length.
        data = new ArrayList<ObjPurChase>();
        for (JsonPurchase jsonPurchase : json.data)
        {
            ObjPurChase objPurChase = new ObjPurChase();
            objPurChase.parseObj(jsonPurchase);
            data.add(objPurChase);
        }

    }
}
