/*
 * Holds the before and after cursor strings of one result page.
 */
package com.jallelor.cupist.network.json.facebook;

public class JsonFacebookCursors {

    public String before;
    public String after;
}
