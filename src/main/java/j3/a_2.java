package j3;

import android.content.Context;

/**
 * Module base class whose hooks do nothing by default.
 */
public abstract class a_2 extends c_2 {
    /**
     * Hook for applying options; does nothing by default.
     */
    public void a(Context context, com.bumptech.glide.GlideBuilder builder) {
        // Default implementation does nothing.
    }

    /**
     * Returns {@code true} by default.
     */
    public boolean b() {
        // Returns true unless a subclass overrides it; the meaning of the flag is set by whoever
        // reads it.
        return true;
    }
}
