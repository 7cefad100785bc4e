/*
 * Pairs a cursors object with a next string; either stays null when unset.
 */
package com.jallelor.cupist.network.json.facebook;

public class JsonFacebookPaging {

    public JsonFacebookCursors cursors;
    public String next;
}
