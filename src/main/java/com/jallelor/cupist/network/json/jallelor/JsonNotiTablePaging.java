/*
 * One page of JsonNotiTable entries, with the page number, the per-page size, from and to bounds,
 * and previous and next page URL strings.
 */
package com.jallelor.cupist.network.json.jallelor;

import java.util.ArrayList;

public class JsonNotiTablePaging
{
	public int current_page;
	public ArrayList<JsonNotiTable> data;
	public int from;
	public String next_page_url;
	public int per_page;
	public String prev_page_url;
	public int to;
}
