/*
 * Holds a stage string and an is_join flag string for one user, with string timestamps.
 */
package com.jallelor.cupist.network.json.jallelor;

public class JsonUserJoinStage
{
	public int id;
	public int user_id;
	public String stage;
	public String is_join;
	public String created_at;
	public String updated_at;
}
