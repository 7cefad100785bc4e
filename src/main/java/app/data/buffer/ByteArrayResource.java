package app.data.buffer;

import p3.k_2;

import app.pool2.c_2;

/**
 * byte[] 를 래핑합니다.
 */
public class ByteArrayResource implements c_2<byte[]> {
    private final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        this.bytes = k_2.d(bytes);
    }

    @Override
    public Class<byte[]> a() {
        return byte[].class;
    }


    @Override
    public byte[] get() {
        // Returns the stored array itself, so callers share its contents.
        return bytes;
    }

    @Override
    public int getSize() {
        // Size is the byte count of the stored array.
        return bytes.length;
    }

    @Override
    public void recycle() {
        // Nothing to do.
    }
}
