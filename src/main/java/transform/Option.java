/*
 * Named option with a default value whose identity is its key string alone: equals and hashCode
 * compare only the key, so options with the same key but different defaults or updaters are equal.
 * update passes the key's UTF-8 bytes, the chosen value and a digest to the Updater, which decides
 * what enters the digest. Options built with ofKey or ofValue use an updater that writes nothing.
 */
package transform;

import java.security.MessageDigest;

/**
 * 带默认值的选项，以key字符串区分
 *
 * @param <T> 值类型
 */
public final class Option<T> {

    private final T value;
    private final Updater<T> updater;
    private final String key;

    /**
     * The key's UTF-8 bytes, computed on first use and kept. It is volatile so other threads see
     * the stored array, and a race only computes the same bytes twice.
     */
    private volatile byte[] keyBytes;

    private Option(String key, T value, Updater<T> updater) {
        // Glide's preconditions reject an empty key and a null updater here.
        this.key = com.bumptech.glide.util.Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = com.bumptech.glide.util.Preconditions.checkNotNull(updater);
    }

    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.UTF_8);
        }
        return keyBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    public static <T> Option<T> of(String param1, T param2, Updater<T> param3) {
        return new Option<>(param1, param2, param3);
    }

    @SuppressWarnings("unchecked")
    private static  <T> Updater<T> getNoOpUpdater() {
        return (Updater<T>) EMPTY_UPDATER;
    }

    public static  <T> Option<T> ofKey(String key) {
        // No default, and an updater that adds nothing to the digest.
        return new Option<T>(key, null, getNoOpUpdater());
    }

    public static  <T> Option<T> ofValue(String key, T value) {
        return new Option<T>(key, value, getNoOpUpdater());
    }

    public T getValue() {
        return value;
    }

    public void update(T value, MessageDigest digest) {
        updater.update(getKeyBytes(), value, digest);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" +
                "key='" + key + '\'' +
                '}';
    }

    private static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
            // Do nothing.
        }
    };

    public interface Updater<T> {
        void update(byte[] param1, T param2, MessageDigest param3);
    }
}
