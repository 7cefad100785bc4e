/*
 * Converts between the JSON object with keys parameters, topic_subscription_list and
 * induce_update_type and AppParameterResponse.Data. The two nested objects go to adapters that
 * Moshi supplies for their types, and the string goes to a String adapter. fromJson records which
 * keys it saw in a bit mask, then calls either the plain constructor or a defaults constructor
 * found by reflection and cached in constructorRef. toJson writes the same three keys back in
 * fixed order.
 */
package com.jallelor.cupist.config.data.response

import com.jallelor.cupist.config.data.response.AppParameterResponse.Data
import com.jallelor.cupist.config.data.response.AppParameterResponse.Data.Parameters
import com.jallelor.cupist.config.data.response.AppParameterResponse.Data.TopicSubscriptionList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppParameterResponse_DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
    /**
     * selectName returns a key's position in this list, so the order must match the when branches
     * in fromJson and the mask bits 0x1, 0x2 and 0x4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("parameters", "topic_subscription_list",
            "induce_update_type")

    private val nullableParametersAdapter: JsonAdapter<Parameters?> = moshi.adapter(Parameters::class.java,
            emptySet(), "_parameters")

    private val nullableTopicSubscriptionListAdapter: JsonAdapter<TopicSubscriptionList?> =
            moshi.adapter(TopicSubscriptionList::class.java, emptySet(), "_topicSubscriptionList")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "_induceUpdateType")

    /**
     * Volatile so that a constructor stored by one thread is seen by the others; threads that race
     * may each look it up before either stores it.
     */
    @Volatile private var constructorRef: Constructor<Data>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("AppParameterResponse.Data").append(')')
    }

    override fun fromJson(reader: JsonReader): Data {
        var parameters: Parameters? = null
        var topicSubscriptionList: TopicSubscriptionList? = null
        var induceUpdateType: String? = null
        // All bits start set, which means every property still takes its declared default; reading
        // a key clears that key's bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped together with their values, whatever shape
                    // the values have.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    parameters = nullableParametersAdapter.fromJson(reader)
                    // A key given as JSON null still clears its bit, so null is passed rather than
                    // the default; a repeated key overwrites the earlier value.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    topicSubscriptionList = nullableTopicSubscriptionListAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    induceUpdateType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, meaning all three keys were read and the
        // ordinary constructor can take them directly.
        return if (mask == -8) {
            Data(
                    _parameters = parameters,
                    _topicSubscriptionList = topicSubscriptionList,
                    _induceUpdateType = induceUpdateType
            )
        } else {
            // The synthetic defaults constructor takes the three values, the mask and a marker
            // slot. Example: if only parameters appeared, mask is -1 and not 1 = -2, so bits 0x2
            // and 0x4 stay set and those two properties get their declared defaults.
            val localConstructor = this.constructorRef ?: Data::class.java.getDeclaredConstructor(
                    Parameters::class.java,
                    TopicSubscriptionList::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                    parameters,
                    topicSubscriptionList,
                    induceUpdateType,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            // Null input is rejected here; wrapping the adapter with nullSafe() writes JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is written even when its value is null; whether the null pair appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("parameters")
        nullableParametersAdapter.toJson(writer, value_._parameters)
        writer.name("topic_subscription_list")
        nullableTopicSubscriptionListAdapter.toJson(writer, value_._topicSubscriptionList)
        writer.name("induce_update_type")
        nullableStringAdapter.toJson(writer, value_._induceUpdateType)
        writer.endObject()
    }
}
