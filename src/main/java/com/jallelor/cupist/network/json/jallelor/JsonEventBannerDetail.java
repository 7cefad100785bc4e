/*
 * Holds an id, a type string and an is_progress flag string.
 */
package com.jallelor.cupist.network.json.jallelor;

@SuppressWarnings("unused")
public class JsonEventBannerDetail
{
	public int id;
	public String type;
	public String is_progress;
}
