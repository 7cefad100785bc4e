/*
 * Decodes animated GIFs from an InputStream. handles() checks the animation option and reads the
 * header type, and decode() reads the whole stream into memory and passes it as a ByteBuffer to
 * the wrapped GIF decoder. The parsers and the array pool are used only for type detection.
 */
package image.decode;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import app.pool2.RecyclableResource;

import transform.Options;
import transform.ResourceDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
  private final List<ImageHeaderParser> parsers;
  private final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
  private final ArrayPool arrayPool;

  public StreamGifDecoder(List<ImageHeaderParser> parsers,
      ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder, ArrayPool arrayPool) {
    this.parsers = parsers;
    this.gifDecoder = gifDecoder;
    this.arrayPool = arrayPool;
  }

  @Override
  public RecyclableResource<GifDrawable> decode(InputStream source, int width, int height,
      Options options) throws IOException {
    byte[] data = readStream(source);
    // A read failure inside readStream yields null, which is returned rather than thrown, so the
    // caller gets no resource.
    if (data == null) {
      return null;
    }

    ByteBuffer byteBuffer = ByteBuffer.wrap(data);
    return gifDecoder.decode(byteBuffer, width, height, options);
  }

  @Override
  public boolean handles(InputStream source, Options options) throws IOException {
    // If disableAnimation is true the stream is never examined; otherwise only a header typed as
    // GIF is accepted.
    return !options.get(GifOptions.disableAnimation) && com.bumptech.glide.load.ImageHeaderParserUtils.getType(
        parsers, source, arrayPool) == ImageHeaderParser.ImageType.GIF;
  }

  /**
   * Copies the stream to its end in 16384-byte chunks and does not close it. An IOException logs a
   * warning when that log level is enabled and returns null, dropping any bytes already read.
   */
  private static byte[] readStream(InputStream is) {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384 /* bufferSize */);
    try {
      byte[] buffer = new byte[16384];
      int read;
      while ((read = is.read(buffer)) != -1) {
        byteArrayOutputStream.write(buffer, 0, read);
      }
      byteArrayOutputStream.flush();
    } catch (IOException e) {
      if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
        Log.w("StreamGifDecoder", "Error reading data from stream", e);
      }
      return null;
    }

    return byteArrayOutputStream.toByteArray();
  }
}
