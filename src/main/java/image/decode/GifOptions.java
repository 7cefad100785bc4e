package image.decode;

import com.bumptech.glide.load.DecodeFormat;
import transform.Option;

/**
 * An {@link transform.Option} container class for determining whether animated GIFs or only
 * the first frame of the GIF should be decoded.
 */
public final class GifOptions {
  /**
   * A GIF specific {@link transform.Option} that can be used to set the
   * preferred {@link DecodeFormat} for decoding GIFs.
   */
  public static final Option<DecodeFormat> decodeFormat =
      Option.ofValue("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
          DecodeFormat.DEFAULT);

  /**
   * A GIF specific {@link transform.Option} that can be used to set whether
   * animated GIFs should be decoded or whether only the first frame of the GIF should be decoded.
   */
  public static final Option<Boolean> disableAnimation =
      Option.ofValue("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation",
          false);
}
