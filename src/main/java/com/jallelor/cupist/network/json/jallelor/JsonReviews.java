package com.jallelor.cupist.network.json.jallelor;

/**
 * Holds an id, a user id and an is_confirm flag string.
 */
public class JsonReviews
{
	public int id;
	public int user_id;
	public String is_confirm;
}
