/*
 * Applies a fixed list of transformations in order, feeding each one the previous output.
 * Intermediate resources are recycled unless they are the caller's input or the next result. Its
 * digest is each member's digest in list order, and two instances are equal when their lists are
 * equal element by element in order.
 */
package transform;

import android.content.Context;

import app.pool2.RecyclableResource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

/**
 * 按顺序组合多个Transformation
 *
 * @param <T> 资源类型
 */
public class MultiTransformation<T> implements Transformation<T> {

    private final Collection<? extends Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformations) {
        if (transformations.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }

        // Arrays.asList wraps the varargs array as a fixed-size list that keeps the given order.
        this.transformations = Arrays.asList(transformations);
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        for (Transformation<T> transformation : transformations) {
            transformation.updateDigest(messageDigest);
        }
    }

    @Override
    public RecyclableResource<T> transform(Context context, RecyclableResource<T> resource, int outWidth, int outHeight) {
        RecyclableResource<T> previous = resource;

        for (Transformation<T> transformation : transformations) {
            RecyclableResource<T> transformed = transformation.transform(context, previous, outWidth, outHeight);
            // An intermediate is recycled once it is replaced, but never when it is the caller's
            // input or when a step returned it unchanged. For example, input A becoming B and then
            // C recycles only B.
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }

            previous = transformed;
        }

        // The last step's output, which is the input itself if every step returned it unchanged.
        return previous;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MultiTransformation) {
            MultiTransformation<?> other = (MultiTransformation<?>) obj;
            return transformations.equals(other.transformations);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }
}
