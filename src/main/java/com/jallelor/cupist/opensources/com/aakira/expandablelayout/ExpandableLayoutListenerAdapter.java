/*
 * Empty bodies for six of the interface's seven callbacks, so a subclass overrides only those it
 * needs. onChangedPosition has no body here, so the class stays abstract and a subclass must still
 * implement it.
 */
package com.jallelor.cupist.opensources.com.aakira.expandablelayout;

public abstract class ExpandableLayoutListenerAdapter implements ExpandableLayoutListener {
    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
    }

    @Override
    public void onPreOpen() {
    }

    @Override
    public void onPreClose() {
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onClosed() {
    }
}
