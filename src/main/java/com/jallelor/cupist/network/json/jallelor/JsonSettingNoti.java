/*
 * Holds sixteen string settings, NT00 through NT15, for one user, plus timestamps. Each setting is
 * its own field, so selecting one by index needs an explicit mapping.
 */
package com.jallelor.cupist.network.json.jallelor;

@SuppressWarnings("unused")
public class JsonSettingNoti
{
	public int id;
	public int user_id;
	public String NT00;
	public String NT01;
	public String NT02;
	public String NT03;
	public String NT04;
	public String NT05;
	public String NT06;
	public String NT07;
	public String NT08;
	public String NT09;
	public String NT10;
	public String NT11;
	public String NT12;
	public String NT13;
	public String NT14;
	public String NT15;
	public String created_at;
	public String updated_at;
}
