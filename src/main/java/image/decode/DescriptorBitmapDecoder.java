/*
 * Decoder that turns an ImageSource into a recyclable Bitmap resource by passing the source's
 * stream, together with the Downsampler given at construction, to a single helper call.
 */
package image.decode;

import android.graphics.Bitmap;

import input.ImageSource;

import pool.Downsampler;

import app.pool2.RecyclableResource;

import transform.Options;
import transform.ResourceDecoder;

/**
 * An {@link ResourceDecoder} that decodes {@link Bitmap}s from {@link ImageSource}s.
 */
public final class DescriptorBitmapDecoder implements ResourceDecoder<ImageSource, Bitmap> {
  private final Downsampler downsampler;

  public DescriptorBitmapDecoder(Downsampler downsampler) {
    this.downsampler = downsampler;
  }

  @Override
  public RecyclableResource<Bitmap> decode(ImageSource source, int outWidth, int outHeight, Options options) {
    return com.bumptech.glide.load.resource.bitmap.e_2.c(source.getStream(), downsampler);
  }

  @Override
  public boolean handles(ImageSource source, Options options) {
    return true;
  }
}
