/*
 * One banner entry with language, title, webpage and image strings, plus a nested
 * JsonEventBannerDetail.
 */
package com.jallelor.cupist.network.json.jallelor;

@SuppressWarnings("unused")
public class JsonEventBanner
{
	public int id;
	public int event_banner_id;
	public String lang;
	public String title;
	public String webpage;
	public String banner_image;
	public JsonEventBannerDetail event_banner;
}
