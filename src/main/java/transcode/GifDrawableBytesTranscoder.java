/*
 * Produces a byte array resource from the GIF drawable's buffer. It ignores options and does not
 * call recycle on the input resource.
 */
package transcode;

import java.nio.ByteBuffer;

import app.data.buffer.ByteArrayResource;
import app.pool2.RecyclableResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;
import transform.Options;

public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

  public GifDrawableBytesTranscoder() {
  }

  /**
   * 将GifDrawable 的数据buffer 转换为 byte[]
   */
  @Override public RecyclableResource<byte[]> transcode(RecyclableResource<GifDrawable> toTranscode,
      Options options) {
    // 返回从传入的resource获取的gifDrawable的buffer
    GifDrawable gifData = toTranscode.get();
    ByteBuffer bb = gifData.getBuffer();
    // ByteBufferUtil.toBytes turns the buffer returned by getBuffer into the byte array held by
    // the new resource.
    return new ByteArrayResource(ByteBufferUtil.toBytes(bb));
  }
}
