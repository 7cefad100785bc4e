package com.jallelor.cupist.network.obj.jallelor.gateway;

import com.jallelor.cupist.network.json.jallelor.gateway.JsonGateway;
import com.jallelor.cupist.network.json.jallelor.gateway.JsonGatewayJoinStage;
import com.jallelor.cupist.network.json.jallelor.gateway.JsonGatewaySpendingType;
import com.jallelor.cupist.network.json.jallelor.gateway.JsonGatewayUser;
import com.jallelor.cupist.network.obj.jallelor.ObjJallelor;

import java.util.ArrayList;

import o.rj;
import o.rn;
import o.rq;
import o.u192;

/**
 * 게이트웨이 정보
 */
public class ObjGateway extends ObjJallelor {
	// 추천 여부
	public boolean was_recommand;
	// 진행 된 이벤트 고유번호
	public int current_event_id;
	// 매칭 신청 가능 유무
	public boolean additional_match_available;
	// 페이스북 토큰 재발급 여부
	public boolean renew_facebook_token;
	// 재발급받을 페이스북 토큰의 페이스북 고유번호
	public String renew_facebook_id;
	// 다른 기기에서 로그인 된 사용자(로그아웃 시 서버에 로그아웃 요청 필요 유무)
	public boolean has_other_authorizations;
	// Refund를 위해 감소해주어야 할 메세지 수
	public int connection_refund_message_count;
	// Refund 위해 차감해주어야 할 시간(hour)
	public int connection_refund_hours;
	// 사용자 정보
	public ObjGatewayUser user;
	// 사용자 가입 단계 정보
	public ObjGatewayJoinStage join_stage;
	// 포인트 사용 타입
	public ArrayList<ObjGatewaySpendingType> spending_type;

	public ObjGateway() {
		TAG = getClass().getSimpleName();
	}

	@Override
	public void parseObj(Object object) {
		final JsonGateway o = (JsonGateway) object;

		// was_recommand defaults to "Y", unlike every other flag here, so a missing value counts
		// as already recommended.
		if (o.was_recommand == null) o.was_recommand = "Y";
		if (o.additional_match_available == null) o.additional_match_available = "N";
		if (o.renew_facebook_token == null) o.renew_facebook_token = "N";
		if (o.renew_facebook_id == null) o.renew_facebook_id = "";
		if (o.has_other_authorizations == null) o.has_other_authorizations = "N";
		if (o.user == null) o.user = new JsonGatewayUser();
		if (o.join_stage == null) o.join_stage = new JsonGatewayJoinStage();
		if (o.spending_type == null) o.spending_type = new ArrayList<JsonGatewaySpendingType>();

		was_recommand = stringToBoolean(o.was_recommand);
		current_event_id = o.current_event_id;
		additional_match_available = stringToBoolean(o.additional_match_available);
		renew_facebook_token = stringToBoolean(o.renew_facebook_token);
		renew_facebook_id = o.renew_facebook_id;
		has_other_authorizations = stringToBoolean(o.has_other_authorizations);
		connection_refund_message_count = o.connection_refund_message_count;
		connection_refund_hours = o.connection_refund_hours;
		user = new ObjGatewayUser();
		// A response without a user object is passed to ObjGatewayUser as an empty user, whose
		// fields take ObjGatewayUser's defaults.
		user.parseObj(o.user);
		join_stage = new ObjGatewayJoinStage();
		join_stage.parseObj(o.join_stage);
		spending_type = new ArrayList<ObjGatewaySpendingType>();
		// Each spending type's parseObj also pushes its point cost to other components, so this
		// loop has side effects beyond building the list.
		for (JsonGatewaySpendingType e : o.spending_type) {
			ObjGatewaySpendingType obj = new ObjGatewaySpendingType();
			obj.parseObj(e);
			spending_type.add(obj);
		}

		// 사용자 정보 저장
		u192.ॱ().ˎ("user_id", user.id);
		// The parsed user fields are written to the u192 store on every gateway parse; later reads
		// see the latest values.
		u192.ॱ().ˎ("age", user.age);
		u192.ॱ().ˏ("user_gender", user.gender.ˊ());
		u192.ॱ().ˏ("user_nick", user.nickname);
		// Profile image paths are written only when at least one picture exists; with no pictures,
		// any earlier stored paths are left unchanged.
		if (user.pictures.size() > 0) {
			u192.ॱ().ˏ("user_img_path", user.pictures.get(0).path);
			u192.ॱ().ˏ("user_img_path_small", user.pictures.get(0).path_small);
		}
		u192.ॱ().ˊ("additional_match_available", additional_match_available);
		u192.ॱ().ˊ("is_introduce_disable", user.is_introduce_disable);
		u192.ॱ().ˊ("is_facebook_renew", renew_facebook_token);
		u192.ॱ().ˎ("connection_refund_message_count", connection_refund_message_count);
		u192.ॱ().ˎ("connection_refund_hours", connection_refund_hours);
		// Coordinates are narrowed from double to float for storage, which loses some precision.
		u192.ॱ().ˊ("gps_lat", (float) user.lat);
		u192.ॱ().ˊ("gps_lon", (float) user.lon);

		// These calls run after the store writes above and receive the freshly parsed age, gender,
		// id and nickname.
		rj.ˋ(user.age, user.gender);
		rj.ˎ();
		rq.ˎ(user.id, user.nickname);
		rn.ˎ().ˊ();
	}
}
