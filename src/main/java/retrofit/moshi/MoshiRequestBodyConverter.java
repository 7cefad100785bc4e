/*
 * Converts a value to a JSON request body by writing it through a Moshi adapter into an in-memory
 * buffer.
 */
package retrofit.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

final class MoshiRequestBodyConverter<T> implements Converter<T, RequestBody> {
  private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

  private final JsonAdapter<T> adapter;

  MoshiRequestBodyConverter(JsonAdapter<T> adapter) {
    this.adapter = adapter;
  }

  @Override public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    JsonWriter writer = JsonWriter.of(buffer);
    adapter.toJson(writer, value);
    // The whole JSON text is held in memory and sent with the UTF-8 JSON media type.
    return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
  }
}
