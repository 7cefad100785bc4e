/*
 * Groups four JsonBlockInfo entries: company, education, facebook and phone.
 */
package com.jallelor.cupist.network.json.jallelor.block;

public class JsonBlock {

    public JsonBlockInfo company;
    public JsonBlockInfo education;
    public JsonBlockInfo facebook;
    public JsonBlockInfo phone;
}
