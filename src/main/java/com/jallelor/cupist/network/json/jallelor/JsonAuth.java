/*
 * Plain holder for one entry with a type, an identification string, an is_verified flag string and
 * timestamps kept as strings.
 */
package com.jallelor.cupist.network.json.jallelor;

@SuppressWarnings("unused")
public class JsonAuth
{
	public int id;
	public int user_id;
	public String type;
	public String identification;
	public String is_verified;
	public String created_at;
	public String updated_at;
}
