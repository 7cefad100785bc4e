/*
 * One purchase entry with a context string, integer increase and decrease amounts, and a nested
 * JsonRemainPoint.
 */
package com.jallelor.cupist.network.json.jallelor;

@SuppressWarnings("unused")
public class JsonPurchase
{
	public int id;
	public int user_id;
	public String context;
	public int increase;
	public int decrease;
	public JsonRemainPoint remain_points;
	public String created_at;
	public String updated_at;
}
