/*
 * Groups a list of JsonAuth entries with a phone number string.
 */
package com.jallelor.cupist.network.json.jallelor;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class JsonAuthorizations
{
	public ArrayList<JsonAuth> authorizations;
	public String phone_number;
}
