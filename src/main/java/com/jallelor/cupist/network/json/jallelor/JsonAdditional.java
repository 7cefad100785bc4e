/*
 * Plain holder pairing a context string with its own id and a user id.
 */
package com.jallelor.cupist.network.json.jallelor;

@SuppressWarnings("unused")
public class JsonAdditional
{
	public int id;
	public String context;
	public int user_id;
}
