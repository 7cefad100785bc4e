/*
 * Result callback for adding a Facebook sign-in, with one method for each rejection reason beside
 * plain success and failure; the friend-lack case carries the required minimum, and the block case
 * carries the rejected identification.
 */
package com.jallelor.cupist.data.source.authorization;

public interface AddFacebookAuthorizationLoadDataCallBack<T> {

    void onFacebookBlockException(String facebookId);

    void onFacebookDuplicateException();

    void onFacebookAuthDuplicateException();

    void onFacebookSameValueException();

    void onFacebookFriendLackException(int friendCountRule);

    void onFacebookSDKFriendPermissionDeniedException();

    void onDataLoaded(T data);

    void onDataNotAvailable();

}
