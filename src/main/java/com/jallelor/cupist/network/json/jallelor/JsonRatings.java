/*
 * Aggregate rating state: double scores and an average, attempt and free retry counts, an integer
 * level, amount and amount_limit, and flag strings. The scores are doubles, while the level and
 * all counts are integers.
 */
package com.jallelor.cupist.network.json.jallelor;

public class JsonRatings
{
	public int id;
	public int user_id;
	public double score;
	public double addtional_score;
	public int attempt_count;
	public double ave_score;
	public int level;
	public String is_complete;
	public String is_open;
	public int free_retry_count;
	public int amount_limit;
	public int amount;
	public int addtional_user_amount;
	public String updated_at;
}
