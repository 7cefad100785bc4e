package com.jallelor.cupist.network.obj.jallelor.gateway;

import com.jallelor.cupist.network.json.jallelor.gateway.JsonGatewayJoinStage;
import com.jallelor.cupist.network.obj.jallelor.ObjJallelor;

import java.util.Date;

import com.jallelor.cupist.data.TypeUtils;
import com.jallelor.cupist.data.types.StageType;

/**
 * 사용자 가입 단계 정보
 */
public class ObjGatewayJoinStage extends ObjJallelor {
	// 사용자 가입 단계 정보 고유번호
	public int id;
	// 사용자 고유번호
	public int user_id;
	// 가입 되었는지 여부 (기본값 : N)
	public boolean is_join;
	// 현재 사용자가 있는 가입 단계
	public StageType stage;
	// 가입 단계 정보가 작성 된 일자
	public Date created_at;
	// 가입 단계 정보가 수정 된 일자
	public Date updated_at;

	public ObjGatewayJoinStage() {
		TAG = getClass().getSimpleName();
	}

	@Override
	public void parseObj(Object object) {
		final JsonGatewayJoinStage o = (JsonGatewayJoinStage) object;

		// Missing dates become "" rather than null before stringToUtcDate, and a missing stage
		// becomes "" before the StageType lookup.
		if (o.is_join == null) o.is_join = "N";
		if (o.stage == null) o.stage = "";
		if (o.created_at == null) o.created_at = "";
		if (o.updated_at == null) o.updated_at = "";

		id = o.id;
		user_id = o.user_id;
		is_join = stringToBoolean(o.is_join);
		// The stage string is converted to the StageType here.
		stage = TypeUtils.getByCode(StageType.class, o.stage);
		created_at = stringToUtcDate(o.created_at);
		updated_at = stringToUtcDate(o.updated_at);
	}
}
