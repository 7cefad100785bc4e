/*
 * Holds an id and a source string for one entry in a photos list.
 */
package com.jallelor.cupist.network.json.facebook;

public class JsonFacebookSource {

    public String id;
    public String source;	// 페이스북 url
}
