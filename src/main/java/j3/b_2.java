/*
 * Callback contract with one hook that receives a Glide registry and one that receives a
 * GlideBuilder.
 */
package j3;

import android.content.Context;

import com.bumptech.glide.Registry;

@Deprecated
public interface b_2 {
    void b(Context context, com.bumptech.glide.Glide glide, Registry registry);

    void a(Context context, com.bumptech.glide.GlideBuilder builder);
}
