/*
 * Describes the target user of an event and turns it into a JSON object. The user's id is sent as
 * a sha1 hash, alongside gender, age, the derived age group and an optional distance.
 */
package com.jallelor.cupist.statistics.data

import com.jallelor.cupist.statistics.sha1
import com.jallelor.cupist.statistics.toStatisticsAgeGroup
import app.statistics.putJsonValue
import org.json.JSONObject

data class StatisticsUser(
    val id: String,
    val age: Int,
    val gender: String,
    val distance: Float?
) {
    /**
     * Recomputed from age on each read, so it cannot drift from the age value.
     */
    val ageGroup get() = age.toStatisticsAgeGroup()

    fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            putJsonValue("target_user_id", id.sha1())
            putJsonValue("target_user_gender", gender)
            putJsonValue("target_user_service_age", age)
            putJsonValue("target_user_service_age_group", ageGroup)
            // When distance is null the key is left out of the JSON entirely rather than written
            // as null.
            if (distance != null) {
                putJsonValue("target_user_distance", distance)
            }
        }
    }
}
