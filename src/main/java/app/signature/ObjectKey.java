package app.signature;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

import transform.Key;

/**
 * A simple {@link Key} implementation that relies on an immutable object with a well defined
 * and unique {@link Object#toString()} method to uniquely identify itself.
 */
public final class ObjectKey implements Key {
  private final Object object;

  public ObjectKey(Object object) {
    // A null object is rejected here, so equals, hashCode and updateDigest never see null.
    this.object = Preconditions.checkNotNull(object);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public void updateDigest(MessageDigest forEachMessageDigest) {
    // The digest uses toString bytes while equals uses object.equals, so both must agree for
    // distinct objects.
    forEachMessageDigest.update(object.toString().getBytes(Key.UTF_8));
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" +
        "object=" + object +
        '}';
  }
}
