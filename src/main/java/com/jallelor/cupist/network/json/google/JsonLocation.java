/*
 * Holds a coordinate pair; lng and lat read 0.0 when never set.
 */
package com.jallelor.cupist.network.json.google;

public class JsonLocation {

    public double lng;
    public double lat;
}
