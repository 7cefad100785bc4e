/*
 * One rating entry linking user_id and rate_user_id, with an integer score and two flag strings.
 */
package com.jallelor.cupist.network.json.jallelor;

public class JsonRatingDetail
{
	public int id;
	public int user_id;
	public int rate_user_id;
	public int score;
	public String is_high_unlock;
	public String is_retry;
	public String created_at;
	public String updated_at;
}
