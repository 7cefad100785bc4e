/*
 * Wraps a bitmap resource into a BitmapDrawable resource tied to the Resources given at
 * construction. The options argument is not read.
 */
package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import util.Preconditions;

import app.pool2.RecyclableResource;
import transform.Options;

public class BitmapToDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  private final Resources resources;

  public BitmapToDrawableTranscoder(Resources resources) {
    this.resources = Preconditions.checkNotNull(resources);
  }

  /**
   * 在这个函数中创建了BitmapDrawable 的Resource
   */
  @Override public RecyclableResource<BitmapDrawable> transcode(RecyclableResource<Bitmap> toTranscode,
      Options options) {
    // The bitmap resource is handed over as it is, and LazyBitmapDrawableResource.obtain builds
    // the drawable resource from it and the stored resources.
    return LazyBitmapDrawableResource.obtain(resources, toTranscode);
  }

}
