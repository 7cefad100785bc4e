/*
 * Holds a join record: is_join and stage as text, two int ids, and text timestamps.
 */
package com.jallelor.cupist.network.json.jallelor.gateway;

public class JsonGatewayJoinStage {

    public String is_join;
    public String stage;
    public int id;
    public int user_id;
    public String created_at;
    public String updated_at;
}
