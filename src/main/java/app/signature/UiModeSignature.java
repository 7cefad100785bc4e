/*
 * create combines the app-version key from AppVersionSignature with the night bits of the
 * configuration's uiMode. equals, hashCode and updateDigest all use both parts, so a change in
 * either one yields a different key.
 */
package app.signature;

import static android.content.res.Configuration.UI_MODE_NIGHT_MASK;

import android.content.Context;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

import transform.Key;

/**
 * Used to invalidate caches when the ui mode changes between night and day
 */
public final class UiModeSignature implements Key {

  private final int uiMode;
  private final Key key;

  private UiModeSignature(int uiMode, Key key) {
    this.uiMode = uiMode;
    this.key = key;
  }

  public static Key create(Context context) {
    Key key = AppVersionSignature.getSignature(context);
    // The mask keeps only the night bits, so changes to other uiMode bits, such as the device
    // type, leave the key unchanged.
    int uiMode = context.getResources().getConfiguration().uiMode & UI_MODE_NIGHT_MASK;
    return new UiModeSignature(uiMode, key);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof UiModeSignature) {
      UiModeSignature sig = (UiModeSignature) o;
      return uiMode == sig.uiMode && key.equals(sig.key);
    }

    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(key, uiMode);
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    key.updateDigest(messageDigest);
    // Appends the mode as four big-endian bytes (ByteBuffer's default order) after the version
    // key's bytes.
    messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
  }
}
