package transcode;

import app.pool2.RecyclableResource;
import transform.Options;

/**
 * A class for transcoding an intermediate resource load into a given
 * data type.
 *
 * <p> May, for example, transform {@link android.graphics.Bitmap}s into {@link
 * android.graphics.drawable.Drawable}s or Gifs into {@code byte[]}s. </p>
 *
 * @param <Z> The type of the new decoded resource.
 * @param <R> The type of the resource that will be transcoded from the decoded resource.
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * Returns a Resource containing the transcoded data or null if this transcoder is unable to
   * perform the transcoding.
   *
   * @param toTranscode The resource containing the decoded data that should be transcoded.
   */
  public RecyclableResource<R> transcode(RecyclableResource<Z> toTranscode, Options options);
}
