package com.jallelor.cupist.network.obj.jallelor.introduce;

import com.jallelor.cupist.network.json.jallelor.introduce.JsonIntroductionRemainTime;
import com.jallelor.cupist.network.obj.jallelor.ObjJallelor;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.common.util.DateDiffUtils;

/**
 * 소개남은 시간정보
 */
public class ObjIntroductionRemainTime extends ObjJallelor {
	// 현재 시각
	public Date current_time;
	// 소개 시작 시각
	public Date introduction_time;

	public ObjIntroductionRemainTime() {
		TAG = getClass().getSimpleName();
	}

	@Override
	public void parseObj(Object object) {
		final String dateFormatString = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat ft = new SimpleDateFormat(dateFormatString);
		// The fallback time is the current time after passing through adjustToServerTime, written in the same
		// pattern that stringToUtcDate reads.
		final String timeNow = ft.format(new Date(DateDiffUtils.adjustToServerTime(System.currentTimeMillis())));
		final JsonIntroductionRemainTime o = (JsonIntroductionRemainTime) object;

		// When the server omits a time, both fields fall back to now, so the remaining interval
		// comes out as zero.
		if (o.current_time == null) o.current_time = timeNow;
		if (o.introduction_time == null) o.introduction_time = timeNow;

		current_time = stringToUtcDate(o.current_time);
		introduction_time = stringToUtcDate(o.introduction_time);
	}
}
