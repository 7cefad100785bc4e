/*
 * Wraps a non-null byte array as a RecyclableResource: get() returns the same array held in the
 * field, getSize() is its length in bytes (a 1024-byte array reports 1024), and recycle() releases
 * nothing.
 */
package app.data.buffer;

import com.bumptech.glide.util.Preconditions;

import app.pool2.RecyclableResource;

/**
 * byte[] 를 래핑합니다.
 */
public class ByteArrayResource implements RecyclableResource<byte[]> {
    private final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }


    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @Override
    public void recycle() {
        // Nothing to do.
    }
}
