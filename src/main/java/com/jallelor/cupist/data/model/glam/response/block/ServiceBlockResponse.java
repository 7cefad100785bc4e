/*
 * Describes a service block on a user; initialize() turns a null id or user_id into an empty
 * string and a null is_activate into false, leaving block_type possibly null.
 */
package com.jallelor.cupist.data.model.glam.response.block;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;
import com.jallelor.cupist.data.types.BlockType;

@Deprecated
public class ServiceBlockResponse extends BaseResponse {
    /**
     * 차단 고유 ID
     */
    public String id;
    /**
     * 차단을 당한 유저 ID
     */
    public String user_id;
    /**
     * 활성화 유무
     */
    public Boolean is_activate;
    /**
     * 차단 유형
     */
    public BlockType block_type;

    @Override
    public void initialize() {
        if (null == id) {
            id = "";
        }
        if (null == user_id) {
            user_id = "";
        }
        // Defaulting to false lets callers unbox is_activate directly.
        if (null == is_activate) {
            is_activate = false;
        }
    }
}
