/*
 * Converts one JsonConnection, including its list of per-user details, into typed fields. Null
 * strings are first replaced in the source object. Then the dates go through stringToUtcDate, the
 * Y/N flags through stringToBoolean, each detail through ObjConnectionDetail.parseObj, and the
 * state code through TypeUtils.getByCode into ConnectionStateType.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonConnection;
import com.jallelor.cupist.network.json.jallelor.JsonConnectionDetail;

import java.util.ArrayList;
import java.util.Date;

import com.jallelor.cupist.data.TypeUtils;
import com.jallelor.cupist.data.types.ConnectionStateType;

public class ObjConnections extends ObjJallelor {

    /* BEGIN variable */
    public int id;
    public int user_sender;
    public int user_receiver;

    public ConnectionStateType state;
    public boolean is_refund;
    public Date refund_standard_time;
    public Date created_at;
    public Date updated_at;

    public ArrayList<ObjConnectionDetail> connection_details;
    public String chat_server_url;
    public boolean is_refundable;

    public int open_user;
    /* END variable */


    public ObjConnections() {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object objJson) {
        JsonConnection jc = (JsonConnection) objJson;

        // A missing state becomes "X" so the lookup at the end receives a code. This matches the
        // default that ObjConnectionDetail uses for its own state.
        if(jc.state == null) {
            jc.state = "X";
        }

        if(jc.is_refund == null){
            jc.is_refund = "N";
        }

        if (jc.is_refundable == null) {
            jc.is_refundable = "N";
        }

        if (jc.chat_server_url == null) {
            jc.chat_server_url = "";
        }

        if (jc.connection_details == null) {
            jc.connection_details = new ArrayList<>();
        }

        created_at = stringToUtcDate(jc.created_at);
        updated_at = stringToUtcDate(jc.updated_at);
        // A missing refund_standard_time also becomes the adjusted current time rather than null,
        // so this field alone cannot show that the value was absent.
        refund_standard_time = stringToUtcDate(jc.refund_standard_time);

        id = jc.id;
        user_sender = jc.user_sender;
        user_receiver = jc.user_receiver;

        is_refund = stringToBoolean(jc.is_refund);
        is_refundable = stringToBoolean(jc.is_refundable);
        chat_server_url = jc.chat_server_url;
        // Details are rebuilt into a new list in source order, and a missing list gives an empty
        // one.
        connection_details = new ArrayList<>();

        for(JsonConnectionDetail jcd : jc.connection_details){
            ObjConnectionDetail ocd = new ObjConnectionDetail();
            ocd.parseObj(jcd);
            connection_details.add(ocd);
        }

        open_user = jc.open_user;
        state = TypeUtils.getByCode(ConnectionStateType.class, jc.state);
    }
}
