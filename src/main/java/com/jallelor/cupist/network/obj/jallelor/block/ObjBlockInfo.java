package com.jallelor.cupist.network.obj.jallelor.block;

import com.jallelor.cupist.network.json.jallelor.block.JsonBlockInfo;
import com.jallelor.cupist.network.obj.jallelor.ObjJallelor;

/**
 * 차단 설정-내보여주기 설정, 차단 관련 정보 데이터
 */
public class ObjBlockInfo extends ObjJallelor {
	// 해당 차단 설정 여부
	public boolean is_set;
	// 해당 차단 설정 변경 가능 여부
	public boolean is_settable;
	// 해당 차단 설정 value
	public String value;

	@Override
	public void parseObj(Object object) {
		// The incoming JSON object is changed in place: null fields get their defaults written
		// back into it.
		final JsonBlockInfo o = (JsonBlockInfo) object;

		// A missing flag is read as "N", so an absent setting comes out as false (not set, not
		// settable).
		if (o.is_set == null) o.is_set = "N";
		if (o.is_settable == null) o.is_settable = "N";
		if (o.value == null) o.value = "";

		is_set = stringToBoolean(o.is_set);
		is_settable = stringToBoolean(o.is_settable);
		value = o.value;
	}
}
