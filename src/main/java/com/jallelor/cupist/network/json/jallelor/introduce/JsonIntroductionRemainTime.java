/*
 * Holds two time values, introduction and current, both kept as strings.
 */
package com.jallelor.cupist.network.json.jallelor.introduce;

public class JsonIntroductionRemainTime {

    public String introduction_time;
    public String current_time;
}
