package j3;

import android.content.Context;

import com.bumptech.glide.Registry;

/**
 * Base class with a no-op hook for registering components.
 */
public abstract class c_2 {
    /**
     * Adds components to the given registry; does nothing by default.
     */
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
        // Default implementation does nothing.
    }
}
