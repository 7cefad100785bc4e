/*
 * A message record with a type, an is_open flag string and timestamps; its message_details list
 * holds JsonMessageDetail entries, and each entry has its own message_id field.
 */
package com.jallelor.cupist.network.json.jallelor;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class JsonMessage
{
	public int id;
	public int user_id;
	public String type;
	public String is_open;
	public String created_at;
	public String updated_at;
	public ArrayList<JsonMessageDetail> message_details;
}
