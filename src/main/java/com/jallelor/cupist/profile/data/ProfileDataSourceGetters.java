/*
 * A read-only view of the current member's stored profile and settings, declared as plain getters.
 * The picture getters take a toUrl flag. Their no-argument default forms pass true, so callers
 * that omit the flag get a URL and implementations only need the one-argument method.
 */
package com.jallelor.cupist.profile.data;

import com.jallelor.cupist.data.model.glam.response.job.JobAvailableResponse;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;

/**
 * The getters of {@link ProfileDataSource}. They are Java methods so that Kotlin callers read them
 * both as properties ({@code profile.myGender}) and as calls ({@code profile.getMyGender()}).
 */
public interface ProfileDataSourceGetters {
    boolean getHaveBeenOpenRelatedUser();

    JobAvailableResponse getAvailableJobs();

    boolean isJoinComplete();

    boolean isVibrate();

    boolean isProfileRatingEnabled();

    int getVisiblePictureCount();

    float getRatingScore();

    String getMyUserId();

    String getMyNickname();

    String getMyRegion();

    String getMyCurrentRegion();

    /** 0 male, 1 female, -1 unknown ({@link GenderUtils}). */
    int getMyGender();

    int getMyAge();

    int getLevel();

    /** The profile from the server; it is also written into the preferences. */
    UserResponse getMyProfile();

    /** The stored picture path, as an image URL when toUrl is true. */
    String getProfilePicture(boolean toUrl);

    /**
     * Always asks for the URL form; implementations override only the one-argument version.
     */
    default String getProfilePicture() {
        return getProfilePicture(true);
    }

    String getProfilePictureSmall(boolean toUrl);

    /**
     * Same rule as getProfilePicture: the default form always asks for a URL.
     */
    default String getProfilePictureSmall() {
        return getProfilePictureSmall(true);
    }
}
