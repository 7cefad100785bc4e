/*
 * Holds one comment paired with its language, both kept as text.
 */
package com.jallelor.cupist.network.json.jallelor.store;

public class JsonStoreEventDetail {

    public String language;
    public String comment;
}
