/*
 * A flat opponent profile with an id, a nickname and two picture paths; initialize() replaces each
 * null string with an empty one. OpponentInfoResponse has a constructor that converts this form
 * into its nested picture-list form.
 */
package com.jallelor.cupist.data.model.glam.response.connection;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;

@Deprecated
public class OldOpponentInfoResponse extends BaseResponse {

    public String id;
    public String nickname;
    public String picture_path;
    public String picture_small_path;

    @Override
    public void initialize() {
        if (null == id) {
            id = "";
        }
        if (null == nickname) {
            nickname = "";
        }
        if (null == picture_path) {
            picture_path = "";
        }
        if (null == picture_small_path) {
            picture_small_path = "";
        }
    }
}
