/*
 * One picture entry with full and small path strings, an is_confirm flag string and an integer
 * order.
 */
package com.jallelor.cupist.network.json.jallelor;

public class JsonPictures
{
	public int id;
	public int user_id;
	public String type;
	public String path;
	public String path_small;
	public String is_confirm;
	public int order;
	public String created_at;
	public String updated_at;
}
