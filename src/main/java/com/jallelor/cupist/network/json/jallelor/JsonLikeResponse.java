/*
 * Wraps a single JsonFreePoint under like_point.
 */
package com.jallelor.cupist.network.json.jallelor;

@SuppressWarnings("unused")
public class JsonLikeResponse
{
	public JsonFreePoint like_point;
}
