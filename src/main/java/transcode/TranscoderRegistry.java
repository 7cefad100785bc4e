/*
 * Keeps an ordered list of transcoders, each tied to a source class and a target class, and looks
 * them up by assignability, with every method synchronized on the registry. When the source can be
 * assigned to the target directly, the unit transcoder is returned. Otherwise the first entry in
 * registration order whose classes fit wins, and getTranscoder throws an IllegalArgumentException
 * when none fits.
 */
package transcode;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {

  /**
   * Registration order matters here. Duplicate entries are kept, and lookups stop at the earliest
   * match.
   */
  private final List<Entry<?, ?>> transcoders = new ArrayList<>();

  public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> resourceClass,
      Class<R> transcodedClass) {
    // 源类型可直接作为目标类型，无需转换
    if (transcodedClass.isAssignableFrom(resourceClass)) {
      return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
    }

    for (Entry<?, ?> entry : transcoders) {
      // For example, after register(Bitmap, BitmapDrawable, t), a request for Bitmap to Drawable
      // matches, because Bitmap accepts Bitmap and Drawable accepts BitmapDrawable.
      if (entry.matches(resourceClass, transcodedClass)) {
        // 返回第一个匹配的已注册transcoder
        return (ResourceTranscoder<Z, R>) entry.transcoder;
      }
    }

    // We didn't find a transcoder for this combination, either this is not at all possible or the
    // user forgot to register a transcoder.
    throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass
        + " to " + transcodedClass);
  }

  public synchronized <Z, R> List<Class<R>> getTranscodeClasses(Class<Z> resourceClass,
      Class<R> transcodeClass) {
    List<Class<R>> result = new ArrayList<>();
    // 源类型可直接作为目标类型
    if (transcodeClass.isAssignableFrom(resourceClass)) {
      result.add(transcodeClass);
      return result; // 不转
    }

    // 收集所有匹配的目标类型，不重复
    for (Entry<?, ?> entry : transcoders) {
      if (entry.matches(resourceClass, transcodeClass)
          && !result.contains(entry.transcodedClass)) {
        result.add((Class<R>) entry.transcodedClass);
      }
    }
    // Returns an empty list, not an exception, when no entry matches.
    return result;
  }

  public synchronized <Z, R> void register(Class<Z> resourceClass, Class<R> transcodedClass,
      ResourceTranscoder<Z, R> transcoder) {
    transcoders.add(new Entry<>(resourceClass, transcodedClass, transcoder));
  }

  private static final class Entry<Z, R> {
    final Class<Z> resourceClass;
    final Class<R> transcodedClass;
    final ResourceTranscoder<Z, R> transcoder;

    Entry(Class<Z> resourceClass, Class<R> transcodedClass,
        ResourceTranscoder<Z, R> transcoder) {
      this.resourceClass = resourceClass;
      this.transcodedClass = transcodedClass;
      this.transcoder = transcoder;
    }

    public boolean matches(Class<?> resourceClass, Class<?> transcodeClass) {
      // The stored source class must be a supertype of the requested one, and the requested target
      // class must be a supertype of the stored one.
      return this.resourceClass.isAssignableFrom(resourceClass)
          && transcodeClass.isAssignableFrom(transcodedClass);
    }
  }
}
