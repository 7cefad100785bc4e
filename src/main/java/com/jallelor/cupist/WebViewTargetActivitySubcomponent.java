/*
 * Dagger subcomponent that injects WebViewTargetActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.webview.WebViewTargetActivity;

import dagger.android.AndroidInjector;

public interface WebViewTargetActivitySubcomponent extends AndroidInjector<WebViewTargetActivity> {
    public interface Builder extends AndroidInjector.Factory<WebViewTargetActivity> {
    }
}
