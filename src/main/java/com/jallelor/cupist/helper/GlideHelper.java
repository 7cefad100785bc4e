/*
 * Turns app image data into Glide requests. createPath and createSmallPath reduce a photo object,
 * a list or a string to one path, and both finish in concatPath, which builds a full URL. The
 * createRequestManager overloads wrap Glide.with so a failure is logged and gives null. with()
 * accepts that null and falls back to an application-context manager, so callers can chain the two
 * without checking.
 */
package com.jallelor.cupist.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.model.glam.response.PhotoResponse;
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem;

import app.logging.AppLogger;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class GlideHelper {

    /**
     * Used as the default error drawable and as the image withLoading shows.
     */
    public static final int DEFAULT_PLACEHOLDER_RESID = R.drawable.rating_loading;
    /**
     * Stands in for a missing path; it has no "http", so concatPath prefixes it with the storage
     * base URL like any other relative path.
     */
    public static final String PATH_LOADING = "path_loading";

    // Relative paths are resolved against the storage base URL; absolute URLs pass through.
    public static String concatPath(String path) {
        // A null or empty path never reaches the concatenation, so the result is never null: null
        // becomes the base URL plus "path_loading".
        path = TextUtils.isEmpty(path)
                ? PATH_LOADING
                : path;
        // The test matches "http" anywhere in the string, not only at the start. Otherwise the
        // base URL and the path are joined by plain concatenation, with no separator added.
        if (path.indexOf("http") == -1) {
            return GlamApp.Companion.get().getServerConfig().getStorageBaseUrl() + path;
        }
        return path;
    }

    /**
     * A list uses only its first element, found by recursion; an empty list, a null object or an
     * unsupported type all resolve to the loading URL.
     */
    public static String createPath(Object obj) {
        String path = PATH_LOADING;
        if (obj instanceof List) {
            List<?> list = (List<?>) obj;
            if (list != null && list.size() > 0) {
                return createPath(list.get(0));
            }
            return concatPath(PATH_LOADING);
        }

        if (obj instanceof PhotoResponse) {
            path = ((PhotoResponse) obj).path;
        } else if (obj instanceof EditPhotoItem) {
            path = ((EditPhotoItem) obj).path;
        } else if (obj instanceof String) {
            path = (String) obj;
        }
        return concatPath(path);
    }

    /**
     * Differs from createPath only for PhotoResponse, which uses path_small; EditPhotoItem and
     * String resolve to the same path as there.
     */
    public static String createSmallPath(Object obj) {
        String path = PATH_LOADING;
        if (obj instanceof List) {
            List<?> list = (List<?>) obj;
            if (list != null && list.size() > 0) {
                return createSmallPath(list.get(0));
            }
            return concatPath(PATH_LOADING);
        }

        if (obj instanceof PhotoResponse) {
            path = ((PhotoResponse) obj).path_small;
        } else if (obj instanceof EditPhotoItem) {
            path = ((EditPhotoItem) obj).path;
        } else if (obj instanceof String) {
            path = (String) obj;
        }
        return concatPath(path);
    }

    /**
     * Glide.with throws for an unusable host, such as an already destroyed activity. The exception
     * is logged and null is returned, which with() and withLoading accept.
     */
    public static RequestManager createRequestManager(Activity activity) {
        try {
            return Glide.with(activity);
        } catch (RuntimeException e) {
            AppLogger.logException(e);
            return null;
        }
    }

    public static RequestManager createRequestManager(Fragment fragment) {
        try {
            return Glide.with(fragment);
        } catch (RuntimeException e) {
            AppLogger.logException(e);
            return null;
        }
    }

    public static RequestManager createRequestManager(Context context) {
        try {
            return Glide.with(context);
        } catch (RuntimeException e) {
            AppLogger.logException(e);
            return null;
        }
    }

    public static RequestManager createRequestManager(View view) {
        try {
            return Glide.with(view);
        } catch (RuntimeException e) {
            AppLogger.logException(e);
            return null;
        }
    }

    /**
     * Uses the default drawable as the error image.
     */
    public static RequestOptions createRequestOptions(@DrawableRes int placeholderResId) {
        return createRequestOptions(placeholderResId, DEFAULT_PLACEHOLDER_RESID);
    }

    /**
     * Animation is switched off, so the placeholder is swapped for the result without a
     * transition.
     */
    public static RequestOptions createRequestOptions(@DrawableRes int placeholderResId, @DrawableRes int error) {
        return new RequestOptions()
                .centerCrop()
                .placeholder(placeholderResId)
                .error(error)
                .dontAnimate()
                .dontTransform();
    }

    /**
     * A null manager falls back to the application context, so the load is not tied to any
     * screen's lifecycle. The builder is returned unstarted; the caller must still call into() on
     * it.
     */
    public static RequestBuilder with(RequestManager manager, Object obj, boolean isLowResOption) {
        RequestManager requestManager = manager != null
                ? manager
                : Glide.with(GlamApp.appContext);
        // With the low-res option, the small path is the main load and the full path is given as
        // its thumbnail request.
        if (isLowResOption) {
            return requestManager
                    .load(createSmallPath(obj))
                    .thumbnail(requestManager.load(createPath(obj)))
                    .thumbnail(0.5f);
        } else {
            return requestManager
                    .load(createPath(obj));
        }
    }

    /**
     * Shows the loading drawable rather than a URL; a null manager uses the application context,
     * as in with().
     */
    public static void withLoading(RequestManager manager, ImageView imageView) {
        RequestManager requestManager = manager != null
                ? manager
                : Glide.with(GlamApp.appContext);
        requestManager
                .load(R.drawable.rating_loading)
                .into(imageView);
    }
}
