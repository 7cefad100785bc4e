/*
 * Holds one titled content item with its own id, faq_id and text timestamps.
 */
package com.jallelor.cupist.network.json.jallelor.faq;

public class JsonFAQContent {

    public String content;
    public String created_at;
    public int faq_id;
    public int id;
    public String title;
    public String updated_at;
}
