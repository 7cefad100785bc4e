/*
 * Pairs a result string with an integer point amount. JsonComplete, JsonLikeResponse and
 * JsonRateResponse each nest one of these.
 */
package com.jallelor.cupist.network.json.jallelor;

public class JsonFreePoint
{
	public String result;
	public int point;
}
