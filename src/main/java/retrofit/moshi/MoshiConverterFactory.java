/*
 * Retrofit converter factory that uses Moshi adapters to write request bodies and read response
 * bodies as JSON. For each type it looks up an adapter with the JSON qualifier annotations found
 * at the call site, then applies the lenient, failOnUnknown and serializeNulls options before
 * wrapping it in a request or response converter.
 */
package retrofit.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class MoshiConverterFactory extends Converter.Factory {
	
	
  public static MoshiConverterFactory create(Moshi moshi) {
    // A null Moshi is rejected at once rather than failing later when the first converter is
    // requested.
    if (moshi == null) throw new NullPointerException("moshi == null");
    return new MoshiConverterFactory(moshi, false, false, false);
  }

  private final Moshi moshi;
  private final boolean lenient;
  private final boolean failOnUnknown;
  private final boolean serializeNulls;

  /**
   * Private, so instances come only from create, which turns all three options off.
   */
  private MoshiConverterFactory(Moshi moshi, boolean lenient, boolean failOnUnknown,
      boolean serializeNulls) {
    this.moshi = moshi;
    this.lenient = lenient;
    this.failOnUnknown = failOnUnknown;
    this.serializeNulls = serializeNulls;
  }

  

  @Override public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Request bodies take their qualifiers from the parameter's annotations, while response bodies
    // take them from the method's annotations.
    JsonAdapter<Object> adapter = moshi.adapter(type, extractQualifiers(parameterAnnotations));
    if (lenient) {
      adapter = adapter.lenient();
    }
    if (failOnUnknown) {
      adapter = adapter.failOnUnknown();
    }
    if (serializeNulls) {
      adapter = adapter.serializeNulls();
    }
    return new MoshiRequestBodyConverter<>(adapter);
  }

  @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
    JsonAdapter<Object> adapter = moshi.adapter(type, extractQualifiers(annotations));
    if (lenient) {
      adapter = adapter.lenient();
    }
    if (failOnUnknown) {
      adapter = adapter.failOnUnknown();
    }
    if (serializeNulls) {
      adapter = adapter.serializeNulls();
    }
    return new MoshiResponseBodyConverter<>(adapter);
  }
  private static Set<? extends Annotation> extractQualifiers(Annotation[] annotations) {
    Set<Annotation> result = null;
    for (Annotation annotation : annotations) {
      if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
        if (result == null) {
          result = new LinkedHashSet<>();
        }
        result.add(annotation);
      }
    }
    return result != null ? Collections.unmodifiableSet(result) : Collections.<Annotation>emptySet();
  }
}
