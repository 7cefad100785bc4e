/*
 * Event that carries one user profile to subscribers of the rating-high notice.
 */
package com.jallelor.cupist.data.eventBus;

import com.jallelor.cupist.profile.data.UserProfile;

public class EventBusRatingHighMessage {
    public UserProfile userProfile;

    public EventBusRatingHighMessage(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
