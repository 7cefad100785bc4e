/*
 * Bundles the join stage, a spending type list, a user, and assorted string fields and int counts;
 * ints read 0 when unset, while every object or string field reads null.
 */
package com.jallelor.cupist.network.json.jallelor.gateway;

import java.util.ArrayList;

public class JsonGateway {

    public JsonGatewayJoinStage join_stage;
    public ArrayList<JsonGatewaySpendingType> spending_type;
    public String additional_match_available;
    public int connection_refund_hours;
    public int connection_refund_message_count;
    public String has_other_authorizations;
    public String renew_facebook_token;
    public String renew_facebook_id;
    public int current_event_id;
    public String was_recommand;
    public JsonGatewayUser user;
}
