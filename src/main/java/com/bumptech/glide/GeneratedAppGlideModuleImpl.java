// The app's own generated code: what Glide's annotation processor writes for the app (the tree has no
// AppGlideModule of its own). Glide 4 finds this class by name and takes its request-manager factory, so
// Glide.with(...) hands out app.base.GlideRequestManager, which app.base.GlideUtils.glideWith(...) casts to.
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import app.base.GlideRequestManager;

@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * The context is not kept; nothing in this module needs it after construction.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no other registered Glide module from Glide's setup.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Glide's RequestManagerRetriever calls this factory whenever an activity, fragment or the
        // application lifecycle needs a request manager that does not exist yet.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // Every argument is passed through unchanged, so each GlideRequestManager is bound
                // to exactly the lifecycle and tree node that Glide chose for that request.
                return new GlideRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
