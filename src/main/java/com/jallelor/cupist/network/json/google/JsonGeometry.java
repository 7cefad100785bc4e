/*
 * Wraps a single location, which stays null until something assigns it.
 */
package com.jallelor.cupist.network.json.google;

public class JsonGeometry {

    public JsonLocation location;
}
