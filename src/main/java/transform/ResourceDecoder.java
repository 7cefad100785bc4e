package transform;

import app.pool2.RecyclableResource;

import java.io.IOException;

/**
 * 资源解码
 *
 * @param <T> 原始类型
 * @param <Z> 解码后的类型
 */
public interface ResourceDecoder<T, Z> {

    /**
     * 能否处理
     */
    boolean handles(T source, Options options) throws IOException;

    /**
     * 解码
     *
     * @return 解码后的资源
     */
    RecyclableResource<Z> decode(T source, int width, int height, Options options) throws IOException;
}
