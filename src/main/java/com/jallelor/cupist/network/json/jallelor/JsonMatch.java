/*
 * Holds match preferences: categorical strings, integer min and max bounds for height and age, an
 * integer distance, and flag strings alongside the string timestamps.
 */
package com.jallelor.cupist.network.json.jallelor;

@SuppressWarnings("unused")
public class JsonMatch
{
	public int id;
	public int user_id;
	public String priority;
	public String religion;
	public String smoking;
	public String drinking;
	public String body_type;
	public int min_height;
	public int max_height;
	public int min_age;
	public int max_age;
	public String is_block_friend;
	public int distance;
	public String is_introduce_disable;
	public String created_at;
	public String updated_at;
}
