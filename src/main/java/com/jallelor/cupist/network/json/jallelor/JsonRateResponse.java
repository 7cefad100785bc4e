/*
 * Pairs an is_rate_high_score flag string with a JsonFreePoint held under rating_point.
 */
package com.jallelor.cupist.network.json.jallelor;

public class JsonRateResponse
{
	public String is_rate_high_score;
	public JsonFreePoint rating_point;
}
