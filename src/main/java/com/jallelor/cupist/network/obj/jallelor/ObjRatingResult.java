/*
 * Converts a rating result into a parsed ObjUser plus lower and upper level bounds. It then
 * derives a level title and an average-score string from that user.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.R;
import com.jallelor.cupist.network.json.jallelor.JsonRatingResult;
import com.jallelor.cupist.network.json.jallelor.JsonUser;

import o.AppContextHolder;

public class ObjRatingResult extends ObjJallelor
{
    public ObjUser users;
    public int     lower_level;
    public int     upper_level;

    // runtime values
    public String showAveScore;
    public String showLevel;

    public ObjRatingResult()
    {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object object)
    {
        JsonRatingResult json = (JsonRatingResult) object;

        // An empty JsonUser stands in for a missing users field, so createRuntimeValue always has
        // a user to read.
        if (json.users == null) json.users = new JsonUser();

        lower_level = json.lower_level;
        upper_level = json.upper_level;

        users = new ObjUser();
        users.parseObj(json.users);
        createRuntimeValue();
    }

    private void createRuntimeValue()
    {
        String[] LevelTitle = AppContextHolder.resources.getStringArray(R.array.ArrayRelatedLevelTitle);

        // The title is taken from the resource array at index users.level, which must lie within
        // the array; an out-of-range level throws ArrayIndexOutOfBoundsException.
        if(users.level != 0)
            showLevel = LevelTitle[users.level];
        else
            showLevel = LevelTitle[users.level];

        // ave_score is divided by 10 as a double and shown with two decimals, so 37 becomes "3.70"
        // under the default locale's number format.
        showAveScore = String.format("%.2f", (double)users.ave_score / 10);
    }
}
