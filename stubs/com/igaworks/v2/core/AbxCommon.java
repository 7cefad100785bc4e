/*
 * Stand-in for the AdBrix SDK's common events (com.igaworks.v2.core.AbxCommon, not served by any
 * registry): each call is kept in AdBrixRm's event list.
 */
package com.igaworks.v2.core;

public final class AbxCommon {
    private AbxCommon() {
    }

    public static void appUpdate(AdBrixRm.CommonProperties.AppUpdate appUpdate) {
        AdBrixRm.track("abx:update", new AdBrixRm.AttrModel()
                .setAttrs("curr_ver", appUpdate.currVersion).setAttrs("prev_ver", appUpdate.prevVersion));
    }

    public static void signUp(AdBrixRm.CommonSignUpChannel channel, AdBrixRm.CommonProperties.SignUp signUp) {
        AdBrixRm.track("abx:sign_up", new AdBrixRm.AttrModel().setAttrs("sign_channel", channel.name()));
    }
}
