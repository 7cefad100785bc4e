/*
 * A Key that turns a resource into another of the same type for the requested output size.
 */
package transform;

import android.content.Context;

import app.pool2.RecyclableResource;

/**
 * 资源变换
 *
 * @param <T> 资源类型
 */
public interface Transformation<T> extends Key {

    RecyclableResource<T> transform(Context context, RecyclableResource<T> resource, int outWidth, int outHeight);
}
