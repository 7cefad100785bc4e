package com.jallelor.cupist.network.obj.jallelor.gateway;

import com.jallelor.cupist.network.json.jallelor.gateway.JsonGatewaySpendingType;
import com.jallelor.cupist.network.obj.jallelor.ObjJallelor;

import o.u14d3;
import o.u14d5;
import o.u1690;

/**
 * 포인트 사용 타입
 */
public class ObjGatewaySpendingType extends ObjJallelor {
	// 포인트 사용 타입 고유번호
	public int id;
	// 포인트 사용 타입
	public String type;
	// 해당 타입이 필요로 하는 포인트
	public int point;
	// 포인트 사용 타입에 대한 설명
	public String desc;
	// 해당 타입 작성 일자
	public String created_at;
	// 해당 타입 수정 일자
	public String updated_at;
	// 포인트 타입이 적용 되는 부분
	public u1690.iF usage;

	public ObjGatewaySpendingType() {
		TAG = getClass().getSimpleName();
	}

	@Override
	public void parseObj(Object object) {
		final JsonGatewaySpendingType o = (JsonGatewaySpendingType) object;

		// usage defaults to "" so that both the enum conversion and the point calls below always
		// receive a non-null key.
		if (o.type == null) o.type = "";
		if (o.desc == null) o.desc = "";
		if (o.created_at == null) o.created_at = "";
		if (o.updated_at == null) o.updated_at = "";
		if (o.usage == null) o.usage = "";

		id = o.id;
		type = o.type;
		point = o.point;
		desc = o.desc;
		created_at = o.created_at;
		updated_at = o.updated_at;
		usage = u1690.ˋ(o.usage);

		// 사용 타입별 포인트 전달
		u1690.ˎ(o.usage, o.point);
		u14d3.ˎ(o.usage, o.point);
		u14d5.ॱ(o.usage, o.point);
	}
}
