package com.jallelor.cupist.network.obj.jallelor.block;

import com.jallelor.cupist.network.json.jallelor.block.JsonBlock;
import com.jallelor.cupist.network.json.jallelor.block.JsonBlockInfo;
import com.jallelor.cupist.network.obj.jallelor.ObjJallelor;

import o.rl;

/**
 * 차단 설정-내보여주기 차단 관련 데이터구조
 */
public class ObjBlock extends ObjJallelor {
	// Facebook 친구에게 내 프로필 보여주지 않기
	public ObjBlockInfo facebook;
	// 내 전화번호로 연락처에 저장된 친구에게 내 프로필 보여주지 않기
	public ObjBlockInfo phone;
	// 학교가 같은 사람에게 내 프로필 보여주지 않기
	public ObjBlockInfo education;
	// 회사가 같은 사람에게 내 프로필 보여주지 않기
	public ObjBlockInfo company;

	@Override
	public void parseObj(Object object) {
		final JsonBlock o = (JsonBlock) object;

		// Missing sections are replaced with empty JSON objects before parsing, so the four fields
		// below are never null after this method returns.
		if (o.facebook == null) o.facebook = new JsonBlockInfo();
		if (o.phone == null) o.phone = new JsonBlockInfo();
		if (o.education == null) o.education = new JsonBlockInfo();
		if (o.company == null) o.company = new JsonBlockInfo();

		facebook = new ObjBlockInfo();
		facebook.parseObj(o.facebook);

		phone = new ObjBlockInfo();
		phone.parseObj(o.phone);

		// 검사를 통과하지 못한 값은 비움
		education = new ObjBlockInfo();
		education.parseObj(o.education);
		// An education value that fails the rl check with argument 2 is kept as an empty string
		// instead of being dropped, so callers can test for "" and never need a null check.
		if (!rl.ˋ(education.value, 2)) education.value = "";

		company = new ObjBlockInfo();
		company.parseObj(o.company);
		// Company gets the same rule as education; facebook and phone values are kept without this
		// check.
		if (!rl.ˋ(company.value, 2)) company.value = "";
	}
}
