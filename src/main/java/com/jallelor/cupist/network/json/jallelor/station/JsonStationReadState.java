/*
 * Holds an is_read flag as text, with an int id and creation time.
 */
package com.jallelor.cupist.network.json.jallelor.station;

public class JsonStationReadState {

    public String is_read;
    public int id;
    public String created_at;
}
