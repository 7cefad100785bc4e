/*
 * Flattens a React Native ReadableMap into a plain HashMap, keeping only entries whose value is a
 * string.
 */
package app.analytics.react;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ReadableMapUtils {
    public static Map<String,String> toStringMap(ReadableMap readableMap) throws JSONException {

        Map<String,String> map = new HashMap<>();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            // Numbers, booleans, nulls, maps and arrays are skipped, so {a:"x", b:2} yields {a=x};
            // an empty map yields an empty HashMap.
            if (readableMap.getType(key) == ReadableType.String) {
                map.put(key, readableMap.getString(key));
            }
        }
        return map;
    }
}
