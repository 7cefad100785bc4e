/*
 * Pairs a flag string with a nested JsonFreePoint held under join_point.
 */
package com.jallelor.cupist.network.json.jallelor;

public class JsonComplete
{
	public String is_insert_addtional_info;
	public JsonFreePoint join_point;
}
