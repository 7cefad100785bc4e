/*
 * Turns a drawable resource into bytes by choosing a path from the drawable's runtime class. A
 * bitmap drawable has its bitmap wrapped with the pool and is passed to the bitmap transcoder. A
 * GIF drawable goes to the GIF transcoder, and any other drawable gives null. Both delegate
 * transcoders come from the caller, so the byte format is decided outside this class.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import gif.GifDrawable;
import pool.BitmapPool;

import app.pool2.RecyclableResource;
import transform.Options;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {

  private final BitmapPool bitmapPool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

  public DrawableBytesTranscoder(
      BitmapPool bitmapPool,
      ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
      ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  /**
   * 将解码后的drawable 转换为 byte[]
   *
   * BitmapDrawable 经 bitmap 转为 bytes
   * GifDrawable 经 gif 转为 bytes
   */
  @Override public RecyclableResource<byte[]> transcode(RecyclableResource<Drawable> toTranscode,
      Options options) {
    Drawable toConvert = toTranscode.get();
    // Only the object returned by get() is inspected, so a subclass of BitmapDrawable or
    // GifDrawable takes the matching branch.
    if (toConvert instanceof BitmapDrawable) {
      // 将drawable 转为 bitmap 然后将bitmap 转换为 byte[]
      RecyclableResource<Bitmap> bitmapResource =
          BitmapResource.obtain(((BitmapDrawable) toConvert).getBitmap(), bitmapPool);
      return bitmapTranscoder.transcode(bitmapResource, options);
    } else if (toConvert instanceof GifDrawable) {
      // 将resource 当作 gif动图 转换
      return gifTranscoder.transcode(castToGifDrawable(toTranscode), options);
    } else {
      // We can only differentiate between BitmapDrawable and GifDrawable subclasses of Drawable.
      return null;
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static RecyclableResource<GifDrawable> castToGifDrawable(
      RecyclableResource<Drawable> toCast) {
    // The cast through the raw type compiles without a check. It holds only because transcode
    // calls this method after the GifDrawable instanceof test.
    return (RecyclableResource<GifDrawable>) (RecyclableResource) toCast;
  }
}
