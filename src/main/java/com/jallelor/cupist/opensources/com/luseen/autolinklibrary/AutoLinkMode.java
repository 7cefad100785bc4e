/*
 * Selects which of an AutoLinkTextView's two patterns and colours a link uses.
 */
package com.jallelor.cupist.opensources.com.luseen.autolinklibrary;

/** The kinds of text an AutoLinkTextView turns into links: the two custom patterns its callers set. */
public enum AutoLinkMode {
    MODE_CUSTOM,
    MODE_CUSTOM_2
}
