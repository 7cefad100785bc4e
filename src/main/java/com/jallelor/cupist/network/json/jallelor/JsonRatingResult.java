/*
 * Holds a JsonUser under users, together with integer upper and lower levels.
 */
package com.jallelor.cupist.network.json.jallelor;

@SuppressWarnings("unused")
public class JsonRatingResult
{
	public JsonUser users;
	public int upper_level;
	public int lower_level;
}
