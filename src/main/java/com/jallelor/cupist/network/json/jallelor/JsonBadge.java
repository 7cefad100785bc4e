/*
 * Holds four integer counts; rating_count is marked deprecated and the other three are not.
 */
package com.jallelor.cupist.network.json.jallelor;

@SuppressWarnings("unused")
public class JsonBadge
{
	@Deprecated public int rating_count;
	public int list_count;
	public int more_count;
	public int today_count;
}
