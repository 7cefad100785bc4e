/*
 * Plain holder for a token type, an access token string and an integer expires_in value.
 */
package com.jallelor.cupist.network.json.jallelor;

@SuppressWarnings("unused")
public class JsonAccessToken
{
	public String token_type;
	public String access_token;
	public int expires_in;
}
