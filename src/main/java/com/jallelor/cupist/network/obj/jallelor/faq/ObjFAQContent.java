package com.jallelor.cupist.network.obj.jallelor.faq;

import com.jallelor.cupist.network.json.jallelor.faq.JsonFAQContent;
import com.jallelor.cupist.network.obj.jallelor.ObjJallelor;

import java.util.Date;

/**
 * 상세 FAQ
 */
public class ObjFAQContent extends ObjJallelor {
	// FAQ 컨텐츠 고유번호
	public int id;
	// FAQ 카테고리 고유번호
	public int faq_id;
	// FAQ 컨텐츠 제목
	public String title;
	// FAQ 컨텐츠 내용
	public String content;
	// FAQ 컨텐츠 작성 일자
	public Date created_at;
	// FAQ 컨텐츠 수정 일자
	public Date updated_at;

	@Override
	public void parseObj(Object object) {
		final JsonFAQContent o = (JsonFAQContent) object;

		// Only the text fields are defaulted; the dates go straight to stringToUtcDate and may be
		// null in the JSON.
		if (o.title == null) o.title = "";
		if (o.content == null) o.content = "";

		id = o.id;
		faq_id = o.faq_id;
		title = o.title;
		content = o.content;

		created_at = stringToUtcDate(o.created_at);
		updated_at = stringToUtcDate(o.updated_at);
	}
}
