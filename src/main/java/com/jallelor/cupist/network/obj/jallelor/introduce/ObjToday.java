/*
 * Builds the typed form of a JsonToday response by handing each section to its own converter. The
 * remain-time block goes to ObjIntroductionRemainTime, the top and middle lists go to
 * ObjIntroductions, the banners go to ObjEventBanner, and the older introductions go to
 * ObjIntroductionsPaging. Missing sections are first replaced on the input with empty objects or
 * lists. As a result, every field is non-null after parsing, and the nested converters apply their
 * own defaults.
 */
package com.jallelor.cupist.network.obj.jallelor.introduce;

import com.jallelor.cupist.network.json.jallelor.JsonEventBanner;
import com.jallelor.cupist.network.json.jallelor.introduce.JsonIntroductionRemainTime;
import com.jallelor.cupist.network.json.jallelor.introduce.JsonIntroductions;
import com.jallelor.cupist.network.json.jallelor.introduce.JsonIntroductionsPaging;
import com.jallelor.cupist.network.json.jallelor.introduce.JsonToday;
import com.jallelor.cupist.network.obj.jallelor.ObjJallelor;
import com.jallelor.cupist.network.obj.jallelor.ObjEventBanner;

import java.util.ArrayList;

public class ObjToday extends ObjJallelor {
	public ObjIntroductionRemainTime introduction_remain_time;
	public ArrayList<ObjIntroductions> introduction_top;
	public ArrayList<ObjIntroductions> introduction_middle;
	public ArrayList<ObjEventBanner> event_banner;
	public ObjIntroductionsPaging introduction_old;

	public ObjToday() {
		TAG = getClass().getSimpleName();
	}

	@Override
	public void parseObj(Object object) {
		final JsonToday o = (JsonToday) object;

		// With an empty remain-time object, ObjIntroductionRemainTime gives both dates the same
		// fallback string, computed once from the server-adjusted current time, so the two dates
		// come out equal.
		if (o.introduction_remain_time == null) o.introduction_remain_time = new JsonIntroductionRemainTime();
		if (o.introduction_top == null) o.introduction_top = new ArrayList<JsonIntroductions>();
		if (o.introduction_middle == null) o.introduction_middle = new ArrayList<JsonIntroductions>();
		if (o.event_banner == null) o.event_banner = new ArrayList<JsonEventBanner>();
		if (o.introduction_old == null) o.introduction_old = new JsonIntroductionsPaging();

		// 남은시간정보
		introduction_remain_time = new ObjIntroductionRemainTime();
		introduction_remain_time.parseObj(o.introduction_remain_time);
		// 추천상단정보
		ArrayList<ObjIntroductions> tmp_introduction_top = new ArrayList<ObjIntroductions>();
		// Each list is filled into a temporary and assigned only after all its entries parse. If a
		// cast or parse fails midway, the field keeps its previous value instead of holding a
		// half-filled list.
		for (JsonIntroductions e : o.introduction_top) {
			ObjIntroductions obj = new ObjIntroductions();
			obj.parseObj(e);
			tmp_introduction_top.add(obj);
		}
		introduction_top = tmp_introduction_top;
		// 추천사용자들정보
		ArrayList<ObjIntroductions> tmp_introduction_middle = new ArrayList<ObjIntroductions>();
		for (JsonIntroductions e : o.introduction_middle) {
			ObjIntroductions obj = new ObjIntroductions();
			obj.parseObj(e);
			tmp_introduction_middle.add(obj);
		}
		introduction_middle = tmp_introduction_middle;
		// 배너정보
		ArrayList<ObjEventBanner> tmp_event_banner = new ArrayList<ObjEventBanner>();
		for (JsonEventBanner e : o.event_banner) {
			ObjEventBanner obj = new ObjEventBanner();
			obj.parseObj(e);
			tmp_event_banner.add(obj);
		}
		event_banner = tmp_event_banner;
		// 지난소개정보
		introduction_old = new ObjIntroductionsPaging();
		// An empty paging object comes back with empty URLs and an empty data list through
		// ObjIntroductionsPaging's own null defaults.
		introduction_old.parseObj(o.introduction_old);
	}
}
