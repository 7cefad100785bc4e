/*
 * Reads and writes StationDataResponse JSON in the Moshi generated-adapter style. fromJson walks
 * the object once, hands each known key to a delegate adapter and clears that key's bit in mask0.
 * If all five keys appeared it calls the primary constructor; otherwise it reflectively calls the
 * synthetic defaults constructor so that missing keys take their declared defaults. toJson writes
 * the raw nullable properties, not their non-null twins.
 */
package com.jallelor.cupist.station.data.response

import com.jallelor.cupist.station.data.Station
import com.jallelor.cupist.station.data.StationInduce
import com.jallelor.cupist.station.data.StationLatestTeldeRo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StationDataResponse>() {
    /**
     * Option order sets the selectName result in fromJson: 0 for score_from through 4 for induce.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("score_from", "score_to",
            "like_from", "profile_viewed", "induce")

    private val listOfStationAdapter: JsonAdapter<List<Station>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Station::class.java),
            emptySet(), "_scoreFrom")

    private val nullableStationLatestTeldeRoAdapter:
            JsonAdapter<StationLatestTeldeRo?> =
            moshi.adapter(StationLatestTeldeRo::class.java, emptySet(),
            "_Latest_profileViewed")

    private val nullableStationInduceAdapter: JsonAdapter<StationInduce?> =
            moshi.adapter(StationInduce::class.java, emptySet(), "_induce")

    @Volatile
    private var constructorRef: Constructor<StationDataResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"StationDataResponse"})"
    }

    override fun fromJson(reader: JsonReader): StationDataResponse {
        var _scoreFrom: List<Station>? = null
        var _scoreTo: List<Station>? = null
        var _likeFrom: List<Station>? = null
        var _Latest_profileViewed: StationLatestTeldeRo? = null
        var _induce: StationInduce? = null
        // All bits start set; reading the key at option index n clears bit n, so a bit left set
        // marks a parameter that should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null still clears the bit, so the property stays null instead of
                    // taking its default.
                    _scoreFrom = listOfStationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    _scoreTo = listOfStationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    _likeFrom = listOfStationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    _Latest_profileViewed =
                        nullableStationLatestTeldeRoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    _induce = nullableStationInduceAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, so every key was present; if only
        // score_from and induce arrive, mask0 is 0xffffffee and the reflective path runs.
        return if (mask0 == 0xffffffe0.toInt()) {
            StationDataResponse(_scoreFrom, _scoreTo, _likeFrom, _Latest_profileViewed, _induce)
        } else {
            val localConstructor = constructorRef ?: StationDataResponse::class.java.getDeclaredConstructor(
                    List::class.java, List::class.java, List::class.java,
                    StationLatestTeldeRo::class.java, StationInduce::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // Set mask bits make the constructor use each declared default; the trailing null
            // fills the marker parameter.
            localConstructor.newInstance(_scoreFrom, _scoreTo, _likeFrom, _Latest_profileViewed,
                    _induce, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: StationDataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("score_from")
        listOfStationAdapter.toJson(writer, value_._scoreFrom)
        writer.name("score_to")
        listOfStationAdapter.toJson(writer, value_._scoreTo)
        writer.name("like_from")
        listOfStationAdapter.toJson(writer, value_._likeFrom)
        writer.name("profile_viewed")
        nullableStationLatestTeldeRoAdapter.toJson(writer, value_._Latest_profileViewed)
        writer.name("induce")
        nullableStationInduceAdapter.toJson(writer, value_._induce)
        writer.endObject()
    }
}
