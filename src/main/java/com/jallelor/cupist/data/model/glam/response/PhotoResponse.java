/*
 * Describes one user photo and fills nulls on initialize: empty strings for text, false for flags
 * and initDate() for timestamps.
 */
package com.jallelor.cupist.data.model.glam.response;

import java.util.Date;

public class PhotoResponse extends BaseResponse {

    public String id; // 아이디
    public String user_id; // 사용자 아이디
    public Boolean is_default; // 대표 사진

    public String type;
    public String path; // 주경로
    public String path_small;
    public Boolean is_confirm; // 검토여부
    /**
     * Primitive, so an absent order reads as 0, and initialize leaves it alone.
     */
    public int order; // 사진의 순서
    public Date created_at; // 생성 날짜
    public Date updated_at; // 업데이트 날짜

    @Override
    public void initialize() {
        if (id == null) id = "";
        if (user_id == null) user_id = "";
        if (type == null) type = "";
        if (path == null) path = "";
        if (path_small == null) path_small = "";
        if (is_confirm == null) is_confirm = false;
        if (created_at == null) created_at = initDate();
        if (updated_at == null) updated_at = initDate();
        // A missing flag means the photo is not marked as the representative one.
        if (is_default == null) is_default = false;
    }
}
