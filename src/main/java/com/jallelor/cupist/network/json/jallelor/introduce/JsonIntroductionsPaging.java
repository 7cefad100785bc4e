/*
 * Holds one page of introductions plus per_page, current_page, from, to and the prev and next page
 * strings.
 */
package com.jallelor.cupist.network.json.jallelor.introduce;

import java.util.ArrayList;

public class JsonIntroductionsPaging {

    public int per_page;
    public int current_page;
    public String prev_page_url;
    public String next_page_url;
    public int from;
    public int to;
    public ArrayList<JsonIntroductions> data;
}
