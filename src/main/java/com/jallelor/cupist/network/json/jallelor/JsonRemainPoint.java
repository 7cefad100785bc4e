/*
 * Holds an integer remains value tied to a store_id, with string timestamps.
 */
package com.jallelor.cupist.network.json.jallelor;

public class JsonRemainPoint
{
	public int id;
	public int store_id;
	public int remains;
	public String created_at;
	public String updated_at;
}
