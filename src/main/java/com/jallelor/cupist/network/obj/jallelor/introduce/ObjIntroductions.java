package com.jallelor.cupist.network.obj.jallelor.introduce;

import com.jallelor.cupist.network.json.jallelor.JsonUser;
import com.jallelor.cupist.network.json.jallelor.introduce.JsonIntroductions;
import com.jallelor.cupist.network.obj.jallelor.ObjJallelor;
import com.jallelor.cupist.network.obj.jallelor.ObjUser;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.common.util.DateDiffUtils;

/**
 * 상세 소개 정보
 */
public class ObjIntroductions extends ObjJallelor {
	// 소개 고유번호
	public int id;
	// 사용자 고유번호
	public int user_id;
	// 소개 사용자 고유번호
	public int introduction_user_id;
	// 소개 생성 일자
	public Date created_at;
	// 소개 수정 일자
	public Date updated_at;
	// 오픈 여부
	public boolean is_open;
	// New가 새로 뿌려져야 하는 사용자인지 여부
	public boolean is_new;
	// 리워드 여부
	public boolean is_reward;
	// 소개 사용자 데이터 구조
	public ObjUser introduction_user;

	public ObjIntroductions() {
		TAG = getClass().getSimpleName();
	}

	@Override
	public void parseObj(Object object) {
		final String dateFormatString = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat ft = new SimpleDateFormat(dateFormatString);
		// The fallback is the adjustToServerTime-adjusted current time, formatted with the same pattern the date
		// parser expects.
		final String timeNow = ft.format(new Date(DateDiffUtils.adjustToServerTime(System.currentTimeMillis())));
		final JsonIntroductions o = (JsonIntroductions) object;

		// Missing timestamps become "now" rather than null, so sorting or showing these dates
		// never meets a null.
		if (o.created_at == null) o.created_at = timeNow;
		if (o.updated_at == null) o.updated_at = timeNow;
		// A missing user is parsed from an empty JsonUser, so introduction_user is never null,
		// although its fields may be empty.
		if (o.introduction_user == null) o.introduction_user = new JsonUser();
		// Missing open, new and reward flags default to "N", which reads as false.
		if (o.is_open == null) o.is_open = "N";
		if (o.is_new == null) o.is_new = "N";
		if (o.is_reward == null) o.is_reward = "N";

		id = o.id;
		user_id = o.user_id;
		introduction_user_id = o.introduction_user_id;
		created_at = stringToUtcDate(o.created_at);
		updated_at = stringToUtcDate(o.updated_at);
		is_open = stringToBoolean(o.is_open);
		is_new = stringToBoolean(o.is_new);
		is_reward = stringToBoolean(o.is_reward);
		introduction_user = new ObjUser();
		introduction_user.parseObj(o.introduction_user);
	}
}
