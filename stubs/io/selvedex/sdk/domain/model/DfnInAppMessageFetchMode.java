/*
 * Stand-in for the analytics SDK's in-app message fetch mode (the AdBrix/Dfinery SDK, not served by
 * any registry): which identity the SDK fetches in-app messages for.
 */
package io.selvedex.sdk.domain.model;

public enum DfnInAppMessageFetchMode {
    USER_ID, ADID
}
