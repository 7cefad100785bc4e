/*
 * Reads a tracking setting from JSON: an identifier type chosen by number, plus a JSON object of
 * event probabilities.
 */
package io.selvedex.sdk.event;

import io.selvedex.sdk.core.ChainResult;
import io.selvedex.sdk.domain.model.IdentifierType;

import org.json.JSONObject;

public class TrackingTypeConfig {
    public final IdentifierType type;
    public final JSONObject probabilities;

    public TrackingTypeConfig(IdentifierType type, JSONObject probabilities) {
        this.type = type;
        this.probabilities = probabilities;
    }

    public static TrackingTypeConfig fromJson(JSONObject json) {
        // A missing "type" reads as -1. That value, and any other number except 0 or 1, falls
        // through the switch and stays NONE.
        int typeOrdinal = json.optInt("type", -1);
        IdentifierType type = IdentifierType.NONE;
        switch (typeOrdinal) {
            case 0:
                type = IdentifierType.ADID;
                break;
            case 1:
                type = IdentifierType.LOG_ID;
                break;
        }

        // When ChainResult reports nothing present for "eventProbabilities", a new empty
        // JSONObject is used instead.
        final ChainResult converted = ChainResult.of(json.optJSONObject("eventProbabilities"));
        final Object def = new JSONObject();
        json = (JSONObject) (converted.isPresent() ? converted.value : def);

        return new TrackingTypeConfig(type, json);
    }
}
