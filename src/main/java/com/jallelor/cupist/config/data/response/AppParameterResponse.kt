/*
 * Models the app-parameter payload as nested Moshi data classes: the response wraps Data, which
 * holds Parameters, TopicSubscriptionList and an update-type code. Each constructor field keeps
 * the raw wire value, which may be null. A property computed from it at construction supplies a
 * default object, turns a flag into a Boolean, or maps the code to InduceUpdateType. These derived
 * properties sit outside the primary constructor, so data-class equality and hashing use only the
 * raw fields.
 */
package com.jallelor.cupist.config.data.response

import com.jallelor.cupist.data.types.InduceUpdateType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppParameterResponse(
    @Json(name = "data")
    val _data: AppParameterResponse.Data? = AppParameterResponse.Data()
) {
    /**
     * An explicit JSON null still reaches _data as null, because the default applies only when the
     * argument is omitted; this fallback keeps data non-null.
     */
    val data = _data ?: AppParameterResponse.Data()

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "parameters")
        val _parameters: AppParameterResponse.Data.Parameters? = AppParameterResponse.Data.Parameters(),
        @Json(name = "topic_subscription_list")
        val _topicSubscriptionList: TopicSubscriptionList? = TopicSubscriptionList(),
        @Json(name = "induce_update_type")
        val _induceUpdateType: String? = "",
    ) {
        // Same null fallback as data, so callers can read parameters without null checks.
        val parameters = _parameters ?: AppParameterResponse.Data.Parameters()
        val topicSubscriptionList = _topicSubscriptionList ?: TopicSubscriptionList()
        // Only the four listed codes are recognised; null, an empty string and any other code give
        // NONE, the same as "UT00".
        val induceUpdateType = when(_induceUpdateType) {
            "UT00" -> InduceUpdateType.NONE
            "UT01" -> InduceUpdateType.FORCE
            "UT02" -> InduceUpdateType.BANNER
            "UT03" -> InduceUpdateType.MESSAGE
            else -> InduceUpdateType.NONE
        }

        @JsonClass(generateAdapter = true)
        data class Parameters(
            @Json(name = "use_nearby")
            val _useNearby: String? = "N",
            @Json(name = "use_sg_interaction")
            val _useSameGenderInteraction: String? = "N",
            @Json(name = "use_fb_std_event")
            val _useFbStdEvent: String? = "N",
            @Json(name = "use_new_login_aos_2")
            val _useNewLogin: String? = "N",
            @Json(name = "hide_a_store_review")
            val _hideStoreReview: String? = "N",
            @Json(name = "phone_number_require")
            val _phoneNumberRequire: String? = "N",
        ) {
            /**
             * Only an exact uppercase "Y" gives true; "y", null or any other value gives false.
             */
            val useNearby: Boolean = _useNearby == "Y"
            val useSameGenderInteraction: Boolean = _useSameGenderInteraction == "Y"
            val useFbStdEvent: Boolean = _useFbStdEvent == "Y"
            val useNewLogin: Boolean = _useNewLogin == "Y"
            val hideStoreReview: Boolean = _hideStoreReview == "Y"
            val phoneNumberRequire: Boolean = _phoneNumberRequire == "Y"
        }

        @JsonClass(generateAdapter = true)
        data class TopicSubscriptionList(
            @Json(name = "use_nearby")
            val _useNearby: String? = "N",
            @Json(name = "use_sg_interaction")
            val _useSameGenderInteraction: String? = "N",
            @Json(name = "use_fb_std_event")
            val _useFbStdEvent: String? = "N",
            @Json(name = "use_new_login_aos_2")
            val _useNewLogin: String? = "N",
        ) {
            /**
             * Both derived flags follow the same exact-"Y" rule as Parameters.
             */
            val useNearby: Boolean = _useNearby == "Y"
            val useSameGenderInteraction: Boolean = _useSameGenderInteraction == "Y"
        }
    }
}
