/*
 * Combines one JsonBankbookInformation with a list of JsonBankbookProduct entries.
 */
package com.jallelor.cupist.network.json.jallelor;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class JsonBankbook
{
	public JsonBankbookInformation account_information;
	public ArrayList<JsonBankbookProduct> products;
}
