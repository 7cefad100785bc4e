/*
 * Holds a matched span as offset and length, both 0 when unset.
 */
package com.jallelor.cupist.network.json.google;

public class JsonMatchdSubString {

    public int length;
    public int offset;
}
