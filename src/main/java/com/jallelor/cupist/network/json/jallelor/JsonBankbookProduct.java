/*
 * One product entry with an integer point amount, type and desc strings, and string timestamps.
 */
package com.jallelor.cupist.network.json.jallelor;

@SuppressWarnings("unused")
public class JsonBankbookProduct
{
	public int id;
	public int point;
	public String type;
	public String desc;
	public String created_at;
	public String updated_at;
}
