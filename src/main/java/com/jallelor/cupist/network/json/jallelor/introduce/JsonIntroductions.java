/*
 * Links user_id to introduction_user_id, embeds introduction_user, and keeps the is_new, is_open
 * and is_reward flags plus timestamps as strings.
 */
package com.jallelor.cupist.network.json.jallelor.introduce;

import com.jallelor.cupist.network.json.jallelor.JsonUser;

public class JsonIntroductions {

    public String is_new;
    public String is_open;
    public String is_reward;
    public int user_id;
    public int introduction_user_id;
    public JsonUser introduction_user;
    public int id;
    public String created_at;
    public String updated_at;
}
