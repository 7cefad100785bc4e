/*
 * Opponent profile nested under data, holding an id, a nickname, a like message and a picture
 * list. It can be filled from a response, where initialize() defaults every null, or built from a
 * chat Opponent or from an OldOpponentInfoResponse. Each constructor that copies a source adds
 * exactly one picture.
 */
package com.jallelor.cupist.data.model.glam.response.connection;

import com.jallelor.cupist.chat.data.Opponent;
import com.jallelor.cupist.data.model.glam.response.BaseResponse;
import com.jallelor.cupist.data.model.glam.response.PhotoResponse;

import java.util.ArrayList;
import java.util.List;

public class OpponentInfoResponse extends BaseResponse {
    public Data data;

    @Override
    public void initialize() {
        if(null == data) {
            data = new Data();
        }
        data.initialize();
    }

    public OpponentInfoResponse(){}

    /**
     * data is initialized before copying, so pictures is an empty list ready for add and like is
     * non-null. The id and nickname are then taken as returned, without the empty-string
     * defaulting. The same picture URL fills both the full and the small path.
     */
    public OpponentInfoResponse(Opponent opponent) {
        data = new Data();
        data.initialize();

        data.id = opponent.getId();
        data.nickname = opponent.getNickname();

        PhotoResponse photoResponse = new PhotoResponse();
        photoResponse.initialize();
        photoResponse.path = opponent.getPictureUrl();
        photoResponse.path_small = opponent.getPictureUrl();
        data.pictures.add(photoResponse);
    }

    /**
     * Maps the old flat fields one to one, with picture_path and picture_small_path filling the
     * single photo's path and path_small. An old response that was never initialized can carry
     * nulls into data.
     */
    public OpponentInfoResponse(OldOpponentInfoResponse opponent) {
        data = new Data();
        data.initialize();

        data.id = opponent.id;
        data.nickname = opponent.nickname;

        PhotoResponse photoResponse = new PhotoResponse();
        photoResponse.initialize();
        photoResponse.path = opponent.picture_path;
        photoResponse.path_small = opponent.picture_small_path;
        data.pictures.add(photoResponse);
    }

    public static class Data {
        public String id;
        public String nickname;
        public Like like;
        public List<PhotoResponse> pictures;


        public void initialize() {
            if(null == id) {
                id = "";
            }
            if(null == nickname) {
                nickname = "";
            }
            if(null == like) {
                like = new Like();
            }
            // Runs on both a received Like and a freshly created one, so like_message is never
            // null afterwards.
            like.initialize();
            if(null == pictures) {
                pictures = new ArrayList<>();
            }

            for(PhotoResponse photo : pictures) {
                photo.initialize();
            }
        }

        public static class Like {
            public String like_message;

            public void initialize() {
                if(null == like_message) {
                    like_message = "";
                }
            }
        }
    }
}
