/*
 * Holds one titled group with its list of contents, region, int id and text timestamps.
 */
package com.jallelor.cupist.network.json.jallelor.faq;

import java.util.ArrayList;

public class JsonFAQ {

    public String region;
    public String created_at;
    public ArrayList<JsonFAQContent> faq_contents;
    public int id;
    public String title;
    public String updated_at;
}
