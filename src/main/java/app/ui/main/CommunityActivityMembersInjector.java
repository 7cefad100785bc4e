/*
 * Sets the activity's channelManager field to the given MessageChannels, with no null check on
 * either argument.
 */
package app.ui.main;

import app.message.MessageChannels;
import com.jallelor.cupist.community.CommunityActivity;

public final class CommunityActivityMembersInjector  {
    public static void injectCommunityField(CommunityActivity instances, MessageChannels channelManager) {
        instances.channelManager = channelManager;
    }
}
