/*
 * Turns a JsonIntroductionsPaging page into typed fields. The paging numbers and URLs are copied
 * as given, and each entry of data is converted through ObjIntroductions.parseObj in response
 * order.
 */
package com.jallelor.cupist.network.obj.jallelor.introduce;

import com.jallelor.cupist.network.json.jallelor.introduce.JsonIntroductions;
import com.jallelor.cupist.network.json.jallelor.introduce.JsonIntroductionsPaging;
import com.jallelor.cupist.network.obj.jallelor.ObjJallelor;

import java.util.ArrayList;

/**
 * 상세 소개 페이지
 */
public class ObjIntroductionsPaging extends ObjJallelor {
	public int per_page;
	public int current_page;
	public String next_page_url;
	public String prev_page_url;
	public int from;
	public int to;
	public ArrayList<ObjIntroductions> data;

	public ObjIntroductionsPaging() {
		TAG = getClass().getSimpleName();
	}

	@Override
	public void parseObj(Object object) {
		final JsonIntroductionsPaging o = (JsonIntroductionsPaging) object;

		// A missing next or previous page URL reaches callers as "" rather than null. A missing
		// data list becomes empty, so the loop converts nothing.
		if (o.next_page_url == null) o.next_page_url = "";
		if (o.prev_page_url == null) o.prev_page_url = "";
		if (o.data == null) o.data = new ArrayList<JsonIntroductions>();

		per_page = o.per_page;
		current_page = o.current_page;
		next_page_url = o.next_page_url;
		prev_page_url = o.prev_page_url;
		from = o.from;
		to = o.to;

		// Each entry gets its own ObjIntroductions, whose parseObj fills any missing dates with
		// the server-adjusted current time.
		data = new ArrayList<ObjIntroductions>();
		for (JsonIntroductions e : o.data) {
			ObjIntroductions obj = new ObjIntroductions();
			obj.parseObj(e);
			data.add(obj);
		}
	}
}
