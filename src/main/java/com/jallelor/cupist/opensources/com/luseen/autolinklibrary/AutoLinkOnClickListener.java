/*
 * Callback that AutoLinkTextView's link spans call when a link is tapped.
 */
package com.jallelor.cupist.opensources.com.luseen.autolinklibrary;

/** Told which mode's link was tapped and the text it matched. */
public interface AutoLinkOnClickListener {
    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
