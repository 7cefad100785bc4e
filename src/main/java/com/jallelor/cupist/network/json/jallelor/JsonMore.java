/*
 * Wraps a JsonUser together with SMS authorization strings; is_sms_authorized is marked
 * deprecated.
 */
package com.jallelor.cupist.network.json.jallelor;

public class JsonMore
{
	public JsonUser user;
	@Deprecated public String is_sms_authorized;
	public String sms_authorization_state;
}
