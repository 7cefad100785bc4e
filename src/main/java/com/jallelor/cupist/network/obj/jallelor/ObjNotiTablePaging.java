/*
 * Converts one page of notifications into paging metadata plus a list of ObjNotiTable. Each
 * element is parsed by its own parseObj, in the order the JSON gives.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonNotiTable;
import com.jallelor.cupist.network.json.jallelor.JsonNotiTablePaging;

import java.util.ArrayList;

public class ObjNotiTablePaging extends ObjJallelor
{
    public int               current_page;
    public String            next_page_url;
    public String            prev_page_url;
    public int               per_page;
    public int               from;
    public int               to;
    public ArrayList<ObjNotiTable> data;

    public ObjNotiTablePaging()
    {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object object)
    {
        JsonNotiTablePaging json = (JsonNotiTablePaging) object;

        // Absent page URLs reach callers as empty strings rather than null, and an absent data
        // list becomes empty so the loop is skipped. All of these defaults are written back into
        // the JSON object.
        if (null == json.next_page_url) json.next_page_url = "";
        if (null == json.prev_page_url) json.prev_page_url = "";
        if (null == json.data) json.data = new ArrayList<JsonNotiTable>();

        per_page = json.per_page;
        current_page = json.current_page;
        next_page_url = json.next_page_url;
        prev_page_url = json.prev_page_url;
        from = json.from;
        to = json.to;

        // A new list replaces any earlier one on every call. per_page, from and to are copied as
        // received and are not checked against the list size.
        data = new ArrayList<ObjNotiTable>();
        for (JsonNotiTable jsonNotiTable : json.data)
        {
            ObjNotiTable objNotiTable = new ObjNotiTable();
            objNotiTable.parseObj(jsonNotiTable);
            data.add(objNotiTable);
        }

    }
}
