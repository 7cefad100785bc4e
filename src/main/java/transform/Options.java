package transform;

import java.security.MessageDigest;

public final class Options implements Key {

    /**
     * Keyed by Option, whose equality is its key string alone.
     */
    private final androidx.collection.ArrayMap<Option<?>, Object> values = new util.ValueArrayMap<>();

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Each entry writes through its own option's updater; options with the no-op updater
        // contribute nothing.
        for (int i = 0; i < values.size(); i++) {
            updateEntry(values.keyAt(i), values.valueAt(i), messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T> void updateEntry(Option<T> option, Object value, MessageDigest messageDigest) {
        option.update((T) value, messageDigest);
    }

    @SuppressWarnings("unchecked")
    public  <T> T get(Option<T> option) {
        // The default is used only when the option is absent; a null stored explicitly comes back
        // as null.
        return values.containsKey(option) ? (T) values.get(option) : option.getValue();
    }

    public void putAll(Options other) {
        values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) other.values);
    }

    /**
     * Returns this so calls can be chained.
     */
    public <T> Options set(Option<T> option, T value) {
        values.put(option, value);
        return this;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" +
                "values=" + values +
                '}';
    }
}
