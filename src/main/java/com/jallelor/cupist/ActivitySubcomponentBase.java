/*
 * Dagger subcomponent injecting InviteActivity, created through its nested Builder factory.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.invite.InviteActivity;

import dagger.android.AndroidInjector;

public interface ActivitySubcomponentBase extends AndroidInjector<InviteActivity> {
  interface Builder extends AndroidInjector.Factory<InviteActivity> {
  }
}
