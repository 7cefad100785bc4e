/*
 * Contract for reading Facebook album photos, albums, birthday, friend count and gender, and for
 * checking a single permission, with every result delivered through FacebookLoadDataCallBack.
 */
package com.jallelor.cupist.data.source.facebook;

import com.jallelor.cupist.data.model.facebook.FacebookAlbum;
import com.jallelor.cupist.data.types.GenderType;

import java.util.Date;

public interface FacebookDataSource {
    void getAlbum(String url, FacebookLoadDataCallBack<FacebookAlbum.Photos> callBack);

    void getAlbums(FacebookLoadDataCallBack<FacebookAlbum[]> callBack);

    void getBirthday(FacebookLoadDataCallBack<Date> callBack);

    void getFriendsCount(FacebookLoadDataCallBack<Integer> callBack);

    void getGender(FacebookLoadDataCallBack<GenderType> callBack);

    void hasPermission(String permission, FacebookLoadDataCallBack<Boolean> callBack);
}
