package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import transform.Key;

/**
 * Produces a signature based on information from the given {@link android.content.Context}.
 */
public final class AppVersionSignature {
  private static final String TAG = "AppVersionSignature";
  /**
   * One key per package name, shared by all callers for the life of the process.
   */
  private static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

  private static PackageInfo getPackageInfo(Context context) {
    try {
      return context.getPackageManager()
              .getPackageInfo(context.getPackageName(),
                      0 /*flags*/);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "Cannot resolve info for" + context.getPackageName(), e);
      return null;
    }
  }

  private static String getVersionString(PackageInfo packageInfo) {
    // Without package info a random UUID is used; since the key is cached only in memory, it
    // differs on each process start.
    return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
  }

  /**
   * Returns a key that identifies the version of the application for the given
   * {@link android.content.Context}, cached per package name.
   *
   * <p> If the {@link android.content.pm.PackageInfo} can't be read from the {@link
   * android.content.pm.PackageManager}, a random key is used instead. </p>
   *
   * @param context The application context.
   * @return A {@link Key} encoding the version code of the given package.
   */
  public static Key getSignature(Context context) {
    String packageName = context.getPackageName();
    Key signature = signatureCache.get(packageName);
    if (signature == null) {
      signature = createSignature(context);
      // Two threads may both create a key; putIfAbsent keeps whichever was stored first, so every
      // caller ends up with the same instance.
      Key currentSignature = signatureCache.putIfAbsent(packageName, signature);
      if (currentSignature != null) {
        signature = currentSignature;
      }
    }
    return signature;
  }

  private static Key createSignature(Context context) {
    PackageInfo packageInfo = getPackageInfo(context);
    String versionCode = getVersionString(packageInfo);
    return new ObjectKey(versionCode);
  }
}
