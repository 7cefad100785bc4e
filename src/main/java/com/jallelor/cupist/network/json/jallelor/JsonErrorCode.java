/*
 * Holds an error string together with its error_description.
 */
package com.jallelor.cupist.network.json.jallelor;

@SuppressWarnings("unused")
public class JsonErrorCode
{
	public String error;
	public String error_description;
}
