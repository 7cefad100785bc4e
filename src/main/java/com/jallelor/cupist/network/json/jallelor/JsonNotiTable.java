/*
 * One notification-table entry with a type, an is_open flag string, a related user id and level,
 * and a nested JsonUser.
 */
package com.jallelor.cupist.network.json.jallelor;

@SuppressWarnings("unused")
public class JsonNotiTable
{
	public int id;
	public int related_user_id;
	public int related_user_level;
	public String type;
	public String is_open;
	public String created_at;
	public String updated_at;
	public JsonUser user;
}
