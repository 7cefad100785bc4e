/*
 * A data model that can also give its URL as a string.
 */
package io.selvedex.sdk.event;

import io.selvedex.sdk.domain.model.IDataModel;

public interface UrlDataModel extends IDataModel {
    String getUrlString();
}
