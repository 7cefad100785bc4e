/*
 * Fetches Facebook profile data through a single remote data source, created per instance, with
 * getInstance returning a lazily built shared one. Permission and gender queries pass straight
 * through to it. Friends count, birthday, albums and album pages each take two asynchronous steps:
 * first they ask the remote source whether the matching permission is granted, and only on a true
 * answer do they issue the real fetch with the caller's callback. A false answer is reported as
 * onPermissionDeniedException, and errors raised by the permission query are forwarded to the
 * caller unchanged.
 */
package com.jallelor.cupist.data.source.facebook;

import com.jallelor.cupist.data.model.facebook.FacebookAlbum;
import com.jallelor.cupist.data.types.GenderType;

import java.util.Date;

public class FacebookRepository implements FacebookDataSource {
    /**
     * Facebook permission names checked before the guarded fetches below; "email" and
     * "public_profile" appear only as literals in the combined list.
     */
    public static final String PERMISSION_USER_FRIENDS = "user_friends";
    public static final String PERMISSION_USER_PHOTOS = "user_photos";
    public static final String PERMISSION_USER_BIRTHDAY = "user_birthday";
    /**
     * All five permissions together, for a caller that requests everything at once.
     */
    public static final String[] PERMISSIONS_ALL =
            {PERMISSION_USER_FRIENDS, "email", PERMISSION_USER_PHOTOS, "public_profile", PERMISSION_USER_BIRTHDAY};
    /**
     * Single-element arrays, each wrapping one permission, for callers that request just that one.
     */
    public static final String[] PERMISSION_LIST_USER_PHOTOS =
            {PERMISSION_USER_PHOTOS};
    public static final String[] PERMISSION_LIST_USER_FRIENDS =
            {PERMISSION_USER_FRIENDS};
    public static final String[] PERMISSION_LIST_USER_BIRTHDAY =
            {PERMISSION_USER_BIRTHDAY};
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FacebookRepository instance;
    /**
     * Target of every request in this class, assigned once in the constructor.
     */
    private FacebookDataSource mRemoteDataSource;

    public FacebookRepository() {
        mRemoteDataSource = new FacebookRemoteDataSource();
    }

    public static FacebookRepository getInstance() {
        if (instance == null) {
            instance = new FacebookRepository();
        }
        return instance;
    }

    @Override
    public void hasPermission(String permission, final FacebookLoadDataCallBack<Boolean> back) {
        mRemoteDataSource.hasPermission(permission, back);
    }

    @Override
    public void getGender(FacebookLoadDataCallBack<GenderType> back) {
        mRemoteDataSource.getGender(back);
    }

    @Override
    public void getFriendsCount(final FacebookLoadDataCallBack<Integer> back) {
        // The real fetch is nested inside the permission callback, so it starts only after the
        // permission answer arrives.
        mRemoteDataSource.hasPermission(PERMISSION_USER_FRIENDS, new FacebookLoadDataCallBack<Boolean>() {
            @Override
            public void onDataLoaded(Boolean hasPermission) {
                // True hands the caller's callback to the remote fetch, so the result and its
                // errors reach the caller without passing through this class again.
                if (hasPermission) {
                    mRemoteDataSource.getFriendsCount(back);
                } else {
                    // Each error path checks for a null callback, so a caller that passes null
                    // gets no report at all.
                    if (back != null)
                        back.onPermissionDeniedException();
                }
            }

            @Override
            public void onParseException() {
                if (back != null)
                    back.onParseException();
            }

            @Override
            public void onPermissionDeniedException() {
                if (back != null)
                    back.onPermissionDeniedException();
            }

            @Override
            public void onTokenExpiredException() {
                if (back != null)
                    back.onTokenExpiredException();
            }

            @Override
            public void onUndefinedException(String errorMessage) {
                if (back != null)
                    back.onUndefinedException(errorMessage);
            }
        });
    }

    @Override
    public void getBirthday(final FacebookLoadDataCallBack<Date> back) {
        // Same two-step pattern, gated on the birthday permission.
        mRemoteDataSource.hasPermission(PERMISSION_USER_BIRTHDAY, new FacebookLoadDataCallBack<Boolean>() {
            @Override
            public void onDataLoaded(Boolean hasPermission) {
                if (hasPermission) {
                    mRemoteDataSource.getBirthday(back);
                } else {
                    if (back != null)
                        back.onPermissionDeniedException();
                }
            }

            @Override
            public void onParseException() {
                if (back != null)
                    back.onParseException();
            }

            @Override
            public void onPermissionDeniedException() {
                if (back != null)
                    back.onPermissionDeniedException();
            }

            @Override
            public void onTokenExpiredException() {
                if (back != null)
                    back.onTokenExpiredException();
            }

            @Override
            public void onUndefinedException(String errorMessage) {
                if (back != null)
                    back.onUndefinedException(errorMessage);
            }
        });
    }

    @Override
    public void getAlbums(final FacebookLoadDataCallBack<FacebookAlbum[]> back) {
        // Same two-step pattern, gated on the photos permission.
        mRemoteDataSource.hasPermission(PERMISSION_USER_PHOTOS, new FacebookLoadDataCallBack<Boolean>() {
            @Override
            public void onDataLoaded(Boolean hasPermission) {
                if (hasPermission) {
                    mRemoteDataSource.getAlbums(back);
                } else {
                    if (back != null)
                        back.onPermissionDeniedException();
                }
            }

            @Override
            public void onParseException() {
                if (back != null)
                    back.onParseException();
            }

            @Override
            public void onPermissionDeniedException() {
                if (back != null)
                    back.onPermissionDeniedException();
            }

            @Override
            public void onTokenExpiredException() {
                if (back != null)
                    back.onTokenExpiredException();
            }

            @Override
            public void onUndefinedException(String errorMessage) {
                if (back != null)
                    back.onUndefinedException(errorMessage);
            }
        });

    }

    @Override
    public void getAlbum(final String nextPageUrl, final FacebookLoadDataCallBack<FacebookAlbum.Photos> back) {
        // Album pages also need the photos permission, so paging re-checks it before every page.
        mRemoteDataSource.hasPermission(PERMISSION_USER_PHOTOS, new FacebookLoadDataCallBack<Boolean>() {
            @Override
            public void onDataLoaded(Boolean hasPermission) {
                if (hasPermission) {
                    // nextPageUrl is passed through unchanged, which is why it is declared final
                    // for this inner class.
                    mRemoteDataSource.getAlbum(nextPageUrl, back);
                } else {
                    if (back != null)
                        back.onPermissionDeniedException();
                }
            }

            @Override
            public void onParseException() {
                if (back != null)
                    back.onParseException();
            }

            @Override
            public void onPermissionDeniedException() {
                if (back != null)
                    back.onPermissionDeniedException();
            }

            @Override
            public void onTokenExpiredException() {
                if (back != null)
                    back.onTokenExpiredException();
            }

            @Override
            public void onUndefinedException(String errorMessage) {
                if (back != null)
                    back.onUndefinedException(errorMessage);
            }
        });
    }
}
