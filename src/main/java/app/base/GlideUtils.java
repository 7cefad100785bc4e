/*
 * Static shortcuts that fetch Glide's request manager for a context, activity or fragment and cast
 * it to GlideRequestManager. The cast succeeds only when Glide is set up to create
 * GlideRequestManager instances; otherwise it throws ClassCastException.
 */
package app.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public final class GlideUtils {

    public static GlideRequestManager glideWith(Context ctx) {
        return (GlideRequestManager) Glide.with(ctx);
    }

    public static GlideRequestManager glideWith(Activity act) {
        return (GlideRequestManager) Glide.with(act);
    }

    public static GlideRequestManager glideWith(Fragment frg) {
        return (GlideRequestManager) Glide.with(frg);
    }

}
