package app.data.buffer;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * ByteBuffer 를 처음 위치로 되감아 돌려주는 DataRewinder 구현입니다.
 */
public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {

    /**
     * Shared by every rewindAndGet() call; callers all see this one buffer and its state.
     */
    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * 읽기 위치를 0 으로 되돌린 후 버퍼를 반환합니다.
     */
    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        // The Buffer cast binds to Buffer.position(int), present on every runtime, rather than
        // ByteBuffer's newer override. Only position resets; limit stays.
        return buffer;
    }

    @Override
    public void cleanup() {
        // Nothing to do.
    }

    public static class Factory implements DataRewinder.Factory<ByteBuffer> {

        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
