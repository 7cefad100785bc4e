/*
 * One page of JsonUser entries, navigated by before, after and last cursor strings instead of page
 * numbers.
 */
package com.jallelor.cupist.network.json.jallelor;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class JsonStationsPaging
{
	public int per_page;
	public String before;
	public String after;
	public String last;
	public ArrayList<JsonUser> data;
}
