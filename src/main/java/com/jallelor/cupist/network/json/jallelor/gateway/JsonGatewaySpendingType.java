/*
 * Holds one spending type: its type, desc and usage text, an int point value and id.
 */
package com.jallelor.cupist.network.json.jallelor.gateway;

public class JsonGatewaySpendingType {

    public String type;
    public String desc;
    public int point;
    public String usage;
    public int id;
    public String created_at;
    public String updated_at;
}
