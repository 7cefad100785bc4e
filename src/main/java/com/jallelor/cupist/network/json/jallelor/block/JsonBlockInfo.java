/*
 * Holds a value with is_set and is_settable flags, all kept as strings.
 */
package com.jallelor.cupist.network.json.jallelor.block;

public class JsonBlockInfo {

    public String is_set;
    public String is_settable;
    public String value;
}
