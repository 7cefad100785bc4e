/*
 * Holds one piece of text with its offset, which reads 0 when unset.
 */
package com.jallelor.cupist.network.json.google;

public class JsonTerm {

	public int offset;
	public String value;
}
