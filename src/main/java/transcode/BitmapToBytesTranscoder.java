/*
 * Encodes a bitmap resource into a byte array resource, using the format and quality fixed at
 * construction, and then recycles the input.
 */
package transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import app.data.buffer.ByteArrayResource;
import app.pool2.RecyclableResource;
import transform.Options;

public class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  private final Bitmap.CompressFormat format;
  private final int quality;

  public BitmapToBytesTranscoder() {
    // The default is JPEG at quality 100, the top of the 0 to 100 range that Bitmap.compress
    // accepts.
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  public BitmapToBytesTranscoder(Bitmap.CompressFormat compressFormat, int quality) {
    format = compressFormat;
    this.quality = quality;
  }

  /**
   * 从传入的Resource 取出Bitmap 压缩，然后生成Resource<byte[]>，并回收传入的Resource
   */
  @Override public RecyclableResource<byte[]> transcode(RecyclableResource<Bitmap> toTranscode,
      Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // 从原来的资源中获取bitmap 然后压缩至ByteArrayOutputStream中
    toTranscode.get().compress(format, quality, os);
    // Recycling only after compress has finished keeps the bitmap alive while it is encoded.
    // Callers must not use toTranscode after this method returns.
    toTranscode.recycle();
    return new ByteArrayResource(os.toByteArray());
  }
}
