/*
 * One detail entry with its message_id, a context string and string timestamps.
 */
package com.jallelor.cupist.network.json.jallelor;

@SuppressWarnings("unused")
public class JsonMessageDetail
{
	public int id;
	public int message_id;
	public String context;
	public String created_at;
	public String updated_at;
}
