package app.pool2;

/**
 * A wrapped resource that can be recycled.
 *
 * @param <Z> The type of resource wrapped by this recyclable resource.
 */
public interface RecyclableResource<Z> {

  /**
   * Returns {@link Class} of the wrapped resource.
   */
  Class<Z> getResourceClass();

  /**
   * Returns the wrapped resource.
   */
  Z get();

  /**
   * Returns the size of the wrapped resource.
   */
  int getSize();

  /**
   * Recycles the wrapped resource.
   */
  void recycle();
}
