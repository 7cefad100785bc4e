/*
 * Same page layout as JsonNotiTablePaging, except that its data list holds JsonPurchase entries.
 */
package com.jallelor.cupist.network.json.jallelor;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class JsonPuchasePaging
{
	public int current_page;
	public ArrayList<JsonPurchase> data;
	public int from;
	public String next_page_url;
	public int per_page;
	public String prev_page_url;
	public int to;
}
