/*
 * Converts one JsonStationPaging page into a list of ObjStationUser plus its paging numbers and
 * links. parseObj fills missing links with empty strings and a missing list with an empty one,
 * then parses each user in order. From the result it derives two values, isPossibleRead and
 * lastStationId.
 */
package com.jallelor.cupist.network.obj.jallelor.station;

import com.jallelor.cupist.network.json.jallelor.station.JsonStationPaging;
import com.jallelor.cupist.network.json.jallelor.station.JsonStationUser;
import com.jallelor.cupist.network.obj.jallelor.ObjJallelor;

import java.util.ArrayList;

import app.common.util.DebugLogger;

public class ObjStationPaging extends ObjJallelor {
    public int current_page;
    public ArrayList<ObjStationUser> data;
    public int from;
    public String next_page_url;
    public String prev_page_url;
    public int to;
    public int per_page;
    /**
     * Only ever switched from false to true inside parseObj and never reset there, so parsing a
     * second page into the same object keeps an earlier true.
     */
    public boolean isPossibleRead = false;
    public int lastStationId = 0;

    public ObjStationPaging() {
        super();
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object ojb) {
        JsonStationPaging data = (JsonStationPaging) ojb;
        if(data.next_page_url == null)
            data.next_page_url = "";
        if(data.prev_page_url == null)
            data.prev_page_url = "";
        if(data.data == null)
            data.data = new ArrayList<JsonStationUser>();

        this.per_page = data.per_page;
        this.current_page = data.current_page;
        this.next_page_url = data.next_page_url;
        this.prev_page_url = data.prev_page_url;
        this.from = data.from;
        this.to = data.to;
        this.data = new ArrayList<ObjStationUser>();
        for(JsonStationUser user : data.data){
            ObjStationUser objUser = new ObjStationUser();
            objUser.parseObj(user);
            // set once any user in the page is still unread
            isPossibleRead = !objUser.station.is_read ? true : isPossibleRead;
            this.data.add(objUser);
        }

        // Takes the station id of the final user: station ids 12, 9, 5 give 5. An empty page
        // leaves the field as it was, which is 0 on a new object.
        int size = this.data.size();
        if(size > 0)
            lastStationId = this.data.get(size-1).station.id;

        DebugLogger.logWithTag(TAG, "isPossibleRead : "+isPossibleRead);
    }
}
