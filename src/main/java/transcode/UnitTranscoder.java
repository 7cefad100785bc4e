/*
 * Identity transcoder: one shared instance serves every type, because transcode returns the very
 * resource object it is given.
 */
package transcode;

import app.pool2.RecyclableResource;
import transform.Options;

public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  private static final UnitTranscoder<?> UNIT_TRANSCODER = new UnitTranscoder<>();

  public static <Z> ResourceTranscoder<Z, Z> get() {
    return (ResourceTranscoder<Z, Z>) UNIT_TRANSCODER;
  }

  @Override
  public RecyclableResource<Z> transcode(RecyclableResource<Z> toTranscode, Options options) {
    return toTranscode;
  }
}
