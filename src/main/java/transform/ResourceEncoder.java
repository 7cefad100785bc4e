/*
 * Encoder for recyclable resources that also reports which EncodeStrategy to use for a given set
 * of Options.
 */
package transform;

import app.pool2.RecyclableResource;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Encoder;

/**
 * 资源编码
 *
 * @param <T> 资源类型
 */
public interface ResourceEncoder<T> extends Encoder<RecyclableResource<T>> {

    EncodeStrategy getEncodeStrategy(Options options);
}
