/*
 * Base message-view factory holding the message store, configuration and message; getMessage
 * returns the public inAppMessage field, which the constructor leaves null until a caller or
 * subclass assigns it.
 */
package io.selvedex.sdk.inapp;

import io.selvedex.sdk.configuration.ConfigurationHolder;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.ui.inappmessage.InAppMessageStore;
import io.selvedex.sdk.ui.inappmessage.MessageViewFactory;

public class BaseInAppMessage implements MessageViewFactory {
    public DfnInAppMessage inAppMessage;
    public InAppMessageStore listener;
    public ConfigurationHolder config;

    public BaseInAppMessage(InAppMessageStore listener, ConfigurationHolder config){
        this.listener = listener;
        this.config = config;
    }

    @Override
    public DfnInAppMessage getMessage() {
        return inAppMessage;
    }
}
