/*
 * Holds two strings, an account number and an account holder.
 */
package com.jallelor.cupist.network.json.jallelor;

@SuppressWarnings("unused")
public class JsonBankbookInformation
{
	public String account_number;
	public String account_holder;
}
