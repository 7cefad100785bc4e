/*
 * A single shared Key that adds no bytes to a digest, so hashing with it gives the same result as
 * hashing without it.
 */
package app.signature;

import java.security.MessageDigest;

import transform.Key;

/**
 * An empty singleton that does nothing.
 */
public final class EmptySignature implements Key {
  private static final EmptySignature INSTANCE = new EmptySignature();

  private EmptySignature() {
    // Use getInstance().
  }

  public static EmptySignature getInstance() {
    return INSTANCE;
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
