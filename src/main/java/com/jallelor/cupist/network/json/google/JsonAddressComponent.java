/*
 * Holds one address part: long and short names plus its type tags.
 */
package com.jallelor.cupist.network.json.google;

import java.util.ArrayList;

public class JsonAddressComponent {

    public String long_name;
    public String short_name;
    public ArrayList<String> types;
}
