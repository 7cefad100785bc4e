/*
 * Converts a JsonGatewayUser into typed fields. Null text and flag values are first defaulted in
 * place on the input, flag strings become booleans through stringToBoolean, and each picture entry
 * is converted by its own ObjPictures.parseObj into a new list.
 */
package com.jallelor.cupist.network.obj.jallelor.gateway;

import com.jallelor.cupist.network.json.jallelor.JsonPictures;
import com.jallelor.cupist.network.json.jallelor.gateway.JsonGatewayUser;
import com.jallelor.cupist.network.obj.jallelor.ObjJallelor;
import com.jallelor.cupist.network.obj.jallelor.ObjPictures;

import java.util.ArrayList;

import o.u14fb;
import o.u1526;

/**
 * 게이트웨이 사용자 정보
 */
public class ObjGatewayUser extends ObjJallelor {
	// 유저 고유번호
	public int id;
	// 닉네임
	public String nickname;
	// 성별
	public u14fb.u2cb gender;
	// 나이
	public int age;
	// 결혼 유무
	public u1526.u2cb relationship;
	// 탈퇴한 회원인지 여부
	public boolean is_out;
	// 차단당한 회원인지 여부
	public boolean is_block;
	// 소개 비활성화 여부
	public boolean is_introduce_disable;
	// 프로필 이미지 리스트
	public ArrayList<ObjPictures> pictures;
	// 위도
	public double lat;
	// 경도
	public double lon;

	public ObjGatewayUser() {
		TAG = getClass().getSimpleName();
	}

	@Override
	public void parseObj(Object object) {
		final JsonGatewayUser o = (JsonGatewayUser) object;

		// Defaults are written into the caller's JsonGatewayUser itself, so that object is
		// modified. A missing flag becomes "N", and a missing picture list becomes empty, so the
		// loop below runs zero times instead of throwing on a null list.
		if (o.nickname == null) o.nickname = "";
		if (o.gender == null) o.gender = "";
		if (o.relationship == null) o.relationship = "";
		if (o.is_out == null) o.is_out = "N";
		if (o.is_block == null) o.is_block = "N";
		if (o.is_introduce_disable == null) o.is_introduce_disable = "N";
		if (o.pictures == null) o.pictures = new ArrayList<JsonPictures>();

		id = o.id;
		nickname = o.nickname;
		gender = u14fb.ˊ(o.gender);
		age = o.age;
		relationship = u1526.ˎ(o.relationship);
		is_out = stringToBoolean(o.is_out);
		is_block = stringToBoolean(o.is_block);
		is_introduce_disable = stringToBoolean(o.is_introduce_disable);
		lon = o.lon;
		lat = o.lat;
		// 사진정보
		pictures = new ArrayList<ObjPictures>();
		// The list is rebuilt on every call in response order, and it is empty, never null, after
		// parsing. ObjGateway reads entry 0 only when the size is above zero.
		for (JsonPictures e : o.pictures) {
			ObjPictures obj = new ObjPictures();
			obj.parseObj(e);
			pictures.add(obj);
		}
	}
}
