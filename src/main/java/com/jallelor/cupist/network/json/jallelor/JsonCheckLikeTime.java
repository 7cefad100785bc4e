/*
 * Holds a date string together with a timezone_type integer and a timezone string.
 */
package com.jallelor.cupist.network.json.jallelor;

@SuppressWarnings("unused")
public class JsonCheckLikeTime
{
	public String date;
	public int timezone_type;
	public String timezone;
}
